/*
 * Holds a composable lambda that stacks two TradeItem rows in a start-aligned column, spaced by
 * the theme's small padding, as a sample of the item in use.
 */
package com.selbevel.designsystem.components.molecules.trade

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * The opt-in is needed because Uuid.random comes from the experimental kotlin.uuid API, and each
 * run of this lambda body draws a fresh id for both items.
 */
@OptIn(ExperimentalUuidApi::class)
internal val `lambda-1883421524`: @Composable () -> Unit =
    {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
            horizontalAlignment = Alignment.Start
        ) {
            // First row fills every field, including a trailing status text.
            TradeItem(
                tradeItemData = TradeItemData(
                    id = Uuid.random().toString(),
                    title = "Trade ID: 8449881",
                    subtitle = "10 items £54.49",
                    trailingText = "Submitted",
                    iconResource = R.drawable.ic_arrow_forward_ios_black_24dp,
                ),
            )

            // Second row passes null for trailingText and uses a date as its title, so it shows
            // the item without trailing text.
            TradeItem(
                tradeItemData = TradeItemData(
                    id = Uuid.random().toString(),
                    title = "04/24/2024",
                    subtitle = "10 items £54.49",
                    trailingText = null,
                    iconResource = R.drawable.ic_arrow_forward_ios_black_24dp,
                ),
            )
        }
    }
