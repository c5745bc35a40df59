/*
 * Formats a distance for display. Miles win only for a UK or US locale when a mile value is given;
 * otherwise kilometres are used, and "-" when neither value applies.
 */
package uk.co.zennevan.ziffit.util

import java.util.Locale

class DistanceFormatter(private val locale: Locale) {

    fun format(kilometers: Float?, miles: Float? = null): String {
        return if (listOf(Locale.UK, Locale.US).contains(locale) && miles != null) {
            Units.Miles(miles).formatted()
        } else if (kilometers != null) {
            Units.Kilometers(kilometers).formatted()
        } else {
            "-"
        }
    }

    companion object {
        /**
         * Reads the default locale on each access and builds a new formatter every time.
         */
        val instance get() = getInstance(Locale.getDefault())
        fun getInstance(locale: Locale): DistanceFormatter = DistanceFormatter(locale)
    }
}
