/*
 * Shows search results as a lazily composed vertical list, drawing each string with
 * SearchResultItem. The caller must pass a modifier, which goes only to the LazyColumn and not to
 * the rows.
 */
package com.selbevel.designsystem.components.organisms.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun SearchResultList(
    modifier: Modifier,
    results: List<String>
) {
    LazyColumn(modifier = modifier) {
        // No key is given, so rows are identified by position and duplicate strings are allowed. A
        // Divider follows every row, including the last.
        items(results) { item ->
            SearchResultItem(result = item)
            Divider()
        }
    }
}

@Preview
@Composable
private fun SearchResultListPreview() {
    AppTheme {
        SearchResultList(
            modifier = Modifier.padding(AppTheme.dimens.padding.medium),
            results = listOf(
                "3 Example Lane, Sampletown",
                "2 Example Lane, Sampletown",
                "30 Example Lane, Sampletown",
            )
        )
    }
}
