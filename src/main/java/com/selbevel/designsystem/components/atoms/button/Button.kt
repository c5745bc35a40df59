/*
 * Shared design-system button, plus a keypad key type that holds a resource id. The composables
 * are layered. The text-and-icon overload builds its row content and calls the command overload.
 * That overload turns the Command into an onClick and an enabled flag, then calls the base
 * overload. The base overload lays out a Material button in a Box and handles the loading state.
 * Colours, borders and ripple all come from ButtonStyle. The previews render the command overload
 * for a given style, either enabled or disabled.
 */
package com.selbevel.designsystem.components.atoms.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Button as MaterialButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.belnovio.common.command.Command
import com.belnovio.common.util.command
import com.selbevel.designsystem.components.atoms.loading.LoadingWheel
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.buttonPressedRippleTheme
import com.selbevel.designsystem.foundation.button.ButtonStyle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keypad key that carries only a resource id. It shares the Button name with the composables
 * below, and Kotlin tells the calls apart by their arguments.
 */
internal data class Button(val resId: Int) : KeypadButton

/**
 * Enabled state follows command.canExecute and recomposes when that flow emits; a click runs
 * command.execute, except while [isLoading].
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    containerModifier: Modifier = Modifier,
    command: Command,
    buttonStyle: ButtonStyle,
    isLoading: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable (RowScope.() -> Unit),
): Unit = Button(
    modifier = modifier,
    containerModifier = containerModifier,
    onClick = { if (!isLoading) command.execute() },
    buttonStyle = buttonStyle,
    enabled = command.canExecute.collectAsState().value,
    isLoading = isLoading,
    interactionSource = interactionSource,
    content = content,
)

/**
 * Button showing [text], with an optional leading [icon].
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    containerModifier: Modifier = Modifier,
    text: String,
    icon: Painter? = null,
    contentColor: Color? = null,
    contentDescription: String? = null,
    command: Command,
    buttonStyle: ButtonStyle,
    loading: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
): Unit = Button(
    modifier = modifier,
    containerModifier = containerModifier,
    command = command,
    buttonStyle = buttonStyle,
    isLoading = loading,
    interactionSource = interactionSource,
) {
    // The icon and its spacer are emitted only when a painter is given; otherwise the row holds
    // the text alone. Without contentColor, the tint falls back to the content colour from
    // styleColors() called with its default argument.
    icon?.also {
        Icon(
            painter = it,
            contentDescription = contentDescription,
            tint = contentColor ?: buttonStyle.styleColors().contentColor
        )
        // A spacer of the theme's small padding width separates the icon from the text.
        Spacer(Modifier.width(AppTheme.dimens.padding.small))
    }
    Text(
        text = text,
    )
}

/**
 * Material button inside a box; while [isLoading] the content is replaced by an empty text
 * and a loading wheel is drawn at the end of the box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Button(
    modifier: Modifier = Modifier,
    containerModifier: Modifier = Modifier,
    onClick: () -> Unit,
    buttonStyle: ButtonStyle,
    active: Boolean = true,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = AppTheme.shapes.roundedCorner.xxSmall,
    elevation: ButtonElevation? = null,
    rippleConfiguration: RippleConfiguration? = buttonPressedRippleTheme(buttonStyle),
    textStyle: TextStyle = AppTheme.typography.links.buttonText,
    content: @Composable RowScope.() -> Unit,
) {
    // The Box takes containerModifier while the Material button takes modifier. Sizing passed as
    // modifier therefore applies to the button itself, and the loading wheel is placed relative to
    // the surrounding box.
    Box(
        modifier = containerModifier,
        contentAlignment = Alignment.Center
    ) {
        // The ripple configuration is provided only around the Material button; with the Material3
        // composition local, passing null turns the ripple off.
        CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration) {
            // The colour set is picked by active, and the Material button then takes its enabled
            // or disabled colours from that set. The border is picked from enabled alone. Content
            // padding is the medium padding on all four sides.
            MaterialButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = shape,
                colors = buttonStyle.buttonColors(active),
                elevation = elevation,
                border = buttonStyle.border(enabled),
                contentPadding = PaddingValues(AppTheme.dimens.padding.medium),
                interactionSource = interactionSource,
            ) {
                // Every Text inside the content picks up textStyle, including the empty
                // placeholder shown while loading.
                CompositionLocalProvider(LocalTextStyle provides textStyle) {
                    if (isLoading) {
                        // The empty text still occupies one line of the text style, so the button
                        // keeps its height while the real content is hidden.
                        Text(text = "")
                    } else {
                        content()
                    }
                }
            }
        }
        // The wheel is emitted after the button in the same Box, so it is drawn over it at the
        // centre-end edge. It is passed a transparent colour and the style's content colour for
        // the current active value.
        if (isLoading) {
            LoadingWheel(
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = AppTheme.dimens.padding.xSmall1),
                Color.Transparent,
                buttonStyle.styleColors(active).contentColor,
            )
        }
    }
}

/**
 * Renders the command overload for the given style, using a command built by the command helper
 * with an empty action, at full width with a small padding.
 */
@Composable
internal fun ButtonPreview(buttonStyle: ButtonStyle) {
    AppTheme {
        Surface(color = AppTheme.colors.colorBackground) {
            val command = command {}
            Button(
                modifier = Modifier
                    .padding(AppTheme.dimens.padding.xSmall1)
                    .fillMaxWidth(),
                command = command,
                buttonStyle = buttonStyle,
            ) {
                Text(text = "")
            }
        }
    }
}

/**
 * Same layout as ButtonPreview, but the command is built on a flow that nothing writes. The flow
 * stays false, so the base overload always receives enabled = false.
 */
@Composable
internal fun ButtonDisabledPreview(buttonStyle: ButtonStyle) {
    AppTheme {
        Surface(color = AppTheme.colors.colorBackground) {
            // The command can never execute, so the button is shown disabled
            val enabledState = MutableStateFlow(false)
            val command = command(
                canExecute = enabledState,
                action = {},
            )
            Button(
                modifier = Modifier
                    .padding(AppTheme.dimens.padding.xSmall1)
                    .fillMaxWidth(),
                command = command,
                buttonStyle = buttonStyle,
            ) {
                Text(text = "")
            }
        }
    }
}

@Preview(name = "ButtonWithoutIcon")
@Composable
internal fun ButtonWithoutIconPreview() {
    AppTheme {
        Surface(color = AppTheme.colors.colorBackground) {
        }
    }
}

@Preview(name = "ButtonWithIcon")
@Composable
internal fun ButtonWithIconPreview() {
    AppTheme {
        Surface(color = AppTheme.colors.colorBackground) {
        }
    }
}

@Preview(name = "ButtonWithLoading")
@Composable
internal fun ButtonWithLoadingPreview() {
    AppTheme {
        Surface(color = AppTheme.colors.colorBackground) {
        }
    }
}

@Preview(name = "ButtonWithIconLoading")
@Composable
internal fun ButtonWithIconLoadingPreview() {
    AppTheme {
        Surface(color = AppTheme.colors.colorBackground) {
        }
    }
}
