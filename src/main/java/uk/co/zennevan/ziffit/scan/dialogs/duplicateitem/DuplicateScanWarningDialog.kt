/*
 * Shows a confirmation dialog warning that a scanned item duplicates one the user already has,
 * with that item's image, title and author above a fixed reminder. The caller supplies the item
 * and two callbacks: confirming fires onConfirmation (the remove-duplicate action), and dismissing
 * fires onDismiss (the keep-it action). The dialog holds no state of its own, so the caller
 * decides when to show and hide it. A preview renders it with a fake image handler so no network
 * fetch happens.
 */
package uk.co.zennevan.ziffit.scan.dialogs.duplicateitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import coil3.ColorImage
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.belnovio.domain.model.cart.CartItem
import com.belnovio.domain.model.cart.CartItemType
import com.selbevel.designsystem.components.molecules.product.ProductImage
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogConfirmButton
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.scan.ScanViewModel

/**
 * The opt-in is needed because testTagsAsResourceId, set on the content row, is an experimental
 * Compose UI API. That flag exposes test tags in this subtree as resource ids for UI test tools.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DuplicateScanWarningDialog(
    duplicateItem: ScanViewModel.DuplicateItem,
    onConfirmation: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismissRequest is an empty lambda, so a dismiss request runs no code here. The caller's
    // state changes only through the two button callbacks.
    Dialog(
        title = stringResource(R.string.title_just_checking),
        text = stringResource(R.string.subtitle_duplicate_warning_dialog),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { testTagsAsResourceId = true },
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image sits left of the text column, and the row's spacing separates the two
                // with the theme's medium padding.
                ProductImage(
                    imageUrl = duplicateItem.imageUrl,
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null title becomes an empty string, so a Text is still emitted and the
                    // column keeps the same three entries.
                    val cartTitle = duplicateItem.cartItem.title ?: ""
                    Text(
                        text = cartTitle,
                        style = AppTheme.typography.labels.book16
                    )
                    // author may be null; orEmpty() below gives the same fallback as the title, so
                    // a missing author yields an empty line rather than an absent one.
                    val author = duplicateItem.cartItem.author
                    Text(
                        text = author.orEmpty(),
                        style = AppTheme.typography.labels.regular13,
                    )
                    Text(
                        text = stringResource(R.string.info_duplicate_item_reminder),
                        style = AppTheme.typography.mobile.body12,
                    )
                }
            }
        },
        confirmButton = {
            DialogConfirmButton(
                onClick = onConfirmation,
                text = stringResource(R.string.action_remove_duplicate)
            )
        },
        dismissButton = {
            DialogDismissButton(
                onClick = onDismiss,
                text = stringResource(R.string.action_keep_it_in)
            )
        },
        onDismissRequest = {},
    )
}

@Preview
@Composable
private fun DuplicateScanWarningDialogPreview() {
    // Serves a plain colour image instead of loading the remote one
    val previewHandler = object : AsyncImagePreviewHandler {
        // Every request, whatever its URL, gets the same light grey square as a successful result.
        // The painter and the SuccessResult are built from one ColorImage so the state is
        // consistent.
        override suspend fun handle(
            imageLoader: ImageLoader,
            request: ImageRequest,
        ): AsyncImagePainter.State {
            val image = ColorImage(Color.LightGray.toArgb())
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image, request),
            )
        }
    }
    // AppTheme must wrap the dialog because its dimensions and typography are read from AppTheme
    // inside it.
    AppTheme {
        // Providing the handler through LocalAsyncImagePreviewHandler lets the image loader inside
        // ProductImage use it in preview mode without changing ProductImage.
        CompositionLocalProvider(
            value = LocalAsyncImagePreviewHandler provides previewHandler
        ) {
            // The item carries a real-looking image URL, so ProductImage has a non-null URL to pass
            // to the preview handler.
            DuplicateScanWarningDialog(
                duplicateItem = ScanViewModel.DuplicateItem(
                    cartItem = CartItem("1", CartItemType.BOOK, "Book", null, null, "123456789", "Drift Code", "Drift Code", 39.98f),
                    imageUrl = "https://placekittens.com/300/300",
                    isManual = false,
                ),
                onConfirmation = {},
                onDismiss = {}
            )
        }
    }
}
