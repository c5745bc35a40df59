/*
 * Holds one checked and enabled combination for a Switch preview.
 */
package com.selbevel.designsystem.components.atoms.switch_

internal data class SwitchPreviewConfig(
    val checked: Boolean,
    val enabled: Boolean,
)
