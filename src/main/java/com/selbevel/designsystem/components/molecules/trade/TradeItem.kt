/*
 * Renders one trade entry as a horizontal row, all of it read from a TradeItemData value. A text
 * column takes the spare width, followed by an optional right-aligned trailing text and a fixed
 * 24-size icon. A null subtitle or trailingText leaves that element out entirely. Because spacedBy
 * only puts gaps between children that are present, a missing element leaves no empty gap.
 */
package com.selbevel.designsystem.components.molecules.trade

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun TradeItem(
    modifier: Modifier = Modifier,
    tradeItemData: TradeItemData
) {
    // The caller's modifier comes first and the medium padding is chained after it, so padding
    // passed in adds to this padding instead of replacing it.
    Row(
        modifier = modifier.padding(AppTheme.dimens.padding.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column whatever width the trailing box and icon leave. Long titles
        // therefore wrap instead of pushing the icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
            horizontalAlignment = Alignment.Start
        ) {
            // Title and subtitle are each capped at two lines, and no overflow is set, so any text
            // beyond that is cut off.
            Text(
                text = tradeItemData.title,
                maxLines = 2,
                style = AppTheme.typography.mobile.body16
            )
            tradeItemData.subtitle?.let {
                Text(
                    text = it,
                    maxLines = 2,
                    style = AppTheme.typography.mobile.body12
                )
            }
        }
        // The box has a minimum width and the text sits at its end. Short values such as "1.00" in
        // stacked rows therefore end at the same edge, while longer values widen the box.
        tradeItemData.trailingText?.let {
            Box(
                modifier = Modifier.widthIn(
                    min = AppTheme.dimens.productItem.trailingTextMinWidth
                )
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = it,
                    style = AppTheme.typography.mobile.body13
                )
            }
        }
        // The icon uses its own modifier, so anything passed in for the row, such as
        // padding, applies to the row only.
        Image(
            modifier = Modifier.size(AppTheme.dimens.iconSize.size24),
            painter = painterResource(tradeItemData.iconResource),
            contentDescription = null
        )
    }

}

/**
 * TradeItem reads AppTheme dimens and typography, so the preview must be wrapped in AppTheme.
 */
@Preview
@Composable
private fun TradeItemPreview() {
    AppTheme {
        TradeItem(
            tradeItemData = TradeItemData(
                id = "1",
                title = "Title",
                subtitle = "Subtitle",
                trailingText = "1.00",
                iconResource = R.drawable.ic_box_black_24dp
            )
        )
    }
}
