/*
 * Shows a modal cash prize dialog in Jetpack Compose. It has a rounded surface card with a close
 * icon, description text with a link, an optional illustration, and a shaped title badge that
 * overlaps the card's top edge. CashPrizeDialog is the only public entry point. It builds the
 * private header, content and title pieces and passes config values (max width, shape size,
 * illustration flag) down to them. The close and link callbacks reach the header and content
 * without change, and the close icon's ripple uses an interaction source the caller may supply.
 * Two previews show the dialog with and without the illustration.
 */
package com.selbevel.designsystem.components.organisms.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.button.LinkButtonConfig
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.appRippleTheme
import com.selbevel.designsystem.util.TestTags

/**
 * Internal reusable cash prize dialog body content.
 */
@Composable
private fun CashPriceContent(
    modifier: Modifier = Modifier,
    description: String,
    linkText: String,
    onLinkClick: () -> Unit,
    showIllustration: Boolean,
) {
    val theme = AppTheme

    // The start padding is large and the end padding small, so the illustration sits closer to the
    // card's right edge than the text does to its left.
    Row(
        modifier = modifier.padding(start = theme.dimens.padding.large).padding(end = theme.dimens.padding.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f gives the text column all the row width the illustration leaves. Bottom
        // alignment overrides the row's Top alignment, so the text ends level with the
        // illustration's base.
        Column(
            modifier = Modifier.weight(1f).align(Alignment.Bottom),
        ) {
            Text(
                text = description,
                style = theme.typography.mobile.body12,
            )

            // The offset moves only where the link is drawn, by minus the medium padding, and not
            // the space it takes in the column. The config copies the defaults with the icon
            // turned off and the small size turned on.
            LinkButton(
                onClick = onLinkClick,
                modifier = Modifier.offset(x = -theme.dimens.padding.medium),
                text = linkText,
                config =
                    LinkButtonConfig.defaults().copy(withIcon = false, isSmall = true),
            )
        }

        // When this is false, the weighted column takes the whole row width.
        if (showIllustration) {
            Image(
                painter = painterResource(R.drawable.img_cash_prize_man_money_128x140dp),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Bottom),
            )
        }
    }
}

@Composable
private fun CashPriceHeader(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    interactionSource: MutableInteractionSource
) {
    val theme = AppTheme

    Row(
        modifier = modifier.padding(horizontal = theme.dimens.padding.large),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weighted spacer takes all free width, which pushes the close icon to the end of the
        // row.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // The ripple is unbounded, so it can spread past the 24 size icon. It uses the app ripple
        // colour and the interaction source handed down from CashPrizeDialog.
        Image(
            painter = painterResource(R.drawable.ic_close_black_24dp),
            contentDescription = null,
            modifier = Modifier
                .testTag(TestTags.CashPrize.DIALOG_CLOSE_BUTTON)
                .size(theme.dimens.iconSize.size24)
                .clickable(
                    interactionSource = interactionSource,
                    indication =
                        ripple(
                            bounded = false,
                            color = appRippleTheme().color,
                        ),
                    onClick = onClose,
                ),
        )
    }
}

/**
 * Internal reusable cash price title box.
 */
@Composable
private fun CashPriceTitle(
    modifier: Modifier = Modifier,
    title: String,
    shapeSize: Dp,
) {
    val theme = AppTheme
    // The box is a square of shapeSize, and the Crop background image fills the same square so the
    // badge shape and its box match.
    Box(
        modifier = modifier.size(shapeSize),
    ) {
        Image(
            painter = painterResource(R.drawable.img_cash_price_shape_158x158dp),
            contentDescription = null,
            modifier = Modifier.size(shapeSize),
            contentScale = ContentScale.Crop,
        )

        // Large padding on a full-width column narrows the area for the centred star and title.
        // The title is cut off after three lines.
        Column(
            modifier = Modifier.fillMaxWidth().padding(theme.dimens.padding.large).align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_cash_price_star_16x13dp),
                contentDescription = null,
                modifier = Modifier,
            )
            Spacer(
                modifier = Modifier.height(theme.dimens.padding.small),
            )
            Text(
                text = title,
                textAlign = TextAlign.Center,
                maxLines = 3,
                style =
                    theme.typography.mobile.header1.copy(
                        color = theme.colors.colorOnSecondary,
                    ),
            )
        }
    }
}

