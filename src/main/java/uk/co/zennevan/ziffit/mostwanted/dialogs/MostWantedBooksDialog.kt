/*
 * Shows a dismissible promotional card over a half-transparent black backdrop, with the card
 * anchored at the bottom centre of the screen. The card stacks an animated header above a text
 * footer. The caller's onDismiss is wired to two places: a tap anywhere on the backdrop and the
 * close icon in the header. The interactionSource is threaded from the public function down to
 * that close icon only.
 */
package uk.co.zennevan.ziffit.mostwanted.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.gif.GifDecoder
import coil3.request.ImageRequest

import com.selbevel.designsystem.components.atoms.badge.PillShapedBadge
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.black
import com.selbevel.designsystem.foundation.greenLight

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.TestTags

/**
 * The caller's modifier is applied to the inner Column, not to the outer Box. The width parameter
 * sizes only the card, and the default interactionSource is remembered so it survives
 * recomposition.
 */
@Composable
fun MostWantedBooksDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    width: Dp = 282.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Because content is aligned BottomCenter, this bottom padding lifts the card off the screen
    // edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(black.copy(alpha = 0.5f))
            .padding(bottom = AppTheme.dimens.padding.xLarge5)
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // One small padding dimension is reused for the corner radius, the tonal elevation and the
        // shadow elevation.
        Surface(
            modifier = Modifier.width(width),
            shape = RoundedCornerShape(AppTheme.dimens.padding.small),
            color = AppTheme.colors.colorOnSecondary,
            tonalElevation = AppTheme.dimens.padding.small,
            shadowElevation = AppTheme.dimens.padding.small
        ) {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header is placed before the footer so the animation sits at the top of the
                // card.
                MostWantedDialogHeader(onDismiss, interactionSource)
                MostWantedDialogFooter()
            }
        }
    }
}

@Composable
@Preview
private fun MostWantedBooksDialogPreview() = AppTheme {
    // AppTheme must wrap the dialog because it reads theme dimens, colors and typography. With the
    // default arguments, dismissing does nothing.
    MostWantedBooksDialog()
}

@Composable
private fun MostWantedDialogFooter() {
    Column(
        modifier = Modifier
            .padding(AppTheme.dimens.padding.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Order is badge, spacer, title, spacer, body; only the body text is centred line by line.
        PillShapedBadge(text = R.string.label_new)
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.small))
        Text(
            text = stringResource(id = R.string.label_check_most_wanted_books),
            style = AppTheme.typography.labels.bold16
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.small))
        Text(
            text = stringResource(id = R.string.label_new_page_most_wanted_books),
            style = AppTheme.typography.labels.regular13,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun MostWantedDialogHeader(
    onDismiss: () -> Unit,
    interactionSource: MutableInteractionSource
) {
    // The same context builds both the image loader and the image request.
    val context = LocalContext.current
    // Loader able to play the animated GIF
    val imageLoader: ImageLoader = ImageLoader.Builder(context)
        .components {
            add(GifDecoder.Factory())
        }
        .build()
    Box(
        modifier = Modifier
            .background(color = greenLight)
            .padding(AppTheme.dimens.padding.medium)
    ) {
        // Coil resolves the drawable resource id as the request data, and a null
        // contentDescription marks the animation as decorative.
        AsyncImage(
            modifier = Modifier
                .align(Alignment.Center),
            model = ImageRequest.Builder(context)
                .data(com.selbevel.designsystem.R.drawable.gif_most_wanted_books)
                .build(),
            contentDescription = null,
            imageLoader = imageLoader
        )
        // The close icon is declared after the image in the same Box, so it draws on top at the
        // top-end corner. The unbounded ripple lets touch feedback spread past the 24dp icon, and
        // the test tag lets UI tests find and tap it.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .height(AppTheme.dimens.iconSize.size24)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = onDismiss,
                )
                .testTag(TestTags.MostWantedBooksDialog.DISMISS_BUTTON),
            painter = painterResource(id = com.selbevel.designsystem.R.drawable.ic_close_black_24dp),
            contentDescription = null,
        )
    }
}
