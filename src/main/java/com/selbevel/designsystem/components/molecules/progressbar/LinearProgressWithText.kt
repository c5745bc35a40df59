/*
 * Draws a horizontal progress bar with a caption under it, styled from AppTheme. The String
 * overload only wraps its text in an AnnotatedString and forwards every other argument to the
 * AnnotatedString overload. That overload does all the layout: it animates toward the given
 * progress and stacks the bar above the text in a centred Column.
 */
package com.selbevel.designsystem.components.molecules.progressbar

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.grey3

/**
 * Plain-text entry point. Its default width is Dp.Unspecified, which widthIn treats as no upper
 * limit.
 */
@Composable
fun LinearProgressWithText(
    modifier: Modifier = Modifier,
    text: String,
    progress: Float,
    width: Dp = Dp.Unspecified,
    color: Color = AppTheme.colors.colorPrimary,
    trackColor: Color = grey3,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle = AppTheme.typography.mobile.body13
) {
    LinearProgressWithText(
        modifier,
        text = buildAnnotatedString { append(text) },
        progress,
        width,
        color,
        trackColor,
        textAlign,
        textStyle
    )
}

@Composable
fun LinearProgressWithText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    progress: Float,
    width: Dp = Dp.Infinity,
    color: Color = AppTheme.colors.colorPrimary,
    trackColor: Color = grey3,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle = AppTheme.typography.mobile.body13
) {
    // Each new progress value starts an animation from the value currently shown instead of
    // jumping, so going from 0.2 to 0.6 passes through the values between them. The target is not
    // clamped here.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        label = "linearProgressWithTextAnimation"
    )
    // Both paddings come after fillMaxWidth, so the Column still takes the full width and its
    // content is inset inside it. spacedBy leaves a small gap between the bar and the caption.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                bottom = AppTheme.dimens.padding.small
            )
            .padding(
                horizontal = AppTheme.dimens.padding.medium
            ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // widthIn limits the space offered to the bar to at most width. The progress lambda reads
        // animatedProgress, so each animation frame reaches the indicator. The empty
        // drawStopIndicator lambda draws nothing at the end of the track.
        LinearProgressIndicator(
            modifier = Modifier
                .widthIn(max = width)
                .fillMaxWidth()
                .wrapContentWidth(),
            progress = { animatedProgress },
            color = color,
            trackColor = trackColor,
            strokeCap = StrokeCap.Round,
            gapSize = (-15).dp,
            drawStopIndicator = {}
        )
        // textAlign applies within the Text's own width, while the Column centres the Text
        // horizontally.
        Text(
            text = text,
            textAlign = textAlign,
            style = textStyle
        )
    }
}

@Preview(name = "Light mode", showBackground = true)
@Preview(name = "Dark mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun LinearProgressWithTextPreview() {
    AppTheme {
    }
}
