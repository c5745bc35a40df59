/*
 * Holds a composable lambda that lays out two TradeSection headers and one TradeItem in a
 * start-aligned column, spaced by the theme's small padding. Each section adds its own horizontal
 * medium padding inside the column's medium padding, so section text sits further in than the item
 * row.
 */
package com.selbevel.designsystem.components.molecules.trade

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.whiteNatural

/**
 * Background comes before padding in the modifier chain, so the padded margin is also painted
 * whiteNatural.
 */
internal val `lambda-983798256`: @Composable () -> Unit =
    {
        Column(
            modifier = Modifier
                .background(color = whiteNatural)
                .padding(AppTheme.dimens.padding.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
            horizontalAlignment = Alignment.Start
        ) {
            // With a subtitle given, this section shows how an empty list of saved trades reads.
            TradeSection(
                title = "Saved Trades",
                subtitle = "You have no saved trades",
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.padding.medium,
                )
            )

            // No subtitle is passed here, so this section shows its title alone.
            TradeSection(
                title = "Active Trades",
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.padding.medium,
                )
            )

            // Uses a fixed id instead of a random Uuid, so this file needs no opt-in. Clip is
            // applied before background, so the white fill is cut to the small rounded-corner
            // shape.
            TradeItem(
                tradeItemData = TradeItemData(
                    id = "",
                    title = "Trade ID: 8449881",
                    subtitle = "10 items £54.49",
                    trailingText = "Submitted",
                    iconResource = R.drawable.ic_arrow_forward_ios_black_24dp,
                ),
                modifier = Modifier
                    .clip(AppTheme.shapes.roundedCorner.small)
                    .background(color = Color.White)
            )
        }
    }
