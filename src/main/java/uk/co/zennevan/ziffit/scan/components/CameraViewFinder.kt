/*
 * Draws a camera scanning overlay on a Canvas that fills its space: a centred rectangle is sized
 * from the canvas, everything outside its rounded outline is dimmed, and yellow corner brackets
 * are drawn at its four corners. Each bracket is a quarter arc plus two straight strokes. Each
 * Corner pairs an arc centre with a start angle, and that angle both drives drawArc and selects
 * which pair of edge lines to draw. When showViewfinder is false nothing is drawn. Two previews
 * render the shown and hidden states inside AppTheme.
 */
package uk.co.zennevan.ziffit.scan.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.onboarding.ThemePreviews

/**
 * Ratio of viewfinder height to width; height is width times this value.
 */
private const val VIEWFINDER_ASPECT_RATIO = 0.77f
/**
 * Fraction of the canvas width (portrait) or canvas height (otherwise) that the viewfinder spans.
 */
private const val VIEWFINDER_BOX_PROPORTION = 0.84f
/**
 * Corner radius and bracket length are both fractions of the viewfinder width, so they scale with
 * the box.
 */
private const val VIEWFINDER_CORNER_PROPORTION = 0.02f
private const val VIEWFINDER_CORNER_LENGTH_PROPORTION = 0.11f
/**
 * Alpha of the black mask outside the viewfinder.
 */
private const val MASK_ALPHA = 0.6f
private val VIEWFINDER_STROKE_WIDTH_DP = 2.dp

/**
 * The Canvas always fills the given modifier's bounds. The drawing is recomputed from the current
 * size on each draw, so rotation or resizing re-centres the box.
 */
