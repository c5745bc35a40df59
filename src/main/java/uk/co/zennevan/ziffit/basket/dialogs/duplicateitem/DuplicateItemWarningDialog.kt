/*
 * Shows a warning dialog that lists basket items found more than once, and lets the user either go
 * back and edit the basket or carry on. DuplicateItemWarningDialog fills the shared Dialog's slots
 * with translated strings and a DuplicatesList. That list renders one row per DuplicatedItem, with
 * the product image and a message built by getMessage. The preview feeds ten sample duplicates
 * through the same dialog, while a CompositionLocal swaps image loading for a fixed colour.
 */
package uk.co.zennevan.ziffit.basket.dialogs.duplicateitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.ColorImage
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.components.molecules.product.ProductImage
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogConfirmButton
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.basket.dialogs.duplicateitem.formatting.getMessage
import uk.co.zennevan.ziffit.basket.states.DuplicatedItem
import com.selbevel.designsystem.R as DesignSystemResources
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * The dismiss slot calls onReset and the confirm slot calls onContinue. onDismissRequest is empty,
 * so a dismiss request from outside the two buttons does nothing here, and the caller decides when
 * to stop showing the dialog after either callback.
 */
@Composable
fun DuplicateItemWarningDialog(
    duplicates: List<DuplicatedItem>,
    onContinue: () -> Unit,
    onReset: () -> Unit,
) {
    Dialog(
        title = stringResource(R.string.duplicate_check_title),
        text = stringResource(R.string.duplicate_check_subtitle),
        content = {
            DuplicatesList(duplicates = duplicates)
        },
        dismissButton = {
            DialogConfirmButton(
                onClick = onReset,
                text = stringResource(R.string.action_edit_basket),
            )
        },
        confirmButton = {
            DialogDismissButton(
                onClick = onContinue,
                text = stringResource(DesignSystemResources.string.action_confirm_continue),
            )
        },
        onDismissRequest = {},
    )
}

/**
 * Uuid.random needs the experimental opt-in, and each of the ten sample items gets its own random
 * id.
 */
@OptIn(ExperimentalUuidApi::class)
@Preview
@Composable
private fun DuplicateItemWarningDialogPreview() {
    // Serves a plain colour image instead of loading product images in the preview
    val previewHandler = object : AsyncImagePreviewHandler {
        override suspend fun handle(
            imageLoader: ImageLoader,
            request: ImageRequest,
        ): AsyncImagePainter.State {
            val image = ColorImage(Color.Black.toArgb())
            // Returning Success rather than a loading state makes the image appear at once in the
            // preview. The painter is built from the request's context, and the SuccessResult
            // pairs that same image with the request.
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image, request),
            )
        }
    }

    // Ten entries are built, each with count 2. At 44 dp of image height per row they come to more
    // than the list's 300 dp cap, so the preview shows the list scrolling.
    val duplicates = (1..10).map {
        DuplicatedItem(
            product = ProductItemData(
                id = Uuid.random().toString(),
                title = "Seven Husbands of Evelyn Hugo",
                subtitle = "Taylor Jenkins Reid",
                ean = "9781471156267",
                value = 8.99f,
                trailingText = "£ 8.99",
                iconRes = DesignSystemResources.drawable.ic_book_black_24dp,
                imageUrl = "https://placehold.co/400x600",
            ),
            count = 2,
        )
    }

    AppTheme {
        // While this provider is active in preview mode, Coil's async image requests made inside
        // the block are answered by previewHandler, so no imageUrl is fetched.
        CompositionLocalProvider(
            LocalAsyncImagePreviewHandler provides previewHandler,
        ) {
            DuplicateItemWarningDialog(
                duplicates = duplicates,
                onContinue = {
                },
                onReset = {
                },
            )
        }
    }
}

@Composable
private fun DuplicatesList(
    modifier: Modifier = Modifier,
    duplicates: List<DuplicatedItem>,
) {
    // heightIn caps the list at 300 dp, and past that the LazyColumn scrolls inside the dialog
    // instead of growing it.
    LazyColumn(
        modifier = modifier
            .heightIn(max = 300.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
    ) {
        // Rows are keyed by position, so keys stay unique even if two entries share a product id.
        // The index is the only identity Compose keeps for a row, so reordering the list moves row
        // state with positions, not products.
        itemsIndexed(
            items = duplicates,
            key = { index, _ -> index },
        ) { _, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppTheme.dimens.padding.medium),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ProductImage(
                    width = AppTheme.dimens.iconSize.size36,
                    height = AppTheme.dimens.iconSize.size44,
                    imageUrl = item.product.imageUrl,
                )
                // The text comes from the getMessage extension on DuplicatedItem and is clipped to
                // two lines, so a long message cannot stretch a row.
                Text(
                    text = item.getMessage(),
                    maxLines = 2,
                    style = AppTheme.typography.mobile.body16,
                )
            }
            // Every row, including the last, ends with a small gap and a divider inset by the same
            // start padding as the row above it.
            Spacer(Modifier.height(AppTheme.dimens.padding.small))
            Divider(modifier = Modifier.padding(start = AppTheme.dimens.padding.medium))
        }
    }
}
