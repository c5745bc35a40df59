/*
 * Renders a BannerMessage as a full-width colored block. The block holds an optional tinted icon
 * beside the title, trailing text and body, then an optional right-aligned action button, and ends
 * with a divider. The banner type drives three separate lookups: background, divider color and
 * icon tint. Each lookup is a composable reading AppTheme, so the banner must be composed inside
 * AppTheme. MessageContent takes whatever width the icon leaves through a weight, and the previews
 * show each banner type with only a title and body.
 */
package com.selbevel.designsystem.components.molecules.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.belnovio.common.banner.BannerMessage
import com.belnovio.common.banner.BannerType
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import com.belnovio.common.message.getText
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Inverted
import com.selbevel.designsystem.foundation.button.InvertedButtonType

@Composable
fun Banner(
    modifier: Modifier = Modifier,
    bannerMessage: BannerMessage,
) {
    // The caller's modifier goes on the outer Column, so any size or padding it carries applies
    // outside the colored background, while the inner Row starts from a fresh Modifier.
    Column(
        modifier = modifier.background(backgroundColor(bannerMessage.type)),
    ) {
        // Padding is applied before fillMaxWidth, so the row spans the full width with a medium
        // inset on every side.
        Row(
            modifier =
                Modifier
                    .padding(horizontal = AppTheme.dimens.padding.medium)
                    .padding(vertical = AppTheme.dimens.padding.medium)
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Aligning the icon to Top overrides the row's vertical centering, so the icon stays
            // level with the first line when the message wraps; a null contentDescription marks it
            // as decorative.
            bannerMessage.icon?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Top).size(AppTheme.dimens.iconSize.size24),
                    colorFilter = ColorFilter.tint(iconColor(bannerMessage.type)),
                )
            }
            // weight(1f) gives the text whatever width is left after the icon and spacing, so long
            // messages wrap instead of pushing the row wider.
            MessageContent(
                modifier = Modifier.weight(1f),
                message = bannerMessage,
            )
        }
        // The action button is only shown when both its text and its handler are set
        bannerMessage.actionText?.let { actionText ->
            bannerMessage.onAction?.let { onAction ->
                Box(
                    modifier = Modifier.align(Alignment.End),
                ) {
                    // The button uses the inverted primary style whatever the banner type.
                    Button(
                        onClick = onAction,
                        buttonStyle = Inverted(InvertedButtonType.PRIMARY),
                    ) {
                        Text(text = actionText.getText())
                    }
                }
            }
        }
        // The divider is always drawn, even when there is no icon or action, and takes its color
        // from the type.
        Divider(color = dividerColor(bannerMessage.type))
    }
}

@Composable
private fun MessageContent(
    modifier: Modifier = Modifier,
    message: BannerMessage,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row is skipped when both values are null, so no empty row adds an extra
        // spacedBy gap above the body.
        if (message.title != null || message.trailingText != null) {
            Row {
                // The title's weight pushes the trailing text to the right edge, and its end
                // padding keeps the two apart when the title is long.
                message.title?.let { title ->
                    Text(
                        text = title.getText(),
                        modifier = Modifier.padding(end = AppTheme.dimens.padding.medium).weight(1f),
                        style = AppTheme.typography.mobile.body13,
                    )
                }
                message.trailingText?.let { trailingText ->
                    Text(
                        text = trailingText.getText(),
                        style = AppTheme.typography.mobile.body13,
                    )
                }
            }
        }
        // The body text is rendered in every case, with a smaller style than the header row.
        Text(
            text = message.message.getText(),
            style = AppTheme.typography.mobile.body12,
        )
    }
}

/**
 * Only SUCCESS has its own background; both error types and NEUTRAL fall through else to the
 * default background.
 */
@Composable
private fun backgroundColor(type: BannerType): Color =
    when (type) {
        BannerType.SUCCESS -> {
            AppTheme.colors.colorBannerSuccessBackground
        }

        else -> {
            AppTheme.colors.colorBannerBackground
        }
    }

/**
 * This when lists every type with no else, so adding a banner type stops compilation here, whereas
 * the other two lookups silently use their else branch.
 */
@Composable
private fun dividerColor(type: BannerType): Color =
    when (type) {
        BannerType.SUCCESS -> AppTheme.colors.colorPrimary
        BannerType.GENERIC_ERROR, BannerType.SPECIFIC_ERROR -> AppTheme.colors.colorError
        BannerType.NEUTRAL -> AppTheme.colors.colorDividerBackground
    }

/**
 * SPECIFIC_ERROR is not listed, so its icon gets colorOnBackground while GENERIC_ERROR gets
 * colorError, even though both share the error divider color.
 */
@Composable
private fun iconColor(type: BannerType): Color =
    when (type) {
        BannerType.SUCCESS -> AppTheme.colors.colorPrimary
        BannerType.GENERIC_ERROR -> AppTheme.colors.colorError
        else -> AppTheme.colors.colorOnBackground
    }

/**
 * Previews wrap Banner in AppTheme because every dimension and color lookup reads from it; none
 * sets an icon or action, so those branches do not appear.
 */
@Preview(showBackground = true)
@Composable
private fun BannerNeutralPreview() {
    AppTheme {
        Banner(
            bannerMessage =
                BannerMessage(
                    message = StringTextMessage("Neutral banner content."),
                    type = BannerType.NEUTRAL,
                    title = StringTextMessage("Neutral"),
                ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BannerSuccessPreview() {
    AppTheme {
        Banner(
            bannerMessage =
                BannerMessage(
                    message = StringTextMessage("Success banner content."),
                    type = BannerType.SUCCESS,
                    title = StringTextMessage("Success"),
                ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BannerGenericErrorPreview() {
    AppTheme {
        Banner(
            bannerMessage =
                BannerMessage(
                    message = StringTextMessage("Generic error."),
                    type = BannerType.GENERIC_ERROR,
                    title = StringTextMessage("Generic error"),
                ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BannerSpecificErrorPreview() {
    AppTheme {
        Banner(
            bannerMessage =
                BannerMessage(
                    message = StringTextMessage("Specific error."),
                    type = BannerType.SPECIFIC_ERROR,
                    title = StringTextMessage("Specific error"),
                ),
        )
    }
}