@Composable
fun CameraViewFinder(
    modifier: Modifier = Modifier,
    showViewfinder: Boolean
) {
    val maskColor = Color.Black.copy(alpha = MASK_ALPHA)
    val cornerColor = Color.Yellow

    Canvas(
        modifier = modifier
            .fillMaxSize()
    ) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        // Calculate viewfinder size maintaining aspect ratio
        val (viewfinderWidth, viewfinderHeight) = if (canvasWidth < canvasHeight) {
            // Portrait canvas: for example, 1000x2000 px gives width 840 and height 840 * 0.77 =
            // 646.8.
            val width = canvasWidth * VIEWFINDER_BOX_PROPORTION
            val height = width * VIEWFINDER_ASPECT_RATIO
            Pair(width, height)
        } else {
            // A landscape or square canvas is sized from its height: for example, 2000x1000 gives
            // height 840 and width 840 / 0.77 ≈ 1090.9.
            val height = canvasHeight * VIEWFINDER_BOX_PROPORTION
            val width = height / VIEWFINDER_ASPECT_RATIO
            Pair(width, height)
        }

        // Centres the box. In the 1000x2000 example, left = 80 and top = (2000 - 646.8) / 2 =
        // 676.6.
        val left = (canvasWidth - viewfinderWidth) / 2f
        val top = (canvasHeight - viewfinderHeight) / 2f
        val right = left + viewfinderWidth
        val bottom = top + viewfinderHeight

        val viewfinderRect = Rect(left, top, right, bottom)

        if (showViewfinder) {
            // Draw mask: black with alpha over entire canvas except viewfinder area
            val cornerRadius = (viewfinderRect.right - viewfinderRect.left) * VIEWFINDER_CORNER_PROPORTION
            // Uses the same radius as the corner arcs, so the mask's rounded hole lines up with
            // the drawn brackets.
            val path = Path().apply {
                addRoundRect(RoundRect(viewfinderRect, CornerRadius(cornerRadius, cornerRadius)))
            }
            // ClipOp.Difference limits drawing to everything outside the path, so the full-size
            // rect dims all but the viewfinder.
            clipPath(path, clipOp = ClipOp.Difference) {
                drawRect(color = maskColor)
            }

            // Converted with the current density; at density 3, 2dp is 6 px.
            val strokeWidthPx = VIEWFINDER_STROKE_WIDTH_DP.toPx()

            // Expand rect by half the stroke width so the strokes sit outside the viewfinder
            val strokeRect = Rect(
                viewfinderRect.left - strokeWidthPx / 2,
                viewfinderRect.top - strokeWidthPx / 2,
                viewfinderRect.right + strokeWidthPx / 2,
                viewfinderRect.bottom + strokeWidthPx / 2
            )

            // For an 840 px wide box, each straight bracket arm is 92.4 px and the corner radius
            // is 16.8 px.
            val cornerLength = (viewfinderRect.right - viewfinderRect.left) * VIEWFINDER_CORNER_LENGTH_PROPORTION

            // Each offset is the arc centre, inset by the radius from a strokeRect corner. Each
            // rotation is the arc start angle: Compose measures angles clockwise from the positive
            // x axis with y pointing down, so 180 covers top-left, 270 top-right, 0 bottom-right
            // and 90 bottom-left.
            val corners = listOf(
                Corner(
                    offset = Offset(strokeRect.left + cornerRadius, strokeRect.top + cornerRadius),
                    rotation = 180f
                ),
                Corner(
                    offset = Offset(strokeRect.right - cornerRadius, strokeRect.top + cornerRadius),
                    rotation = 270f
                ),
                Corner(
                    offset = Offset(strokeRect.right - cornerRadius, strokeRect.bottom - cornerRadius),
                    rotation = 0f
                ),
                Corner(
                    offset = Offset(strokeRect.left + cornerRadius, strokeRect.bottom - cornerRadius),
                    rotation = 90f
                )
            )

            corners.forEach { corner ->
                val cornerOffset = corner.offset

                // The arc's bounding square is centred on the corner offset with side 2 * radius,
                // so the arc meets strokeRect's two edges tangentially at the points where the
                // straight arms begin.
                drawArc(
                    color = cornerColor,
                    startAngle = corner.rotation,
                    sweepAngle = 90f,
                    useCenter = false,
                    topLeft = Offset(
                        cornerOffset.x - cornerRadius,
                        cornerOffset.y - cornerRadius
                    ),
                    size = Size(cornerRadius * 2, cornerRadius * 2),
                    style = Stroke(width = strokeWidthPx)
                )

                // Exact float comparison matches here because each rotation is assigned one of
                // these same literals. Each branch starts both arms at the arc's tangent points
                // and extends them away from the corner along the edges by cornerLength.
                if (corner.rotation == 180f) {
                    // Top-left corner
                    // Horizontal line
                    drawLine(
                        color = cornerColor,
                        start = Offset(cornerOffset.x, strokeRect.top),
                        end = Offset(cornerOffset.x + cornerLength, strokeRect.top),
                        strokeWidth = strokeWidthPx,
                    )

                    // Vertical line
                    drawLine(
                        color = cornerColor,
                        start = Offset(strokeRect.left, cornerOffset.y),
                        end = Offset(strokeRect.left, cornerOffset.y + cornerLength),
                        strokeWidth = strokeWidthPx
                    )
                } else if (corner.rotation == 270f) {
                    // Top-right corner
                    // Horizontal line with exact length
                    drawLine(
                        color = cornerColor,
                        start = Offset(cornerOffset.x, strokeRect.top),
                        end = Offset(cornerOffset.x - cornerLength, strokeRect.top),
                        strokeWidth = strokeWidthPx,
                    )

                    // Vertical line
                    drawLine(
                        color = cornerColor,
                        start = Offset(strokeRect.right, cornerOffset.y),
                        end = Offset(strokeRect.right, cornerOffset.y + cornerLength),
                        strokeWidth = strokeWidthPx,
                    )
                } else if (corner.rotation == 0f) {
                    // Bottom-right corner
                    // Horizontal line with exact length
                    drawLine(
                        color = cornerColor,
                        start = Offset(cornerOffset.x, strokeRect.bottom),
                        end = Offset(cornerOffset.x - cornerLength, strokeRect.bottom),
                        strokeWidth = strokeWidthPx,
                    )

                    // Vertical line with exact length
                    drawLine(
                        color = cornerColor,
                        start = Offset(strokeRect.right, cornerOffset.y),
                        end = Offset(strokeRect.right, cornerOffset.y - cornerLength),
                        strokeWidth = strokeWidthPx,
                    )
                } else if (corner.rotation == 90f) {
                    // Bottom-left corner
                    // Horizontal line with exact length
                    drawLine(
                        color = cornerColor,
                        start = Offset(cornerOffset.x, strokeRect.bottom),
                        end = Offset(cornerOffset.x + cornerLength, strokeRect.bottom),
                        strokeWidth = strokeWidthPx,
                    )

                    // Vertical line with exact length
                    drawLine(
                        color = cornerColor,
                        start = Offset(strokeRect.left, cornerOffset.y),
                        end = Offset(strokeRect.left, cornerOffset.y - cornerLength),
                        strokeWidth = strokeWidthPx,
                    )
                }
            }
        }
    }
}

/**
 * Holds one corner's arc centre and its arc start angle in degrees. The renderer also uses the
 * angle to choose which edge lines to draw, so it must be one of 0, 90, 180 or 270.
 */
data class Corner(
    val offset: Offset,
    val rotation: Float
)

/**
 * Renders the overlay with mask and brackets drawn.
 */
@ThemePreviews
@Composable
private fun CameraViewFinderPreview() {
    AppTheme {
        CameraViewFinder(
            showViewfinder = true
        )
    }
}

/**
 * Renders the hidden state, where the Canvas draws nothing.
 */
@ThemePreviews
@Composable
private fun CameraViewFinderPausedPreview() {
    AppTheme {
        CameraViewFinder(
            showViewfinder = false
        )
    }
}
