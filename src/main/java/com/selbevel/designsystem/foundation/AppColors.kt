/*
 * Defines the raw palette, groups it into named colour roles in AppColors, and exposes a default
 * set through the LocalAppColors composition local, which AppTheme provides and AppTheme.colors
 * reads. debugColors builds a Material3 ColorScheme with every slot set to one colour. AppTheme
 * passes that scheme to MaterialTheme, so a Material component that draws from the scheme rather
 * than from AppTheme.colors shows up in magenta by default.
 */
package com.selbevel.designsystem.foundation

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Global color palette. Don't use these directly; Use colors from [AppTheme].
 */
val GreenDark = Color(0xFF005748)
val GreenMid = Color(0xFF30844A)
val GreenLight = Color(0xFFECF9ED)
val GreenExtraLight = Color(0xFFF8FFF8)
val WhiteNatural = Color(0xFFF8F6F4)
val Black = Color(0xF0000000)
val GreyDark = Color(0xFF1D1D1D)
val White = Color(0xFFFFFFFF)
val Grey1 = Color(0xFF5E5E5E)
val Grey2 = Color(0xFFD9D9D9)
val Grey3 = Color(0xFFF0F0F0)
val GreyLight = Color(0xFFF8F8F8)
val Pink = Color(0xFFE5657C)
val Yellow = Color(0xFFFFD731)
val Rust = Color(0xFFE9634E)
val Blurple = Color(0xFF6883FF)
val Lilac = Color(0xFF9581CB)
val GreenWob = Color(0xFF46A270)
val Red = Color(0xFFBD0000)
val Pinkish = Color(0xFFFCF5FA)
val InPostYellow = Color(0xFFFECA19)
val InPostGrey = Color(0xFF343534)
val InPostGrey50 = Color(0x80343534)
/**
 * The leading 0x80 is the alpha byte, 128 of 255 or about 50% opacity, so this white lets half of
 * whatever lies beneath show through.
 */
val White50 = Color(0x80FFFFFF)

/**
 * The colour roles of the theme, each taken from the palette above.
 */
class AppColors(
    val colorPrimary: Color = GreenDark,
    val colorOnPrimary: Color = White,
    val colorSecondary: Color = GreenMid,
    val colorOnSecondary: Color = White,
    val colorBackground: Color = WhiteNatural,
    val colorOnBackground: Color = GreyDark,
    val colorSurface: Color = White,
    val colorOnSurface: Color = GreyDark,
    val colorOnSurfaceLabel: Color = Grey1,
    val colorOnSurfaceFocused: Color = GreyDark,
    val colorOnSurfaceUnfocused: Color = Grey2,
    val colorOnSurfaceDisabled: Color = Grey2,
    val colorOnDisabledSurface: Color = Grey3,
    val colorError: Color = Red,
    val colorOnError: Color = White,
    val colorDividerBackground: Color = Grey3,
    val colorDragHandle: Color = Grey2,
    val colorCameraBackground: Color = Black,
    val colorBannerBackground: Color = GreyLight,
    val colorBannerSuccessBackground: Color = GreenLight,
    val colorNotificationBannerBackground: Color = GreenExtraLight,
    val colorIncentiveMessagingBannerBackground: Color = Pinkish,
    val colorPromoBackground: Color = GreenLight,
) {
    // Each role defaults to a palette colour, so a caller can build AppColors(colorPrimary = Pink)
    // to change one role and keep the rest.
    companion object {
        /**
         * The one shared default instance. LocalAppColors yields it when no AppTheme has provided
         * colours higher in the tree, so it is also the fallback for AppTheme's colors parameter
         * at the outermost call.
         */
        val colors = AppColors()
    }
}

/**
 * A composition local that gives access to the colors of the theme.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors.colors }

/**
 * A color scheme that uses [debugColor] for every one of its colors.
 */
fun debugColors(debugColor: Color = Color.Magenta) =
    ColorScheme(
        debugColor, debugColor, debugColor, debugColor, debugColor, debugColor,
        debugColor, debugColor, debugColor, debugColor, debugColor, debugColor,
        debugColor, debugColor, debugColor, debugColor, debugColor, debugColor,
        debugColor, debugColor, debugColor, debugColor, debugColor, debugColor,
        debugColor, debugColor, debugColor, debugColor, debugColor, debugColor,
        debugColor, debugColor, debugColor, debugColor, debugColor, debugColor
    )
