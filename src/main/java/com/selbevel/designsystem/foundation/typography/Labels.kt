package com.selbevel.designsystem.foundation.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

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
    val bold19: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Bold,
        fontSize = 19.sp,
        lineHeight = 30.4.sp,
    ),
    val bold16: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 22.4.sp,
    ),
    val book16: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 22.4.sp,
    ),
    val bold13: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        lineHeight = 15.6.sp,
    ),
    val regular13: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        lineHeight = 15.6.sp,
    ),
    val capsTiny: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        lineHeight = 17.6.sp,
        letterSpacing = 0.05.sp,
    ),
    val capsLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 25.6.sp,
        letterSpacing = 0.05.sp,
    ),
    val tagBold: TextStyle = TextStyle(
        fontFamily = AppFonts.fonts.primaryFont,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        lineHeight = 25.6.sp,
    ),
)
