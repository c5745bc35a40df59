/*
 * Keeps two composable lambdas as fixed object properties: a sample progress bar with text, and
 * that same bar drawn on a Surface in the theme's surface colour.
 */
package com.selbevel.designsystem.components.molecules.progressbar

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.selbevel.designsystem.foundation.AppTheme

object ComposableSingletonsLinearProgressWithText {
    /**
     * A progress of 0.5f shows the bar half filled.
     */
    internal val progressContent: @Composable () -> Unit = {
        LinearProgressWithText(
            text = "10 items required or minimum £5.00 to complete trade",
            progress = 0.5f,
            width = 300.dp,
        )
    }

    internal val surfaceContent: @Composable () -> Unit = {
        Surface(
            color = AppTheme.colors.colorSurface,
            content = progressContent,
        )
    }
}
