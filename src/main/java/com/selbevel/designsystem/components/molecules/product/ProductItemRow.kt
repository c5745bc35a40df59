/*
 * Lays out one product list row: promo products render as a PromoItem and all others as a
 * ProductItem, and either kind is followed by a divider. The caller's modifier is applied to the
 * inner item rather than the outer column, while the background colour is applied to the column
 * and passed on as the ProductItem's container colour, so the two match.
 */
package com.selbevel.designsystem.components.molecules.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.foundation.AppTheme
import kotlin.Unit

@Composable
fun ProductItemRow(
    modifier: Modifier = Modifier,
    product: ProductItemData,
    selected: Boolean = false,
    onItemDeletion: ((ProductItemData, ItemDeletionType) -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.colorSurface,
) {
    // The column uses a fresh Modifier, so caller modifiers like padding or click handling reach
    // only the inner item and never the divider.
    Column(
        modifier = Modifier.background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Promo rows use only title, trailing text and icon, so selected and onItemDeletion have
        // no effect on them.
        if (product.isPromo) {
            PromoItem(
                modifier = modifier,
                text = product.title,
                trailingText = product.trailingText,
                iconRes = product.iconRes,
            )
        } else {
            // Deletion is offered only while the row is selected, because removable takes the
            // selected flag directly.
            ProductItem(
                modifier = modifier,
                productItemData = product,
                removable = selected,
                onDelete = onItemDeletion,
                containerColor = backgroundColor,
            )
        }
        // The divider is inset at the start by the medium padding and runs to the end edge.
        Divider(
            modifier = Modifier.padding(start = AppTheme.dimens.padding.medium),
        )
    }
}

@Preview
@Composable
fun ProductItemRowPreview() {
    AppTheme {
        ProductItemRow(
            product = ProductItemData(
                id = "1",
                title = "Sample title",
                subtitle = null,
                ean = null,
                value = 0.50f,
                trailingText = "0.50",
                iconRes = R.drawable.ic_recycle_24dp,
            ),
        )
    }
}
