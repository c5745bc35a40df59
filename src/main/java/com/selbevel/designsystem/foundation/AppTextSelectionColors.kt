/*
 * Derives the text selection colours from the theme's secondary colour: the handles use it as is,
 * and the highlight behind selected text uses it at 30% alpha.
 */
package com.selbevel.designsystem.foundation

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable

const val CONTENT_COLOR_ALPHA = 0.3f

@Composable
internal fun appTextSelectionColors() =
    TextSelectionColors(
        handleColor = AppTheme.colors.colorSecondary,
        backgroundColor = AppTheme.colors.colorSecondary.copy(alpha = CONTENT_COLOR_ALPHA)
    )
