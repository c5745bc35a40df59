/*
 * Feeds CheckBoxPreview the four combinations of checked and enabled, each keeping the default
 * text, so each visual state of the checkbox renders once.
 */
package com.selbevel.designsystem.components.atoms.checkbox

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class CheckBoxPreviewParameterProvider : PreviewParameterProvider<CheckBoxPreviewConfig> {
    override val values: Sequence<CheckBoxPreviewConfig> = sequenceOf(
        CheckBoxPreviewConfig(checked = true, enabled = true),
        CheckBoxPreviewConfig(checked = true, enabled = false),
        CheckBoxPreviewConfig(checked = false, enabled = true),
        CheckBoxPreviewConfig(checked = false, enabled = false)
    )
}
