/*
 * Builds the two bundled font families from font resources and exposes AppFonts to composables
 * through a static composition local.
 */
package com.selbevel.designsystem.foundation.typography

import androidx.compose.runtime.staticCompositionLocalOf

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.selbevel.designsystem.R

/**
 * Each weight has an upright and an italic face. Both book and regular register FontWeight.Normal,
 * so two faces share each Normal weight and style pair, and Compose's font matching decides
 * between them. Heavy is mapped to ExtraBold.
 */
internal val filsonPro = FontFamily(
    Font(R.font.filson_pro_thin, FontWeight.Thin),
    Font(R.font.filson_pro_thin_italic, FontWeight.Thin, FontStyle.Italic),
    Font(R.font.filson_pro_light, FontWeight.Light),
    Font(R.font.filson_pro_light_italic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.filson_pro_book, FontWeight.Normal),
    Font(R.font.filson_pro_book_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.filson_pro_regular, FontWeight.Normal),
    Font(R.font.filson_pro_regular_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.filson_pro_medium, FontWeight.Medium),
    Font(R.font.filson_pro_medium_italic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.filson_pro_bold, FontWeight.Bold),
    Font(R.font.filson_pro_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.filson_pro_heavy, FontWeight.ExtraBold),
    Font(R.font.filson_pro_heavy_italic, FontWeight.ExtraBold, FontStyle.Italic),
    Font(R.font.filson_pro_black, FontWeight.Black),
    Font(R.font.filson_pro_black_italic, FontWeight.Black, FontStyle.Italic),
)

/**
 * Only a bold upright face is registered, so requests for any other weight or for italic have only
 * this face to draw on.
 */
internal val rocaTwo = FontFamily(
    Font(R.font.roca_two_bold, FontWeight.Bold),
)

/**
 * Because the local is static, providing a new value recomposes the whole subtree under the
 * provider rather than only the composables that read it. Without a provider, the value comes from
 * AppFonts.fonts, so any reassignment of that field must happen before composition first needs the
 * default.
 */
val LocalAppFont = staticCompositionLocalOf { AppFonts.fonts }
