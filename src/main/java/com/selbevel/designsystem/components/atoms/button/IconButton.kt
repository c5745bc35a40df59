package com.selbevel.designsystem.components.atoms.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.belnovio.common.command.Command
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.foundation.AppTheme
import androidx.compose.material3.IconButton as MaterialIconButton

/**
 * Icon button bound to a command.
 *
 * Enabled state is derived from [Command.canExecute]; clicking invokes the [command].
 *
 * @param modifier Layout modifier.
 * @param iconSize Square size for the touch target; defaults to the theme's 48 icon size.
 * @param interactionSource Interaction source passed to the underlying button.
 * @param content Icon slot.
 */
@Composable
fun IconButton(
    command: Command,
    modifier: Modifier = Modifier,
    iconSize: Dp = AppTheme.dimens.iconSize.size48,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // Collecting canExecute as state recomposes the button whenever the command's availability
    // changes, so the enabled flag tracks it without manual refresh.
    val enabled = command.canExecute.collectAsState().value
    // Remembered per command so recompositions reuse the same lambda; a new command instance
    // yields a new lambda that invokes it instead of a stale one.
    val onClick = remember(command) { { command() } }
    // Delegates to the lambda overload so both entry points render through the same Material
    // button setup.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        iconSize = iconSize,
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * Icon button.
 *
 * Built on the Material 3 icon button, sized to [iconSize].
 *
 * @param modifier Layout modifier.
 * @param iconSize Square size for the touch target; defaults to the theme's 48 icon size.
 * @param interactionSource Interaction source passed to the underlying button.
 * @param content Icon slot.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconSize: Dp = AppTheme.dimens.iconSize.size48,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // The size modifier is appended after the caller's modifier, so iconSize takes effect whenever
    // the caller sets no size of its own earlier in the chain.
    MaterialIconButton(
        onClick = onClick,
        modifier = modifier
            .size(iconSize),
        enabled = enabled,
        interactionSource = interactionSource,
        content = content
    )
}
