/*
 * Draws an indeterminate circular progress indicator on a Canvas: a thin track circle under a
 * thicker rounded arc whose head and tail take turns moving while the whole arc turns. One
 * infinite transition drives four values: a stepped rotation counter, a linear base rotation, and
 * end and start angles that move in alternate halves of each period. These values are read inside
 * the draw block, so every frame recomputes the arc's start angle and sweep. Both the track and
 * the arc go through one arc helper that insets the arc by its stroke so the stroke stays inside
 * the canvas.
 */
package com.selbevel.designsystem.components.atoms.loading

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme
import kotlin.math.abs
import kotlin.math.max

@Composable
fun LoadingWheel(
    modifier: Modifier = Modifier,
    trackColor: Color = Color.Transparent,
    color: Color = AppTheme.colors.colorSecondary,
) {
    val backgroundStroke: Stroke
    val foregroundStroke: Stroke

    // Dp widths become pixels with the current density, so the strokes are rebuilt on each
    // recomposition and follow density changes.
    with(LocalDensity.current) {
        backgroundStroke = Stroke(width = BackgroundStrokeWidth.toPx())
        foregroundStroke = Stroke(width = ForegroundStrokeWidth.toPx(), cap = StrokeCap.Round)
    }

    val infiniteTransition: InfiniteTransition = rememberInfiniteTransition(label = "LoadingWheel")

    // Steps through the integers 0 to 5 over 5 × 1332 = 6660 ms. At a 216° step each, the offsets
    // mod 360 run 0, 216, 72, 288, 144, so each period starts the arc at a new place.
    val currentRotation: Int by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = ROTATIONS_PER_CYCLE,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = ROTATION_DURATION * ROTATIONS_PER_CYCLE,
                easing = LinearEasing,
            ),
        ),
        label = "LoadingWheel - CurrentRotation",
    )
    // Climbs linearly from 0 to 286° over each 1332 ms period and then restarts, giving the arc a
    // steady drift on top of the stepped offset.
    val baseRotation: Float by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = BASE_ROTATION_ANGLE,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = ROTATION_DURATION,
                easing = LinearEasing,
            )
        ),
        label = "LoadingWheel - BaseRotation",
    )
    // The first keyframe is at 0 ms. The head eases to 290° by 666 ms and holds there until the
    // period ends at 1332 ms.
    val endAngle: Float by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = JUMP_ROTATION_ANGLE,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = ROTATION_DURATION
                0f at HEAD_AND_TAIL_DELAY_DURATION - HEAD_AND_TAIL_DELAY_DURATION with CircularEasing
                JUMP_ROTATION_ANGLE at HEAD_AND_TAIL_ANIMATION_DURATION
            }
        ),
        label = "LoadingWheel - EndAngle",
    )
    // The tail holds at 0 until 666 ms and then eases to 290° by 1332 ms. The sweep therefore
    // grows from 0 to 290° in the first half and shrinks back to 0 in the second half.
    val startAngle: Float by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = JUMP_ROTATION_ANGLE,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = ROTATION_DURATION
                0f at HEAD_AND_TAIL_DELAY_DURATION with CircularEasing
                JUMP_ROTATION_ANGLE at durationMillis
            }
        ),
        label = "LoadingWheel - StartAngle",
    )

    // Padding of (40 − 33) / 2 = 3.5 dp on each side around a 33 dp canvas gives a 40 dp
    // footprint, before any size the caller's modifier adds.
    Canvas(
        modifier = modifier
            .progressSemantics()
            .padding((IndicatorSize - CircularIndicatorDiameter) / 2)
            .size(CircularIndicatorDiameter)
    ) {
        // The track is thinner than the arc. At density 1 this offset is (3 − 2) / 2 = 0.5 px of
        // extra inset, which centres the track under the arc.
        drawCircularIndicatorBackground(
            color = trackColor,
            stroke = backgroundStroke,
            strokeOffset = (foregroundStroke.width - backgroundStroke.width) / 2f,
        )

        // For example, rotation 2 gives 2 × 216 = 432, and 432 % 360 = 72°.
        val currentRotationValue: Float = currentRotation * ROTATION_ANGLE_OFFSET % 360f
        val sweep = abs(endAngle - startAngle)

        // drawArc measures 0° at three o'clock and runs clockwise, so the −90° offset moves the
        // zero point to twelve o'clock.
        drawIndeterminateCircularIndicator(
            startAngle = startAngle + (currentRotationValue + START_ANGLE_OFFSET + baseRotation),
            strokeCapOffset = ProgressIndicatorDefaults.CircularStrokeWidth,
            sweep = sweep,
            color = color,
            stroke = foregroundStroke,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingWheelPreview() {
    AppTheme {
        Box(
            modifier = Modifier.padding(AppTheme.dimens.padding.medium),
            contentAlignment = Alignment.Center,
        ) {
            LoadingWheel()
        }
    }
}

private const val JUMP_ROTATION_ANGLE: Float = 290f

// Other constants
private const val BASE_ROTATION_ANGLE: Float = 286f

// Animation constants
private const val HEAD_AND_TAIL_ANIMATION_DURATION = 666
private const val HEAD_AND_TAIL_DELAY_DURATION = 666
/**
 * Equals the head duration plus the delay before the tail moves (666 + 666), so the tail finishes
 * exactly when the period ends.
 */
private const val ROTATION_DURATION = 1332
private const val ROTATIONS_PER_CYCLE = 5

// Easing & Offsets
private val CircularEasing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
private const val ROTATION_ANGLE_OFFSET = 216f
private const val START_ANGLE_OFFSET = -90f

private fun DrawScope.drawCircularIndicator(
    startAngle: Float,
    sweep: Float,
    color: Color,
    stroke: Stroke,
    strokeOffset: Float = 0f,
) {
    val startAngleUI = startAngle
    val sweepUI = sweep
    val colorUI = color

    // Insets the arc by half the stroke width plus the offset so the stroke stays inside the bounds
    val strokeWidth = stroke.width
    val diameterOffset = strokeWidth / 2f + strokeOffset

    // Only the width is used for both sides of the arc. This relies on the canvas being square,
    // which the size modifier above provides.
    val arcDimen = size.width - 2 * diameterOffset

    drawArc(
        color = colorUI,
        startAngle = startAngleUI,
        sweepAngle = sweepUI,
        useCenter = false,
        topLeft = Offset(diameterOffset, diameterOffset),
        size = Size(arcDimen, arcDimen),
        style = stroke
    )
}

// Background Indicator - Draw Indicator
private fun DrawScope.drawCircularIndicatorBackground(
    color: Color,
    stroke: Stroke,
    strokeOffset: Float,
) = drawCircularIndicator(0f, 360f, color, stroke, strokeOffset)

// Shifts the start angle by the rounded cap's extent so the head of the arc lines up
private fun DrawScope.drawIndeterminateCircularIndicator(
    startAngle: Float,
    strokeCapOffset: Dp,
    sweep: Float,
    color: Color,
    stroke: Stroke
) {
    // Only a Butt cap gets no shift. The foreground stroke here is Round, so the shift applies.
    val strokeCapOffsetDegrees =
        if (stroke.cap == StrokeCap.Butt) {
            0f
        } else {

            // Dividing by the radius gives radians (arc length over radius), and 180/π converts
            // them to degrees before halving. For a 4 dp offset on the 16.5 dp radius: 4 / 16.5 ≈
            // 0.242 rad ≈ 13.9°, halved ≈ 6.9°.
            strokeCapOffset / (CircularIndicatorDiameter / 2) *
                    (180f / Math.PI.toFloat()) / 2f
        }

    return drawCircularIndicator(
        startAngle + strokeCapOffsetDegrees,
        // A minimal sweep keeps the stroke visible
        max(sweep, MIN_STROKE_LENGTH),
        color,
        stroke,
    )
}

/**
 * In degrees. The sweep reaches 0 at the very start of each period, when both angles are at 0, so
 * without this minimum the arc would vanish.
 */
private const val MIN_STROKE_LENGTH = 0.1f

// Size - Indicator
private val CircularIndicatorDiameter = 33.dp
/**
 * The outer box size. The difference from the diameter becomes the padding around the canvas.
 */
private val IndicatorSize = 40.dp

// Strokes
private val BackgroundStrokeWidth = 2.dp
private val ForegroundStrokeWidth = 3.dp
