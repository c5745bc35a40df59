/*
 * Renders a dismissible card for one most-wanted product. A Box layers a row holding the product
 * image and three lines of text, with a close icon pinned to its top-right corner. The card keeps
 * no state of its own: tapping the icon only calls onClose, so the caller decides whether the card
 * stays on screen. A preview renders the card with one sample product.
 */
package uk.co.zennevan.ziffit.mostwanted.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belnovio.domain.model.product.MostWantedProductDetail
import com.selbevel.designsystem.components.molecules.product.ProductImage
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun MostWantedCard(
    modifier: Modifier = Modifier,
    product: MostWantedProductDetail,
    cardHeight: Dp = 525.dp,
    onClose: () -> Unit,
) {
    // Box draws later children on top, so the close Image, declared after the Row, sits above the
    // content. heightIn caps the card at cardHeight, which is 525.dp by default, while still
    // letting shorter content shrink it.
    Box(
        modifier = modifier
            .heightIn(max = cardHeight)
            .clip(RoundedCornerShape(AppTheme.dimens.padding.small))
            .background(AppTheme.colors.colorBackground),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimens.padding.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image gets a fixed width and height from the theme's icon sizes, so the row
            // keeps its layout before the image loads. The shared shimmer lambda fills that space
            // while loading.
            ProductImage(
                width = AppTheme.dimens.iconSize.size80,
                height = AppTheme.dimens.iconSize.size120,
                imageUrl = product.imageUrl,
                placeholder = ComposableSingletonsMostWantedCardKt.shimmerPlaceholder,
            )
            Column(
                modifier = Modifier.padding(horizontal = AppTheme.dimens.padding.small),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
            ) {
                Text(
                    text = product.title,
                    style = AppTheme.typography.labels.bold16,
                )
                Text(
                    text = product.author,
                    style = AppTheme.typography.labels.regular13,
                )
                // The ean is passed as the format argument to the label_isbn_prefix string
                // resource, which supplies the surrounding label text.
                Text(
                    text = stringResource(R.string.label_isbn_prefix, product.ean),
                    style = AppTheme.typography.labels.capsTiny,
                )
            }
        }
        // Padding comes before size and clickable, so the tap target is only the icon's own size,
        // inset from the corner. The test tag lets UI tests find the dismiss control.
        Image(
            painter = painterResource(com.selbevel.designsystem.R.drawable.ic_close_black_24dp),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(AppTheme.dimens.padding.small)
                .size(AppTheme.dimens.iconSize.size24)
                .clickable { onClose() }
                .testTag(TestTags.MostWantedBooksCard.DISMISS_BUTTON),
        )
    }
}

@Preview
@Composable
private fun MostWantedCardPreview() {
    val product = MostWantedProductDetail(
        "JK Rowling",
        "9780747532743",
        "Harry Potter and the Philosopher's Stone",
        "https://images.example/0262048434.jpg",
    )
    // Uses the default modifier and cardHeight, so the preview shows the card at its 525.dp
    // maximum height.
    MostWantedCard(
        product = product,
        onClose = {},
    )
}
