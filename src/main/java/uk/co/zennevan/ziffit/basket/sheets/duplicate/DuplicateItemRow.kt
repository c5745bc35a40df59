/*
 * Draws one duplicated basket item as a horizontal row: a product image on the left, and on the
 * right a column with the title above the author. A private preview renders the row for a sample
 * item inside the app theme. In it, Coil image loading is replaced by a handler that returns a
 * solid colour.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import coil3.ColorImage
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.belnovio.domain.model.cart.DuplicatedDisplayItem
import com.selbevel.designsystem.components.molecules.product.ProductImage
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun DuplicateItemRow(item: DuplicatedDisplayItem, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image has a fixed size of size48 by size64 from the theme, so only the text column
        // flexes with the row width.
        ProductImage(
            width = AppTheme.dimens.iconSize.size48,
            height = AppTheme.dimens.iconSize.size64,
            imageUrl = item.imageUrl
        )

        // Weight 1f lets the column take the width left after the image and the small spacing.
        // Long titles therefore wrap inside it instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                maxLines = 2,
                style = AppTheme.typography.labels.book16
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.small))
            // The author is cut to one line while the title may use two, which keeps the row
            // height bounded.
            Text(
                text = item.author,
                maxLines = 1,
                style = AppTheme.typography.labels.regular13
            )
        }
    }
}

@Composable
private fun DuplicateItemRowPreview() {
    // Serves a plain blue image for every request instead of loading it
    val previewHandler = object : AsyncImagePreviewHandler {
        override suspend fun handle(
            imageLoader: ImageLoader,
            request: ImageRequest
        ): AsyncImagePainter.State {
            val image = ColorImage(Color.Blue.toArgb())
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image, request)
            )
        }
    }

    val item = DuplicatedDisplayItem(
        "Another Book",
        "Another Author",
        "https://placehold.co/400x600"
    )

    AppTheme {
        // Providing the handler here makes any Coil async image in this subtree use it instead of
        // fetching the item's image address.
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            DuplicateItemRow(item)
        }
    }
}
