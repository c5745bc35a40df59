package uk.co.zennevan.ziffit.data.extension

import android.content.SharedPreferences

// Doubles are stored as their raw long bits; -1 marks a missing value
fun SharedPreferences.getDouble(key: String, value: Double?) =
        when (val longBits = getLong(key, value?.toRawBits() ?: -1L)) {
            -1L -> null
            else -> Double.fromBits(longBits)
        }

/**
 * A null value removes the key, so a later read falls back to the caller's default.
 */
fun SharedPreferences.Editor.putDouble(key: String, value: Double?) {
    value?.let(Double::toRawBits)
            ?.let { putLong(key, it) }
            ?: remove(key)
}
