/*
 * Maps each button style variant to its colour set and optional border. styleColors dispatches on
 * the subclass to its type enum, buttonColors wraps the result for Material, and border draws an
 * outline only for Outlined.
 */
package com.selbevel.designsystem.foundation.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import com.selbevel.designsystem.foundation.AppTheme

sealed class ButtonStyle {

    /**
     * Only Filled forwards enabled; SpecialUse passes isInverted instead, and the other branches
     * take no argument.
     */
    fun styleColors(enabled: Boolean = true): AppButtonColors = when (this) {
        is Filled -> type.buttonColors(enabled)
        is Inverted -> type.buttonColors()
        is Outlined -> type.buttonColors()
        is SpecialUse -> type.buttonColors(isInverted)
    }

    @Composable
    fun buttonColors(enabled: Boolean): ButtonColors = styleColors(enabled).colors()

    @Composable
    fun border(enabled: Boolean = true): BorderStroke? = when (this) {
        is Outlined -> BorderStroke(
            width = AppTheme.dimens.button.outlinedBorderWidth,
            color = when {
                // Reads the outlined type's colours, since the border has no colour set of its
                // own.
                enabled -> type.buttonColors().contentColor
                else -> type.buttonColors().disabledContentColor
            },
        )
        else -> null
    }
}