@Composable
fun CashPrizeDialog(
    modifier: Modifier = Modifier,
    config: CashPrizeDialogConfig = CashPrizeDialogConfig.default(),
    title: String,
    description: String,
    linkText: String,
    linkAction: () -> Unit,
    onClose: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The dismiss lambda is empty, so outside taps and back presses do not close the dialog. It
    // stays until the caller stops composing it, for example from onClose. Turning off the
    // platform default width lets config.maxWidth decide the width.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        val theme = AppTheme
        // The width is capped at config.maxWidth, and small horizontal and bottom padding keep the
        // card off the window edges. The traversal group keeps accessibility focus moving through
        // the dialog's parts together.
        Column(
            modifier =
                modifier.widthIn(max = config.maxWidth)
                    .padding(horizontal = theme.dimens.padding.small)
                    .padding(bottom = theme.dimens.padding.small)
                    .semantics { isTraversalGroup = true },
        ) {
            // When the dialog gives a bounded height, this weighted spacer takes the free height
            // above the card, placing the card at the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // The box stacks the padded card column and the title badge. Its rounded xLarge
            // background is drawn only within the box's measured bounds.
            Box(
                modifier =
                    Modifier.background(theme.colors.colorSurface, theme.shapes.roundedCorner.xLarge),
            ) {
                Column(
                    modifier =
                        Modifier.padding(top = theme.dimens.padding.medium),
                ) {
                    CashPriceHeader(
                        onClose = onClose,
                        interactionSource = interactionSource
                    )
                    // This tall gap keeps the content clear of the lower half of the title badge
                    // that hangs into the card.
                    Spacer(modifier = Modifier.height(theme.dimens.padding.xLarge4))
                    CashPriceContent(
                        description = description,
                        linkText = linkText,
                        onLinkClick = linkAction,
                        showIllustration = config.showIllustration,
                    )
                }

                // The badge is centred at the top and moved up by half its size, so its centre
                // lies on the card's top edge. For example, a shapeSize of 158.dp moves it up
                // 79.dp. Offset does not change measurement, so the box's height does not include
                // the overhang.
                CashPriceTitle(
                    modifier =
                        Modifier.align(Alignment.TopCenter)
                            .offset(y = -config.shapeSize / 2),
                    title = title,
                    shapeSize = config.shapeSize,
                )
            }
        }
    }
}

/**
 * This preview uses the default config, so whether the illustration shows depends on
 * CashPrizeDialogConfig.default().
 */
@Preview(name = "Cash Price Dialog")
@Composable
private fun CashPriceDialogPreview() {
    AppTheme {
        CashPrizeDialog(
            title = "Your cash prize",
            description = "If you win the auction, you will receive £10 Cash Price!",
            linkText = "How it works?",
            linkAction = { },
            onClose = { },
        )
    }
}

/**
 * This preview copies the default config with showIllustration set to false, which shows the
 * branch where the text column fills the whole row.
 */
@Preview(name = "Cash Price Dialog Without Illustration")
@Composable
private fun CashPriceDialogWithoutIllustrationPreview() {
    AppTheme {
        CashPrizeDialog(
            title = "Your cash prize",
            description = "If you win the auction, you will receive £10 Cash Price!",
            linkText = "How it works?",
            linkAction = { },
            onClose = { },
            config =
                CashPrizeDialogConfig.default().copy(
                    showIllustration = false,
                ),
        )
    }
}
