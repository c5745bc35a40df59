/*
 * Applies spans to the opening-hours text, passing the first line that matches today's day-of-week
 * value to applySpans.
 */
package uk.co.zennevan.ziffit.basket.maps.formatting

import androidx.compose.ui.text.AnnotatedString
import uk.co.zennevan.ziffit.extension.dayOfWeek
import uk.co.zennevan.ziffit.util.formatting.util.applySpans
import java.util.Date

fun provideHighlightedDays(openingHours: String): AnnotatedString {
    val openingHoursLines = openingHours.split("\n")

    val selectedDay = Date().dayOfWeek
    // A line matches only when its whole text equals the day value, ignoring case.
    val lines = openingHoursLines.firstOrNull { it.equals(selectedDay, true) }

    return openingHours.applySpans(listOf("$lines"))
}
