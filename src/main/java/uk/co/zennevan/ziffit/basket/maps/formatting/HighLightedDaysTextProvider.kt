package uk.co.zennevan.ziffit.basket.maps.formatting

import H1.e_2
import uk.co.zennevan.ziffit.extension.getDayOfWeek
import uk.co.zennevan.ziffit.util.formatting.util.applySpans
import java.util.Date

fun provideHighlightedDays(openingHours: String): e_2 {
    val openingHoursLines = openingHours.split("\n")

    val selectedDay = Date().getDayOfWeek()
    // Only a line equal to today's day name, ignoring case, is picked; lines with text after the
    // name never match.
    val lines = openingHoursLines.firstOrNull { it.equals(selectedDay, true) }

    return openingHours.applySpans(listOf("$lines"))
}
