/*
 * Formats a distance using the given or default locale's number format plus a unit suffix. Miles
 * and Kilometers follow the same path and differ only in the suffix.
 */
package uk.co.zennevan.ziffit.util

import java.text.NumberFormat
import java.util.Locale

object Units {

    interface Unit {

        fun formatted(locale: Locale): String

        fun formatted() = formatted(Locale.getDefault())
    }

    class Miles(
        val value: Float
    ) : Unit {

        override fun formatted(locale: Locale): String {
            val numberFormat = NumberFormat.getInstance(locale)
            // For example, 1234.5 with Locale.UK gives 1,234.5mi. The default format keeps at most
            // three fraction digits.
            return "${numberFormat.format(value)}mi"
        }
    }

    class Kilometers(
        val value: Float
    ) : Unit {

        override fun formatted(locale: Locale): String {
            val numberFormat = NumberFormat.getInstance(locale)
            return "${numberFormat.format(value)}km"
        }
    }

}
