/*
 * Draws a string resource as text on a green pill with theme padding around it, and has a preview
 * that shows it with a stock label.
 */
package com.selbevel.designsystem.components.atoms.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.greenMid
import com.selbevel.designsystem.foundation.white

/**
 * text is a string resource id, not the text itself; the default cornerRadius of 50 rounds the
 * ends fully, and 0 gives square corners.
 */
@Composable
fun PillShapedBadge(
    cornerRadius: Int = 50,
    text: Int,
    contentColor: Color = white,
    contentStyle: TextStyle = AppTheme.typography.labels.bold13
) {
    // The background is applied before the padding, so the green fill also covers the padded area
    // around the text.
    Box(
        modifier = Modifier
            .background(
                color = greenMid,
                // cornerRadius is a percentage of the badge size
                shape = RoundedCornerShape(percent = cornerRadius)
            )
            .padding(
                horizontal = AppTheme.dimens.padding.small,
                vertical = AppTheme.dimens.padding.xSmall1
            )
    ) {
        Text(
            text = stringResource(text),
            color = contentColor,
            style = contentStyle
        )
    }
}

@Composable
private fun PillShapedBadgePreview() {
    // Wrapped in AppTheme so the badge has the theme typography and dimensions it reads.
    AppTheme {
        PillShapedBadge(
            text = R.string.action_ok
        )
    }
}
