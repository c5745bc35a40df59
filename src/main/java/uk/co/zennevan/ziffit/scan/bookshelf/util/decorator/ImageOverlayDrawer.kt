/*
 * Maps bounding boxes, stored as fractions of the image, onto the overlay's current pixel size to
 * draw their outlines and to test taps against them. Drawing and hit testing scale the same way,
 * so a tap lands on the box drawn under it. Stroke colour and width come from the selection and
 * highlight state.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.util.decorator

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputScope

import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox

private const val CORNER_RADIUS = 10f

// Bounding boxes are relative to the image, so they are scaled to the current size before hit testing
internal fun PointerInputScope.createClickableArea(
    boundingBoxes: List<BoundingBox>,
    offset: Offset,
    onBoundingBoxClick: (Int) -> Unit
) {
    // Every box containing the tap fires the callback, so overlapping boxes each report their
    // index. The ranges are inclusive, so a tap exactly on an edge counts.
    boundingBoxes.forEachIndexed { index, boundingBox ->
        val left = boundingBox.x1 * size.width
        val top = boundingBox.y1 * size.height
        val right = boundingBox.x2 * size.width
        val bottom = boundingBox.y2 * size.height
        if (offset.x in left..right && offset.y in top..bottom) {
            onBoundingBoxClick(index)
        }
    }
}

internal fun DrawScope.drawRectangles(
    boundingBoxes: List<BoundingBox>,
    selectedIndex: Int,
    highlighted: Boolean
) {
    boundingBoxes.forEachIndexed { index, boundingBox ->
        val left = boundingBox.x1 * size.width
        val top = boundingBox.y1 * size.height
        val right = boundingBox.x2 * size.width
        val bottom = boundingBox.y2 * size.height

        val color = getStrokeColor(selectedIndex, index, highlighted)
        val width = getStrokeWidth(selectedIndex, index, highlighted)

        drawRoundRect(
            color = color,
            topLeft = Offset(left, top),
            size = Size(right - left, bottom - top),
            cornerRadius = CornerRadius(CORNER_RADIUS, CORNER_RADIUS),
            style = width
        )
    }
}

/**
 * Selection wins over highlighting: with selectedIndex 2, box 2 is yellow even when highlighted is
 * true. The other boxes are white if highlighted and transparent if not.
 */
fun getStrokeColor(selectedIndex: Int, index: Int, highlighted: Boolean): Color {
    return when {
        selectedIndex == index -> Color.Yellow
        highlighted -> Color.White
        else -> Color.Transparent
    }
}

/**
 * Unselected, unhighlighted boxes keep an 8-pixel stroke, but getStrokeColor makes it transparent,
 * so nothing shows.
 */
fun getStrokeWidth(selectedIndex: Int, index: Int, highlighted: Boolean): Stroke {
    val strokeWidth = when {
        selectedIndex == index -> 8.0f
        highlighted -> 2.0f
        else -> 8.0f
    }
    return Stroke(width = strokeWidth)
}
