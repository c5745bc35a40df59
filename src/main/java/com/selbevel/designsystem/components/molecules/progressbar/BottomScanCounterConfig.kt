/*
 * Groups the counts, collapse and hide flags, three callbacks and an optional width cap into one
 * value.
 */
package com.selbevel.designsystem.components.molecules.progressbar

import androidx.compose.ui.unit.Dp

data class BottomScanCounterConfig(
    val currentValue: Int,
    val maxValue: Int,
    val isCollapsed: Boolean,
    val isHideable: Boolean,
    val onExpand: () -> Unit,
    val onCollapse: () -> Unit,
    val onClose: () -> Unit,
    val maxWidth: Dp? = null,
)
