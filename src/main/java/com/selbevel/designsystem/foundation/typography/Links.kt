/*
 * Holds three Compose TextStyle values for button and link text. Each uses
 * AppFonts.fonts.primaryFont with a line height 1.6 times its font size, so 13.sp gives 20.8.sp.
 */
package com.selbevel.designsystem.foundation.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Defaults are evaluated when each instance is created, so copy() can replace one style and keep
 * the other two.
 */
data class Links(
    val buttonText: TextStyle = TextStyle(
        fontWeight = FontWeight.ExtraBold,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 13.sp,
        lineHeight = 20.8.sp,
    ),
    val textLink13: TextStyle = TextStyle(
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 13.sp,
        lineHeight = 20.8.sp,
    ),
    val textLink16: TextStyle = TextStyle(
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.fonts.primaryFont,
        fontSize = 16.sp,
        lineHeight = 25.6.sp,
    ),
)
