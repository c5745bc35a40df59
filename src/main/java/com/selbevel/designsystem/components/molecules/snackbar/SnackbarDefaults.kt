/*
 * Gathers the default styling for Snackbar: a colors factory that falls back to theme colors for
 * any argument left out, a 48 dp minimum height, square corners from a zero-radius rounded shape,
 * and a 40 dp action button size. Success and error text both default to the surface color, while
 * the backgrounds differ: secondary for success and on-surface for error.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Contains the default values used for [Snackbar]
 */
object SnackbarDefaults {


    /**
     * Creates a [SnackbarColors] with default styling.
     */
    @Composable
    fun colors(
        successTextColor: Color = AppTheme.colors.colorSurface,
        errorTextColor: Color = AppTheme.colors.colorSurface,
        successBackgroundColor: Color = AppTheme.colors.colorSecondary,
        errorBackgroundColor: Color = AppTheme.colors.colorOnSurface,
    ): SnackbarColors = SnackbarColors(
        successTextColor = successTextColor,
        errorTextColor = errorTextColor,
        successBackgroundColor = successBackgroundColor,
        errorBackgroundColor = errorBackgroundColor,
    )

    /**
     * The minimum height of the snackbar
     */
    internal fun minHeight(): Dp = 48.dp

    /**
     * The rounded corner shape
     */
    internal fun shape(): RoundedCornerShape = RoundedCornerShape(0.dp)

    internal val ActionButtonSize: Dp = 40.dp
}
