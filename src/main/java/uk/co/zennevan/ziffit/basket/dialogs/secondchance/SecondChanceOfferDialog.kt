/*
 * Shows a dialog that offers to keep a basket item under a second-chance offer instead of deleting
 * it. The dialog has a formatted message, the product's image, title and optional subtitle, and
 * two buttons. The dialog holds no state. Each button only hands the same SecondChance back
 * through its callback, so the caller decides what happens next and when the dialog goes away. The
 * preview swaps Coil's image loading for a handler that returns a plain coloured image at once, so
 * the product image renders without a network fetch.
 */
package uk.co.zennevan.ziffit.basket.dialogs.secondchance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.ColorImage
import coil3.ImageLoader
import coil3.annotation.ExperimentalCoilApi
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import com.selbevel.designsystem.components.molecules.product.ProductImage
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogConfirmButton
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.foundation.AppTheme
import java.util.UUID
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.basket.dialogs.secondchance.formatting.getMessage
import uk.co.zennevan.ziffit.basket.states.SecondChance
import uk.co.zennevan.ziffit.data.cart.model.domain.SecondChanceOffer

@Composable
fun SecondChanceOfferDialog(
    secondChance: SecondChance,
    acceptSecondChanceOffer: (SecondChance: SecondChance) -> Unit,
    refuseSecondChanceOffer: (SecondChance: SecondChance) -> Unit
) {
    // The lambdas are passed to the design-system Dialog by position, so their order decides which
    // part each one fills. Moving one would put, for example, a button where the message should
    // go. The last argument is an empty lambda.
    Dialog(stringResource(R.string.title_second_chance_offer), {
        // The message is formatted with the current composition's Context, so it can read string
        // resources.
        Text(secondChance.getMessage(LocalContext.current))
    }, {
        // Puts the image beside a column of text, both centred vertically and spaced by the
        // theme's medium padding.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium), verticalAlignment = Alignment.CenterVertically) {
            ProductImage(imageUrl = secondChance.product.imageUrl)
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small), horizontalAlignment = Alignment.Start) {
                Text(text = secondChance.product.title, style = AppTheme.typography.labels.book16)
                // A null subtitle adds no Text, so the column holds only the title.
                secondChance.product.subtitle?.let { Text(text = it, style = AppTheme.typography.labels.regular13) }
            }
        }
    }, {
        // The confirm button accepts the offer and carries the keep-in-basket label.
        DialogConfirmButton({
            acceptSecondChanceOffer(secondChance)
        }, stringResource(R.string.action_keep_in_my_basket))
    }, {
        // The dismiss button refuses the offer and carries the delete label. The item is passed
        // back unchanged.
        DialogDismissButton({
            refuseSecondChanceOffer(secondChance)
        }, stringResource(R.string.action_delete_item))
    }, {})
}

@OptIn(ExperimentalCoilApi::class)
@Preview
@Composable
@Suppress("MagicNumber", "UntranslatedStrings")
private fun SecondChanceDialogPreview() {
    // Serves every image request in the preview with a plain coloured image
    val previewHandler = object : AsyncImagePreviewHandler {
        // Every request succeeds at once, so the preview never shows a loading or error state.
        override suspend fun handle(imageLoader: ImageLoader, request: ImageRequest): AsyncImagePainter.State {
            val image = ColorImage(Color.Red.toArgb())
            // The painter and the SuccessResult wrap the same image, so both describe one result.
            return AsyncImagePainter.State.Success(
                image.asPainter(request.context),
                SuccessResult(image, request)
            )
        }
    }
    AppTheme {
        // Any async image load inside this block goes through previewHandler instead of the real
        // loader.
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            // The sample data gives a product with a subtitle and image URL, plus an eligible
            // offer, so every part of the dialog renders.
            SecondChanceOfferDialog(
                secondChance = SecondChance(
                    ProductItemData(
                        UUID.randomUUID().toString(),
                        "Seven Husbands of Evelyn Hugo",
                        "Taylor Jenkins Reid",
                        ean = "9781471156267",
                        value = 8.99f,
                        trailingText = "£ 8.99",
                        iconRes = DesignSystemResources.drawable.ic_book_black_24dp,
                        imageUrl = "https://placehold.co/400x600"
                    ),
                    ItemDeletionType.SWIPE,
                    SecondChanceOffer(
                        eligible = true,
                        boostedPrice = 10f,
                        boostedPricePercentage = 50,
                    )
                ),
                acceptSecondChanceOffer = {},
                refuseSecondChanceOffer = {}
            )
        }
    }
}
