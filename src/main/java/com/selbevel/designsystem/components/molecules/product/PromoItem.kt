package com.selbevel.designsystem.components.molecules.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.selbevel.designsystem.foundation.AppTheme

import androidx.compose.material3.Text

/**
 * Promo row: label text on the left and a trailing price and icon block on the right, drawn on
 * the promo background colour.
 */
@Composable
fun PromoItem(
    modifier: Modifier = Modifier,
    text: String,
    trailingText: String,
    iconRes: Int,
) {
    Row(
        modifier = modifier
            .background(AppTheme.colors.colorPromoBackground)
            .padding(AppTheme.dimens.padding.medium),
        horizontalArrangement = Arrangement.spacedBy(
            AppTheme.dimens.padding.small,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the label take all width the tail leaves, so long text wraps, capped at
        // two lines, instead of pushing the tail off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            maxLines = 2,
            style = AppTheme.typography.mobile.body13,
        )

        // The id is fixed to "promo" for every promo row, and a promo has no status.
        ProductItemTail(
            modifier = Modifier,
            id = "promo",
            text = trailingText,
            iconRes = iconRes,
            status = null,
        )
    }
}
