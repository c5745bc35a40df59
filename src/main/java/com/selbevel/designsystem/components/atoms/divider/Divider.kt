/*
 * Draws a themed horizontal line by passing the theme's default thickness and divider colour to
 * Material3 HorizontalDivider. A preview shows it inside AppTheme.
 */
package com.selbevel.designsystem.components.atoms.divider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    thickness: Dp = AppTheme.dimens.divider.thickness1dp,
    color: Color = AppTheme.colors.colorDividerBackground,
) {
    // Arguments are passed by position, so their order must stay modifier, thickness, color.
    HorizontalDivider(modifier, thickness, color)
}

@Preview
@Composable
private fun DividerPreview() {
    // The default thickness and colour come from AppTheme, so the preview wraps the divider in it.
    AppTheme {
        Column(
            modifier = Modifier.padding(AppTheme.dimens.padding.xSmall1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Divider()
        }
    }
}
