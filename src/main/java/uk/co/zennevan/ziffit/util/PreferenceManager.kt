/*
 * Stores a few app flags, a rating version and two timestamps in SharedPreferences, each exposed
 * as a property. Each getter reads the key with a default, and each setter writes through an
 * editor and calls apply(). The companion builds one instance lazily from the settings file and
 * caches it, while the public constructor accepts prefs directly. Dates are kept as epoch
 * milliseconds: a missing key reads back as -1 and then as null, and assigning null removes the
 * key.
 */
package uk.co.zennevan.ziffit.util

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import java.util.Date
import uk.co.zennevan.ziffit.data.util.SharedPrefManager

class PreferenceManager(private val prefs: SharedPreferences) {

    companion object {

        private const val PREF_FILE_SETTINGS = "ziffit_settings"

        @VisibleForTesting
        internal const val PREF_KEY_USER_ONBOARDED = "user_onboarded"
        @VisibleForTesting
        internal const val PREF_KEY_IS_NOTIFICATION_SETTINGS_SET = "PREF_KEY_IS_NOTIFICATION_SETTINGS_SET"
        @VisibleForTesting
        internal const val PREF_KEY_LAST_CAN_CHECKOUT = "PREF_KEY_LAST_CAN_CHECKOUT"
        @VisibleForTesting
        internal const val PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE = "PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE"
        @VisibleForTesting
        internal const val PREF_KEY_RATING_VERSION = "PREF_KEY_RATING_VERSION"
        @VisibleForTesting
        internal const val PREF_KEY_RATING_DATE = "PREF_KEY_RATING_DATE"

        @VisibleForTesting
        internal var instance: PreferenceManager? = null

        /**
         * Returns the cached instance if there is one, otherwise builds it from the context and
         * caches it. Because instance is an internal var, any module code that assigns it changes
         * what later calls return.
         */
        fun getInstance(context: Context) = instance ?: PreferenceManager(context).also {
            instance = it
        }
    }

    var userOnboarded: Boolean
        get() = prefs.getBoolean(PREF_KEY_USER_ONBOARDED, false)
        set(userOnboarded) = with(prefs.edit()) {
            putBoolean(PREF_KEY_USER_ONBOARDED, userOnboarded)
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // the getter sees the new value immediately.
            apply()
        }

    var isNotificationSettingsSet: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_NOTIFICATION_SETTINGS_SET, false)
        set(setNotificationSettings) = with(prefs.edit()) {
            putBoolean(PREF_KEY_IS_NOTIFICATION_SETTINGS_SET, setNotificationSettings)
            apply()
        }
    
    var lastCanCheckoutValue: Boolean
        get() = prefs.getBoolean(PREF_KEY_LAST_CAN_CHECKOUT, false)
        set(value) = with(prefs.edit()) {
            putBoolean(PREF_KEY_LAST_CAN_CHECKOUT, value)
            apply()
        }

    var notificationWarningDismissDate: Date?
        get() {
            // The -1 default is the marker for a missing key, so a Date whose time is exactly -1
            // ms would also read back as null.
            val timeInMillis = prefs.getLong(PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE, -1)
            return if (timeInMillis == -1L) null else Date(timeInMillis)
        }
        set(value) = with(prefs.edit()) {
            // Removing the key rather than storing a value makes the getter fall back to -1 and
            // return null.
            if (value == null) {
                remove(PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE)
            } else {
                putLong(PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE, value.time)
            }
            apply()
        }

    var ratingVersion: Int
        get() = prefs.getInt(PREF_KEY_RATING_VERSION, -1)
        set(value) = with(prefs.edit()) {
            putInt(PREF_KEY_RATING_VERSION, value)
            apply()
        }

    var ratingDate: Date?
        get() {
            val timeInMillis = prefs.getLong(PREF_KEY_RATING_DATE, -1)
            return if (timeInMillis == -1L) null else Date(timeInMillis)
        }
        set(value) = with(prefs.edit()) {
            if (value == null) {
                remove(PREF_KEY_RATING_DATE)
            } else {
                putLong(PREF_KEY_RATING_DATE, value.time)
            }
            apply()
        }

    /**
     * Opens the settings file through SharedPrefManager and is reachable only through getInstance.
     */
    private constructor(context: Context) : this(SharedPrefManager.getPref(context, PREF_FILE_SETTINGS))
}
