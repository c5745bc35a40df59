package com.selbevel.designsystem.foundation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A class for the global shapes used in this app. Do not use these directly; Use shapes from [AppTheme] instead.
 */
data class AppShapes(
    val roundedCorner: RoundedCorner = RoundedCorner(),
    val card: Shape = RoundedCornerShape(8.dp),
    val bottomSheet: Shape = RoundedCornerShape(
        topStart = 28.dp,
        topEnd = 28.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
) {
    /**
     * Corner radii grow from 4dp to 16dp; small matches the default card radius of 8dp.
     */
    data class RoundedCorner(
        val xxSmall: Shape = RoundedCornerShape(4.dp),
        val xSmall: Shape = RoundedCornerShape(6.dp),
        val small: Shape = RoundedCornerShape(8.dp),
        val medium: Shape = RoundedCornerShape(10.dp),
        val large: Shape = RoundedCornerShape(12.dp),
        val xLarge: Shape = RoundedCornerShape(16.dp)
    )
}

/**
 * A composition local that gives access to the shapes in this app.
 */
internal val LocalAppShapes = staticCompositionLocalOf { AppShapes() }
