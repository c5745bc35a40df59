/*
 * Holds mutable layout settings for a dialog (maximum width, shape size and an illustration flag),
 * with a companion factory for the default values.
 */
package com.selbevel.designsystem.components.organisms.dialog

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CashPrizeDialogConfig(
    var maxWidth: Dp,
    var shapeSize: Dp,
    var showIllustration: Boolean
) {
    companion object {
        /**
         * Each call builds a fresh instance, so changing its var fields never alters the defaults
         * that another caller gets.
         */
        fun default() = CashPrizeDialogConfig(
            maxWidth = Dp.Unspecified,
            shapeSize = 170.dp,
            showIllustration = true
        )
    }
}
