package com.selbevel.designsystem.foundation.typography

import H1.Y0_2
import L1.C_2
import W1.w_2

/**
 * Label text styles for the theme.
 *
 * @property bold19 Bold Label 19
 * @property bold16 Bold Label 16
 * @property book16 Book Label 16
 * @property bold13 Bold Label 13
 * @property regular13 Regular Label 13
 * @property capsTiny Caps Tiny
 * @property capsLarge Caps Large
 * @property tagBold Tag Bold
 */
data class Labels(
    val bold19: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.l(),
        fontSize = w_2.f(19),
        lineHeight = w_2.d(30.4),
    ),
    val bold16: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.l(),
        fontSize = w_2.f(16),
        lineHeight = w_2.d(22.4),
    ),
    val book16: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.i(),
        fontSize = w_2.f(16),
        lineHeight = w_2.d(22.4),
    ),
    val bold13: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.l(),
        fontSize = w_2.f(13),
        lineHeight = w_2.d(15.6),
    ),
    val regular13: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.i(),
        fontSize = w_2.f(13),
        lineHeight = w_2.d(15.6),
    ),
    val capsTiny: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.i(),
        fontSize = w_2.f(11),
        lineHeight = w_2.d(17.6),
        letterSpacing = w_2.d(0.05),
    ),
    val capsLarge: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.i(),
        fontSize = w_2.f(16),
        lineHeight = w_2.d(25.6),
        letterSpacing = w_2.d(0.05),
    ),
    val tagBold: Y0_2 = Y0_2(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = C_2.e.l(),
        fontSize = w_2.f(12),
        lineHeight = w_2.d(25.6),
    ),
)
