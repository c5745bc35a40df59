/*
 * Shows a loading indicator with a logo: a rounded, filled box stacks LoadingWheel under a tinted
 * drawable, both centred. Colours default to theme tokens. The one color value goes to
 * LoadingWheel and also tints the image, so the two always match.
 */
package com.selbevel.designsystem.components.atoms.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.selbevel.designsystem.R
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Has no size of its own: the box wraps its children unless modifier sets a size, as the preview
 * does with 64 by 64.
 */
@Composable
fun LoadingWobLogo(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.colorSurface,
    color: Color = AppTheme.colors.colorSecondary,
    trackColor: Color = Color.Unspecified,
) {
    // Clip comes before background so the fill is cut to the rounded corners; in the other order
    // the fill would cover the full rectangle.
    Box(
        modifier = modifier
            .clip(shape = AppTheme.shapes.roundedCorner.xxSmall)
            .background(color = backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        LoadingWheel(
            color = color,
            trackColor = trackColor,
        )

        // Declared after the wheel, so Box draws it on top; a null contentDescription keeps it out
        // of accessibility output.
        Image(
            painter = painterResource(R.drawable.ic_wob_black_24dp),
            contentDescription = null,
            alignment = Alignment.Center,
            colorFilter = ColorFilter.tint(color),
        )
    }
}

@PreviewLightDark
@Composable
private fun LoadingWobLogoPreview() {
    AppTheme {
        LoadingWobLogo(
            modifier = Modifier
                .width(width = AppTheme.dimens.iconSize.size64)
                .height(height = AppTheme.dimens.iconSize.size64),
        )
    }
}
