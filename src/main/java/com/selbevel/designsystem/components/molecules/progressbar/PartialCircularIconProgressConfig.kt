/*
 * Holds the icon, sizes, colours, stroke width and arc angles for a circular progress ring drawn
 * around an icon, along with a set of theme-based defaults.
 */
package com.selbevel.designsystem.components.molecules.progressbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme

data class PartialCircularIconProgressConfig(
    val iconRes: Int,
    val iconSize: Dp,
    val containerSize: Dp,
    val progressColor: Color,
    val backgroundColor: Color,
    val strokeWidth: Dp,
    val startAngle: Float,
    val sweepAngle: Float
) {
    companion object {
        /**
         * This is composable because it reads AppTheme colours, so it can only be called during
         * composition. 135 + 270 = 405, which is 45 degrees, so the arc leaves 90 of the ring's
         * 360 degrees open.
         */
        @Composable
        fun defaults() = PartialCircularIconProgressConfig(
            iconRes = R.drawable.ic_book_black_24dp,
            iconSize = 24.dp,
            containerSize = 48.dp,
            progressColor = AppTheme.colors.colorSecondary,
            backgroundColor = AppTheme.colors.colorOnSurfaceDisabled,
            strokeWidth = 6.dp,
            startAngle = 135f,  // Start at bottom-left
            sweepAngle = 270f   // Go clockwise to bottom-right
        )
    }
}
