/*
 * Renders a themed link-style button as a row of underlined text with an optional icon on one
 * side. The Command overload collects the command's availability, hides the button while loading
 * and overlays a loading wheel, then delegates to the onClick overload. The onClick overload
 * provides the ripple and text style through composition locals and builds a transparent
 * TextButton. Its content comes from textLinkContent, and pressed state read from the shared
 * interaction source thickens the underline. Private composables at the end render sample variants
 * inside AppTheme.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.Command
import com.belnovio.common.compose.underline
import com.selbevel.designsystem.components.atoms.loading.LoadingWheel
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.linkPressedRippleTheme
import com.selbevel.designsystem.foundation.typography.Links
import com.selbevel.designsystem.util.IconAlignment

@Composable
public fun LinkButton(
    command: Command,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    text: String,
    loading: Boolean = false,
    config: LinkButtonConfig = LinkButtonConfig.defaults()
) {
    // Collecting canExecute as state makes the button recompose when the command's availability
    // changes; it is combined with loading so clicks are refused in either case.
    val canExecute by command.canExecute.collectAsState()

    // The Box sizes itself to the button, which keeps its layout even at zero alpha, so the
    // centered wheel sits over the button's footprint.
    Box {
        // The button stays in the layout but is hidden while the loading wheel is shown
        LinkButton(
            onClick = { command.execute() },
            modifier = modifier.alpha(if (loading) 0f else 1f),
            interactionSource = interactionSource,
            text = text,
            enabled = canExecute && !loading,
            config = config
        )

        if (loading) {
            LoadingWheel(
                Modifier
                    .align(Alignment.Center)
                    .padding(end = AppTheme.dimens.padding.xSmall1),
                Color.Transparent,
                AppTheme.colors.colorOnSurfaceLabel
            )
        }
    }
}

@Composable
public fun LinkButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors? = null,
    text: String,
    enabled: Boolean = true,
    config: LinkButtonConfig = LinkButtonConfig.defaults()
) {
    // This reads the same interactionSource that is passed to TextButton, so it reflects presses
    // on this button and feeds the thicker pressed underline.
    val pressed by interactionSource.collectIsPressedAsState()

    // The ripple and default text style are provided around TextButton so it and its content pick
    // them up; the inner Text still sets its own style explicitly.
    CompositionLocalProvider(
        LocalRippleConfiguration provides linkPressedRippleTheme(),
        LocalTextStyle provides AppTheme.typography.links.textLink13
    ) {
        // A caller's colors replace the whole default set; the defaults keep the container
        // transparent in both states and swap only the content color when disabled.
        TextButton(
            onClick = onClick,
            modifier = modifier.wrapContentWidth().wrapContentHeight(),
            enabled = enabled,
            shape = AppTheme.shapes.roundedCorner.xxSmall,
            colors = colors ?: ButtonDefaults.textButtonColors(
                containerColor = Color.Transparent,
                contentColor = AppTheme.colors.colorOnSurface,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = AppTheme.colors.colorOnSurfaceDisabled
            ),
            elevation = null,
            border = BorderStroke(0.dp, Color.Unspecified),
            contentPadding = PaddingValues(AppTheme.dimens.padding.medium),
            interactionSource = interactionSource,
            content = textLinkContent(
                text = text,
                pressed = pressed,
                enabled = enabled,
                config = config
            )
        )
    }
}

/**
 * Returns a lambda instead of emitting UI directly so it fits TextButton's content parameter. A
 * 1dp underline is always drawn, tinted by underLineColor; when pressed, a 3dp underline in
 * config.lineColor is chained on, whether or not the button is enabled.
 */
@Composable
private fun textLinkContent(
    text: String,
    pressed: Boolean,
    enabled: Boolean,
    config: LinkButtonConfig
): @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier
            .underline(
                1.dp,
                underLineColor(
                    enabled = enabled,
                    color = config.lineColor
                )
            )
            .then(onPressedModifier(pressed, config.lineColor)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With the LEFT alignment the spacer follows the icon, and with RIGHT it precedes it, so
        // the gap always sits between icon and text.
        if (shouldShowIcon(config, IconAlignment.LEFT)) {
            LinkIcon(
                icon = config.icon,
                enabled = enabled,
                iconColor = config.iconColor
            )
            Spacer(modifier = Modifier.width(AppTheme.dimens.padding.xSmall1))
        }
        Text(
            text = text,
            style = textLinkTextStyle(
                links = AppTheme.typography.links,
                small = config.isSmall
            )
        )
        if (shouldShowIcon(config, IconAlignment.RIGHT)) {
            Spacer(modifier = Modifier.width(AppTheme.dimens.padding.xSmall1))
            LinkIcon(
                icon = config.icon,
                enabled = enabled,
                iconColor = config.iconColor
            )
        }
    }
}

/**
 * Both checks must pass: withIcon false hides the icon for any alignment, and since one alignment
 * matches at most one branch the icon is drawn at most once.
 */
private fun shouldShowIcon(
    config: LinkButtonConfig,
    alignment: IconAlignment
) = config.withIcon && config.iconAlignment == alignment

/**
 * A small config uses textLink13, the same style provided as LocalTextStyle; otherwise buttonText
 * is used.
 */
@Composable
private fun textLinkTextStyle(
    links: Links,
    small: Boolean
): TextStyle =
    if (small) links.textLink13 else links.buttonText

/**
 * When disabled, the theme's disabled color overrides the configured line color, so a disabled
 * link never shows its custom underline color.
 */
@Composable
public fun underLineColor(enabled: Boolean, color: Color): Color = if (enabled) {
    color
} else {
    AppTheme.colors.colorOnSurfaceDisabled
}

/**
 * Returning the empty Modifier when not pressed makes the chained then() add nothing.
 */
private fun onPressedModifier(pressed: Boolean, color: Color): Modifier =
    if (pressed) Modifier.underline(3.dp, color) else Modifier

@Composable
private fun LinkIcon(
    icon: Int,
    enabled: Boolean,
    iconColor: Color
) {
    // The icon is an Int resource id loaded with painterResource. It has no content description,
    // and its tint switches to the disabled color when disabled.
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier.size(AppTheme.dimens.button.linkIconSize),
        colorFilter = if (enabled) {
            ColorFilter.tint(iconColor)
        } else {
            ColorFilter.tint(AppTheme.colors.colorOnSurfaceDisabled)
        }
    )
}

/**
 * The pair's first value supplies the config and its second value supplies the enabled flag.
 */
@Composable
private fun LinkButtonPreview(pair: Pair<LinkButtonConfig, Boolean>) {
    AppTheme {
        LinkButton(
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
            text = "enabled",
            enabled = pair.second,
            config = pair.first
        )
    }
}

@Composable
private fun LinkButtonUseMyLocationPreview() {
    // Relies on every default: enabled, the default config and a fresh interaction source.
    AppTheme {
        LinkButton(
            onClick = {},
            text = "Use my location"
        )
    }
}

@Composable
private fun LinkButtonWithLoadingPreview() {
    // This preview uses the onClick overload with enabled false, so it renders the disabled
    // colors.
    AppTheme {
        LinkButton(
            onClick = {},
            text = "loading",
            enabled = false
        )
    }
}
