package com.belnovio.common.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Draws a colored line along the bottom edge of the composable, behind its content, using [Modifier.drawBehind].
 *
 * @param lineThickness The thickness of the underline in [Dp].
 * @param lineColor The [Color] of the underline.
 * @return A [Modifier] that draws a line along the bottom edge of the composable.
 */
fun Modifier.underline(
    lineThickness: Dp,
    lineColor: Color,
) = drawBehind {
    // Dp converts to pixels here because drawBehind runs in a density-aware draw scope.
    val strokeWidthPx = lineThickness.toPx()
    // The line is centred on the bottom edge, so half the stroke falls outside the bounds and
    // draws only where nothing clips it.
    val verticalOffset = size.height
    drawLine(
        color = lineColor,
        start = Offset(x = 0f, y = verticalOffset),
        end = Offset(x = size.width, y = verticalOffset),
        strokeWidth = strokeWidthPx,
    )
}
