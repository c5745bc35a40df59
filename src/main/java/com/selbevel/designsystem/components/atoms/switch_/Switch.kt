/*
 * Wraps the Material Switch in theme colours, in two forms: one takes a callback and an explicit
 * enabled flag, the other takes a ParameterCommand, derives both from it and calls the first. Both
 * are stateless: checked comes from the caller, and a tap only reports the requested value, so the
 * caller must update checked for the switch to move. A preview renders the first form for each
 * SwitchPreviewConfig.
 */
package com.selbevel.designsystem.components.atoms.switch_

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.command.execute
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun Switch(
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Disabled colours blend each enabled colour at ContentAlpha.disabled over colorSurface, so
    // with an opaque surface the result is opaque; the disabled unchecked thumb, surface over
    // surface, comes out as colorSurface unchanged at any alpha.
    Switch(
        checked = checked,
        onCheckedChange = { onClick(it) },
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppTheme.colors.colorSecondary,
            checkedTrackColor = AppTheme.colors.colorSecondary,
            uncheckedThumbColor = AppTheme.colors.colorSurface,
            uncheckedTrackColor = AppTheme.colors.colorOnSurface,
            disabledCheckedThumbColor = AppTheme.colors.colorSecondary
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(AppTheme.colors.colorSurface),
            disabledCheckedTrackColor = AppTheme.colors.colorSecondary
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(AppTheme.colors.colorSurface),
            disabledUncheckedThumbColor = AppTheme.colors.colorSurface
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(AppTheme.colors.colorSurface),
            disabledUncheckedTrackColor = AppTheme.colors.colorOnSurface
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(AppTheme.colors.colorSurface),
        ),
    )
}

@Composable
fun Switch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    command: ParameterCommand<Boolean>,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Collecting canExecute as state makes this call recompose whenever the command's state
    // changes, so the switch enables or disables along with it.
    val enabled by command.canExecute.collectAsState()

    // The bound execute receives the new checked value that onCheckedChange passes to onClick.
    Switch(
        onClick = command::execute,
        checked = checked,
        enabled = enabled,
        modifier = modifier,
        interactionSource = interactionSource,
    )
}

@PreviewLightDark
@Composable
private fun SwitchPreview(
    @PreviewParameter(SwitchPreviewParameterProvider::class)
    config: SwitchPreviewConfig,
) {
    AppTheme {
        Box(
            modifier = Modifier
                .background(color = AppTheme.colors.colorSurface)
                .padding(all = AppTheme.dimens.padding.xSmall1),
        ) {
            // onClick is empty, so an interactive preview never toggles; PreviewLightDark applied
            // to the four configs gives eight renders.
            Switch(
                onClick = {},
                checked = config.checked,
                enabled = config.enabled,
            )
        }
    }
}
