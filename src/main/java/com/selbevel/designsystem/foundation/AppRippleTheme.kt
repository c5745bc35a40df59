/*
 * Builds RippleConfiguration values that share one set of alphas and differ only in colour: the
 * on-surface colour for the theme default, a button style's content colour, or the secondary
 * colour for links.
 */
package com.selbevel.designsystem.foundation

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import com.selbevel.designsystem.foundation.button.ButtonStyle

val defaultRippleAlpha =
    RippleAlpha(
        pressedAlpha = 0.12f,
        focusedAlpha = 0.12f,
        draggedAlpha = 0.08f,
        hoveredAlpha = 0.04f
    )

@Composable
fun appRippleTheme(): RippleConfiguration =
    RippleConfiguration(
        color = AppTheme.colors.colorOnSurface,
        rippleAlpha = defaultRippleAlpha
    )

/**
 * Unlike the other two, this is not composable, because it takes its colour from
 * buttonStyle.styleColors() rather than from AppTheme.
 */
fun buttonPressedRippleTheme(buttonStyle: ButtonStyle): RippleConfiguration =
    RippleConfiguration(
        color = buttonStyle.styleColors().contentColor,
        rippleAlpha = defaultRippleAlpha
    )

@Composable
fun linkPressedRippleTheme(): RippleConfiguration =
    RippleConfiguration(
        color = AppTheme.colors.colorSecondary,
        rippleAlpha = defaultRippleAlpha
    )
