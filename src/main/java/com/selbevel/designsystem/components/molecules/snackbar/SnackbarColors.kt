/*
 * Maps a SnackbarType to one of four stored colors, so each type gets its own text and background
 * color.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.belnovio.common.snackbar.SnackbarType

/**
 * Text and background colors of a [Snackbar] for each [SnackbarType]
 */
@Immutable
data class SnackbarColors(
    private val successTextColor: Color,
    private val errorTextColor: Color,
    private val successBackgroundColor: Color,
    private val errorBackgroundColor: Color,
) {

    /**
     * The when has no else branch and lists both SUCCESS and ERROR, so a new SnackbarType value
     * will not compile until it gets a branch here and in textColor.
     */
    @Composable
    fun backgroundColor(type: SnackbarType): Color =
        when(type) {
            SnackbarType.SUCCESS -> successBackgroundColor
            SnackbarType.ERROR -> errorBackgroundColor
        }

    @Composable
    fun textColor(type: SnackbarType): Color =
        when(type) {
            SnackbarType.SUCCESS -> successTextColor
            SnackbarType.ERROR -> errorTextColor
        }
}
