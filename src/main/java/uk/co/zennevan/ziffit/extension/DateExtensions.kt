/*
 * Formats dates as display strings by region and moves them back in time. The long form builds an
 * English ordinal suffix first and quotes it into the pattern.
 */
@file:JvmName("_DateKt")

package uk.co.zennevan.ziffit.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private fun dayOfMonthSuffix(n: Date): String {
    val c = Calendar.getInstance().apply {
        time = n
    }
    val day = c.get(Calendar.DAY_OF_MONTH)
    return when {
        // This check comes first so that 11, 12 and 13 get th instead of st, nd or rd; for example
        // 22 gives nd and 12 gives th.
        day in 11..13 -> "th"
        day % 10 == 1 -> "st"
        day % 10 == 2 -> "nd"
        day % 10 == 3 -> "rd"
        else -> "th"
    }
}

inline fun Date.earlier(milliseconds: Int): Date = Calendar.getInstance().apply {
    time = this@earlier
    add(Calendar.MILLISECOND, -milliseconds)
}.time

/**
 * Only the exact string GB gives day-first order; any other region, including lowercase gb, gets
 * the US month-first form.
 */
fun Date.formatDate(region: String): String = if (region == "GB") {
    SimpleDateFormat("dd/MM/yyyy", Locale.UK)
} else {
    SimpleDateFormat("MM/dd/yyyy", Locale.US)
}.format(this)

fun Date.formatDateTime(region: String): String = if (region == "GB") {
    SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK)
} else {
    SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US)
}.format(this)

fun Date.formattedLong(): String {
    val suffix = dayOfMonthSuffix(this)
    return SimpleDateFormat(
        "EEEE d'$suffix' MMMM yyyy",
        Locale.getDefault()
    ).format(this)
}

inline val Date.dayOfWeek: String
    get() = SimpleDateFormat(
        "EEEE",
        Locale.UK
    ).format(this)

/**
 * Strictly greater: a date exactly maxAgeMs old is not older, and a future date never is.
 */
inline fun Date.isOlderThan(maxAgeMs: Long): Boolean =
    Date().time - time > maxAgeMs
