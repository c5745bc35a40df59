/*
 * Builds a themed checkbox row with an optional trailing label through two overloads. The command
 * overload turns a ParameterCommand into the callback form: its canExecute state sets enabled, and
 * each toggle calls execute with the new checked value. The callback overload does all the
 * drawing, so styling lives in one place. Neither overload stores checked state, so the caller
 * must pass the new value back through checked or the box will not change.
 */
package com.selbevel.designsystem.components.atoms.checkbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.command.execute
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun CheckBox(
    command: ParameterCommand<Boolean>,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    checked: Boolean,
    label: @Composable (() -> Unit)? = null
) {
    // canExecute is collected as Compose state, so any change to it recomposes the row and updates
    // enabled without the caller passing it.
    val canExecute by command.canExecute.collectAsState()
    CheckBox(
        onCheckedChange = { command.execute(it) },
        modifier = modifier,
        interactionSource = interactionSource,
        checked = checked,
        enabled = canExecute,
        label = label
    )
}

@Composable
fun CheckBox(
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    checked: Boolean,
    enabled: Boolean,
    label: @Composable (() -> Unit)? = null
) {
    // Any label Text that sets no style of its own picks up regular13 from this provider.
    CompositionLocalProvider(
        LocalTextStyle provides AppTheme.typography.labels.regular13
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Checked and unchecked boxes share colorOnSurface, and all three disabled states
            // share colorOnSurfaceDisabled. The checkmark is always white.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(AppTheme.dimens.padding.small),
                enabled = enabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.colorOnSurface,
                    uncheckedColor = AppTheme.colors.colorOnSurface,
                    checkmarkColor = Color.White,
                    disabledCheckedColor = AppTheme.colors.colorOnSurfaceDisabled,
                    disabledUncheckedColor = AppTheme.colors.colorOnSurfaceDisabled,
                    disabledIndeterminateColor = AppTheme.colors.colorOnSurfaceDisabled
                ),
                interactionSource = interactionSource
            )
            // The label sits after the box and is centered vertically with it. With no label, the
            // row holds only the box.
            label?.invoke()
        }
    }
}

@Preview
@Composable
private fun CheckBoxPreview(
    @PreviewParameter(CheckBoxPreviewParameterProvider::class)
    config: CheckBoxPreviewConfig
) {
    // onCheckedChange does nothing here, so each case keeps the checked value from its config.
    AppTheme {
        CheckBox(
            onCheckedChange = {},
            checked = config.checked,
            enabled = config.enabled,
            label = { Text(config.text) }
        )
    }
}
