/*
 * Renders one search result string as body text with the theme's medium vertical padding.
 * SearchResultList uses it to draw each row.
 */
package com.selbevel.designsystem.components.organisms.search

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun SearchResultItem(
    modifier: Modifier = Modifier,
    result: String
) {
    // Padding is chained after the caller's modifier, so it sits inside any background or border
    // the caller applied.
    Text(
        text = result,
        modifier = modifier.padding(vertical = AppTheme.dimens.padding.medium),
        style = AppTheme.typography.mobile.body16
    )
}

@Preview
@Composable
private fun SearchResultItemPreview() {
    AppTheme {
        SearchResultItem(result = "3 Example Lane, Sampletown")
    }
}
