/*
 * Feeds SwitchPreview all four combinations of checked and enabled, in the order listed, each
 * rendered in light and dark.
 */
package com.selbevel.designsystem.components.atoms.switch_

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class SwitchPreviewParameterProvider : PreviewParameterProvider<SwitchPreviewConfig> {
    /**
     * Adding a config here adds another preview case; each entry yields one light and one dark
     * render.
     */
    override val values: Sequence<SwitchPreviewConfig> = sequenceOf(
        SwitchPreviewConfig(
            checked = true,
            enabled = true,
        ),
        SwitchPreviewConfig(
            checked = true,
            enabled = false,
        ),
        SwitchPreviewConfig(
            checked = false,
            enabled = true,
        ),
        SwitchPreviewConfig(
            checked = false,
            enabled = false,
        ),
    )
}
