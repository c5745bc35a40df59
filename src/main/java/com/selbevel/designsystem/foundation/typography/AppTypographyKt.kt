package com.selbevel.designsystem.foundation.typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.tooling.preview.Preview

import com.selbevel.designsystem.foundation.AppTheme

/**
 * The default is read when no provider is present, not fixed at declaration.
 */
val LocalAppTypography = staticCompositionLocalOf { AppTypography.Typography }

@Preview
@Composable
private fun AppTypographyPreview() {
    AppTheme {
    }
}
