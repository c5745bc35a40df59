/*
 * Wraps the Material 3 top app bars: a flag picks the centred or the start-aligned variant, and
 * both get the same colours and optional shadow.
 */
package com.selbevel.designsystem.components.organisms.appbar

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.RowScope
import com.selbevel.designsystem.foundation.AppTheme

/**
 * The design system's app bar: a Material 3 top app bar in the given colour, with the title at the
 * start or centred.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.colorSurface,
    elevation: Dp = Dp.Unspecified,
    navigationIcon: @Composable () -> Unit = {},
    titleContent: @Composable () -> Unit = {},
    centreAlignTitle: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Only the container colour follows backgroundColor; the navigation icon, title and actions
    // always take colorOnSurface.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = backgroundColor,
        navigationIconContentColor = AppTheme.colors.colorOnSurface,
        titleContentColor = AppTheme.colors.colorOnSurface,
        actionIconContentColor = AppTheme.colors.colorOnSurface,
    )
    // Dp.Unspecified, the default, adds no shadow; any other value, 0.dp included, adds a shadow
    // of that elevation.
    val barModifier = if (elevation == Dp.Unspecified) modifier else modifier.shadow(elevation)
    if (centreAlignTitle) {
        // The centred variant puts the title in the middle of the bar whatever the widths of the
        // navigation icon and actions.
        CenterAlignedTopAppBar(
            title = titleContent,
            modifier = barModifier,
            navigationIcon = navigationIcon,
            actions = actions,
            colors = colors,
        )
    } else {
        // Fully qualified because this function's own name, TopAppBar, hides the Material one.
        androidx.compose.material3.TopAppBar(
            title = titleContent,
            modifier = barModifier,
            navigationIcon = navigationIcon,
            actions = actions,
            colors = colors,
        )
    }
}
