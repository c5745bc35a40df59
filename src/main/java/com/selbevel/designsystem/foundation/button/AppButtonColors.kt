/*
 * Holds a button's four colours as plain values and converts them into Material 3 ButtonColors for
 * drawing. Disabled colours default to AppColors roles, read when each instance is built.
 */
package com.selbevel.designsystem.foundation.button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.selbevel.designsystem.foundation.AppColors

data class AppButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color = AppColors.colors.colorOnDisabledSurface,
    val disabledContentColor: Color = AppColors.colors.colorOnSurfaceLabel,
) {
    /**
     * Must be called from a composable because ButtonDefaults.buttonColors is composable. Each
     * field maps onto the Material parameter of the same name.
     */
    @Composable
    fun colors(): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )
}
