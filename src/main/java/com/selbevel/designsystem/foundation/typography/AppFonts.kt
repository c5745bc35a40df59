/*
 * Holds the primary and secondary font families, with a shared, reassignable default instance.
 */
package com.selbevel.designsystem.foundation.typography

import androidx.compose.ui.text.font.FontFamily

data class AppFonts(
    val primaryFont: FontFamily = filsonPro,
    val secondaryFont: FontFamily = rocaTwo
) {
    companion object {
        /**
         * LocalAppFont uses this value as its default.
         */
        var fonts = AppFonts()
    }
}
