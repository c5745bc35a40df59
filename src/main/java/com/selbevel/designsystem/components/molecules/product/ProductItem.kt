/*
 * Draws one product row in a Compose design system. The row holds an optional animated remove
 * button, the product image, a text column that takes the spare width, and a tail element, all
 * spaced by theme padding. ProductItem passes fields of ProductItemData to the private helpers
 * Description and RemoveButton, and to ProductImage and ProductItemTail. A delete is sent back
 * through the onDelete callback with the item and a deletion type. The preview feeds the row
 * sample data and replaces image loading so every image resolves to a solid color.
 */
package com.selbevel.designsystem.components.molecules.product

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import coil3.ColorImage
import coil3.ImageLoader
import coil3.annotation.ExperimentalCoilApi
import coil3.compose.asPainter
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.button.IconButton
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.util.TestTags
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Stateless row: the caller owns the list and removes the item itself when onDelete fires.
 * containerColor is painted behind the padding, so it fills the whole row.
 */
@Composable
fun ProductItem(
    modifier: Modifier = Modifier,
    productItemData: ProductItemData,
    removable: Boolean = false,
    onDelete: ((ProductItemData, ItemDeletionType) -> Unit)? = null,
    containerColor: Color = AppTheme.colors.colorSurface,
) {
    Row(
        modifier = modifier
            .background(color = containerColor)
            .padding(AppTheme.dimens.padding.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button shows only when removable is true and a callback exists. Changing either flag
        // animates it in or out rather than popping, and a tap reports the item with
        // ItemDeletionType.SWIPE.
        AnimatedVisibility(visible = removable && onDelete != null) {
            RemoveButton(
                modifier = Modifier.testTag(TestTags.ProductItem.removeButton(productItemData.id)),
                onClick = { onDelete!!.invoke(productItemData, ItemDeletionType.SWIPE) },
            )
        }
        ProductImage(imageUrl = productItemData.imageUrl)
        // The weight of 1 gives this column all width left after the image and tail, so long
        // titles wrap inside it instead of pushing the tail off the row.
        Description(
            modifier = Modifier.weight(1F),
            data = productItemData,
        )
        ProductItemTail(
            id = productItemData.id,
            text = productItemData.trailingText,
            iconRes = productItemData.iconRes,
            status = productItemData.status,
        )
    }
}

@OptIn(ExperimentalCoilApi::class, ExperimentalUuidApi::class)
@Preview(showBackground = true)
@Composable
private fun ProductItemPreview() {
    // Stands in for Coil loading in previews. Each request returns a Success state wrapping a red
    // ColorImage, so the rows render without network access.
    val previewHandler = object : AsyncImagePreviewHandler {
        override suspend fun handle(
            imageLoader: ImageLoader,
            request: ImageRequest,
        ): AsyncImagePainter.State {
            val image = ColorImage(Color.Red.toArgb())
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image, request),
            )
        }
    }
    // The list starts with a null followed by every ProductStatus entry, so position 0 shows no
    // status and positions 1 to 3 show the first three entries. ProductStatus therefore needs at
    // least three entries for the loop below.
    val billingStatus = mutableListOf<ProductStatus?>(null)
    billingStatus.addAll(ProductStatus.entries)
    val imageUrl = "https://placehold.co/400x600"
    AppTheme {
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
            ) {
                PromoItem(
                    text = "Coupon Code \u201cWELCOME10\u201d Applied promo code",
                    trailingText = "+\u00A3 5.00",
                    iconRes = R.drawable.ic_book_black_24dp,
                )
                // Even positions (0 and 2) get the image URL and a remove button, while odd
                // positions get a null URL and no button. The preview thus covers both image cases
                // and both button states.
                repeat(4) { position ->
                    ProductItem(
                        productItemData = ProductItemData(
                            id = Uuid.random().toString(),
                            title = "Seven Husbands of Evelyn Hugo",
                            subtitle = "Taylor Jenkins Reid",
                            ean = "9781471156267",
                            value = 8.99f,
                            trailingText = "\u00A3 8.99",
                            status = billingStatus[position],
                            imageUrl = imageUrl.takeIf { position % 2 == 0 },
                            iconRes = R.drawable.ic_book_black_24dp,
                        ),
                        removable = position % 2 == 0,
                        onDelete = { _, _ -> run {} },
                    )
                }
            }
        }
    }
}

@Composable
private fun Description(
    modifier: Modifier = Modifier,
    data: ProductItemData,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = data.title,
            modifier = Modifier.testTag(TestTags.ProductItem.title(data.id)),
            maxLines = 2,
            style = AppTheme.typography.mobile.body16,
        )
        // A null subtitle or EAN emits no Text at all. The column then has no gap for it, and no
        // node carries that test tag.
        data.subtitle?.let {
            Text(
                text = it,
                modifier = Modifier.testTag(TestTags.ProductItem.subtitle(data.id)),
                maxLines = 2,
                style = AppTheme.typography.mobile.body13,
            )
        }
        data.ean?.let {
            Text(
                text = it,
                modifier = Modifier.testTag(TestTags.ProductItem.ean(data.id)),
                maxLines = 2,
                style = AppTheme.typography.mobile.body13,
            )
        }
    }
}

@Composable
private fun RemoveButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The 36 size is passed as iconSize to IconButton, which lays out the Close icon inside it.
    IconButton(
        modifier = modifier,
        onClick = onClick,
        iconSize = AppTheme.dimens.iconSize.size36,
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
        )
    }
}
