/*
 * Installs the design system's tokens into the composition and reads them back. The AppTheme
 * function provides colours, dimensions, fonts, typography and shapes as composition locals. It
 * then wraps the content in a MaterialTheme and sets the default text style, ripple and selection
 * colours. The AppTheme object's getters read the locals that are current at the call site.
 */
package com.selbevel.designsystem.foundation

import androidx.compose.runtime.Composable
import com.selbevel.designsystem.foundation.typography.AppFonts
import com.selbevel.designsystem.foundation.typography.AppTypography
import com.selbevel.designsystem.foundation.typography.LocalAppFont
import com.selbevel.designsystem.foundation.typography.LocalAppTypography
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider

object AppTheme {
    val colors: AppColors
        @Composable get() = LocalAppColors.current
    val fonts: AppFonts
        @Composable get() = LocalAppFont.current
    val typography: AppTypography
        @Composable get() = LocalAppTypography.current
    val dimens: AppDimens
        @Composable get() = LocalAppDimens.current
    val shapes: AppShapes
        @Composable get() = LocalAppShapes.current
}

/**
 * The parameter defaults read the current locals. A nested AppTheme call therefore inherits the
 * values of the enclosing theme and changes only the arguments it is given.
 */
@Composable
fun AppTheme(
    colors: AppColors = AppTheme.colors,
    dimens: AppDimens = AppTheme.dimens,
    typography: AppTypography = AppTheme.typography,
    fonts: AppFonts = AppTheme.fonts,
    shapes: AppShapes = AppTheme.shapes,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppDimens provides dimens,
        LocalAppFont provides fonts,
        LocalAppTypography provides typography,
        LocalAppShapes provides shapes,
    ) {
        MaterialTheme(colorScheme = debugColors()) {
            // This sits inside the first provider because AppTheme.typography, appRippleTheme and
            // appTextSelectionColors read the locals that were just set. Outside it, they would
            // see the enclosing values instead.
            CompositionLocalProvider(
                LocalTextStyle provides AppTheme.typography.mobile.body13,
                LocalRippleConfiguration provides appRippleTheme(),
                LocalTextSelectionColors provides appTextSelectionColors(),
                content = content,
            )
        }
    }
}
