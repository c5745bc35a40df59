/*
 * Draws a gauge: a partial circular track, a filled arc in proportion to value over max, a centred
 * icon, and the number below it. PartialCircularIconProgress caps the value, turns it into a 0..1
 * fraction, and animates both the number and the fraction. It then passes the animated fraction to
 * PartialCircularProgress, which paints the track and then the fill on a Canvas. Sizes, colours,
 * angles and the icon all come from the config.
 */
package com.selbevel.designsystem.components.molecules.progressbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun PartialCircularIconProgress(
    modifier: Modifier = Modifier,
    value: Int,
    max: Int,
    config: PartialCircularIconProgressConfig = PartialCircularIconProgressConfig.defaults()
) {

    // The value is capped at max but not raised from below, so value 40 with max 30 shows 30.
    // Keying remember on value and max resets this state whenever either input changes.
    val currentValue = remember(value, max) { mutableIntStateOf(value.coerceAtMost(max)) }
    // The fraction is the capped value divided by max, clamped to 0..1. For example, 10/30 gives
    // about 0.333.
    val currentProgress =
        remember(value, max) { mutableFloatStateOf(((currentValue.intValue).toFloat() / max).coerceIn(0f, 1f)) }

    // The shown number animates toward the new target, so it counts up or down instead of jumping.
    val animatedValue by animateIntAsState(
        targetValue = currentValue.intValue,
        label = "partialCircularIconProgressCurrentValue"
    )

    val animatedProgress by animateFloatAsState(
        targetValue = currentProgress.floatValue,
        label = "partialCircularIconProgressCurrentProgress"
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box stacks its children centred, and later children draw on top. The arc's Canvas fills
        // this containerSize square.
        Box(
            modifier = Modifier
                .padding(AppTheme.dimens.padding.small)
                .size(config.containerSize),
            contentAlignment = Alignment.Center
        ) {
            PartialCircularProgress(
                backgroundColor = config.backgroundColor,
                strokeWidth = config.strokeWidth,
                startAngle = config.startAngle,
                sweepAngle = config.sweepAngle,
                progressColor = config.progressColor,
                progress = animatedProgress,
            )
            Icon(
                painter = painterResource(config.iconRes),
                contentDescription = null,
                modifier = Modifier.size(config.iconSize),
                tint = config.progressColor
            )
            // Shifting the text down by half the container size moves it from the centre to the
            // bottom edge. Offset changes only placement, not measured size, so the text can
            // extend past the Box.
            Text(
                text = animatedValue.toString(),
                modifier = Modifier.offset(y = config.containerSize / 2),
                color = config.progressColor,
                style = AppTheme.typography.labels.bold19
            )
        }

    }
}

@Composable
fun PartialCircularProgress(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    strokeWidth: Dp,
    startAngle: Float,
    sweepAngle: Float,
    progressColor: Color,
    progress: Float
) {

    Canvas(modifier = modifier.fillMaxSize()) {
        // Square arc bounds centered within the smaller canvas dimension
        val diameter = size.minDimension / 2 * 2
        val inset = (size.minDimension - diameter) / 2

        // The track uses the full sweep and is drawn first, so the progress arc paints over it.
        // Angles are in degrees, with 0 at three o'clock and positive values turning clockwise.
        drawArc(
            color = backgroundColor,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = Size(diameter, diameter),
            style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
        )

        // With a 270-degree sweep and progress 0.5, the fill covers 135 degrees from startAngle.
        val progressAngle = sweepAngle * progress
        drawArc(
            color = progressColor,
            startAngle = startAngle,
            sweepAngle = progressAngle,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = Size(diameter, diameter),
            style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PartialCircularIconProgressOverflowPreview() {
    // Value above max, showing the cap at 30 and a full arc.
    PartialCircularIconProgress(value = 40, max = 30)
}

@Preview(showBackground = true)
@Composable
private fun PartialCircularIconProgressPreview() {
    // Value 10 of 30, so about a third of the sweep is filled.
    PartialCircularIconProgress(value = 10, max = 30)
}
