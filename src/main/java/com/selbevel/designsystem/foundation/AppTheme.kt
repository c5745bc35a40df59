package com.selbevel.designsystem.foundation

import androidx.compose.runtime.Composable
import com.selbevel.designsystem.foundation.typography.AppFonts
import com.selbevel.designsystem.foundation.typography.AppTypography
import com.selbevel.designsystem.foundation.typography.LocalAppFont
import com.selbevel.designsystem.foundation.typography.LocalAppTypography

/**
 * Entry point for theme values; each getter reads a composition local, so it only works inside
 * composition and returns the defaults when no provider is set above the caller.
 */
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
