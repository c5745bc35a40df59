/*
 * Defines a mobile text scale as Compose TextStyle defaults drawn from two font families in
 * AppFonts.fonts. header1Big, header1 and header2 use secondaryFont at Black weight. The other
 * header styles, the body styles and keyboard use primaryFont. Headers keep a line height 1.2
 * times their font size, as in 28.sp to 33.6.sp, and body styles keep 1.6 times, as in 13.sp to
 * 20.8.sp.
 */
package com.selbevel.designsystem.foundation.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * header4, header5 and header6 share a 16.sp size and a 19.2.sp line height, so only their weight
 * tells them apart: SemiBold, Bold and ExtraBold. keyboard, at 26.sp, is the largest primaryFont
 * style.
 */
data class Mobile(
    val header1Big: TextStyle = TextStyle(
        fontWeight = FontWeight.Black,
        fontFamily = AppFonts.fonts.secondaryFont,
        fontSize = 36.sp,
        lineHeight = 43.2.sp,
    ),
    val header1: TextStyle = TextStyle(
        fontWeight = FontWeight.Black,
        fontFamily = AppFonts.fonts.secondaryFont,
        fontSize = 28.sp,
        lineHeight = 33.6.sp,
    ),
    val header2: TextStyle = TextStyle(
        fontWeight = FontWeight.Black,
        fontFamily = AppFonts.fonts.secondaryFont,
        fontSize = 23.sp,
        lineHeight = 27.6.sp,
    ),
    val header3: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 19.sp,
        lineHeight = 22.8.sp,
    ),
    val header4: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 16.sp,
        lineHeight = 19.2.sp,
    ),
    val header5: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 16.sp,
        lineHeight = 19.2.sp,
    ),
    val header6: TextStyle = TextStyle(
        fontWeight = FontWeight.ExtraBold,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 16.sp,
        lineHeight = 19.2.sp,
    ),
    val body16: TextStyle = TextStyle(
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 16.sp,
        lineHeight = 25.6.sp,
    ),
    val body13: TextStyle = TextStyle(
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 13.sp,
        lineHeight = 20.8.sp,
    ),
    val body12: TextStyle = TextStyle(
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 12.sp,
        lineHeight = 19.2.sp,
    ),
    val keyboard: TextStyle = TextStyle(
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 26.sp,
        lineHeight = 25.6.sp,
    ),
)
