/*
 * Shows a section heading: a bold title with an optional caps-style subtitle below it, stacked
 * with small spacing and aligned to the start.
 */
package com.selbevel.designsystem.components.molecules.trade

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun TradeSection(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null
) {
    // The caller's modifier is passed through unchanged, so any outer padding is up to the caller.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = AppTheme.typography.labels.bold16
        )
        // Only the subtitle carries bottom padding. With a null subtitle, the section therefore
        // ends directly under the title with no extra gap.
        subtitle?.let {
            Text(
                modifier = Modifier.padding(bottom = AppTheme.dimens.padding.medium),
                text = subtitle,
                style = AppTheme.typography.labels.capsTiny
            )
        }
    }
}

@Preview
@Composable
private fun TradeSectionPreview() {
    AppTheme {
        TradeSection(title = "Title", subtitle = "Subtitle")
    }
}
