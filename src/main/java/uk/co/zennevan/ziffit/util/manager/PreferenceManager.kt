/*
 * Persists app settings and one-off UI flags in a single SharedPreferences store, exposing each
 * entry as a typed property whose getter reads with a fixed default and whose setter writes
 * through the core-ktx edit block. Time values are stored as epoch milliseconds, with -1 meaning
 * "absent" and a null assignment removing the key. One shared instance comes from getInstance,
 * while the public constructor accepts any SharedPreferences so tests can supply their own. The
 * stored logout instant feeds the seven-day window check, and the reset and set calls clear or
 * refresh it.
 */
package uk.co.zennevan.ziffit.util.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import java.time.Instant
import java.util.Date
import uk.co.zennevan.ziffit.data.util.sharedpref.SharedPrefManager

/**
 * Primary constructor takes the store directly. The private Context constructor below is the path
 * getInstance uses.
 */
class PreferenceManager(private val prefs: SharedPreferences) {

    companion object {
        /**
         * Name of the preference file passed to SharedPrefManager.getPref by the Context
         * constructor.
         */
        private const val PREF_FILE_SETTINGS = "ziffit_settings"

        /**
         * Keys are internal and marked for testing so tests can seed or inspect the raw store
         * under the exact names the properties use.
         */
        @VisibleForTesting
        internal const val PREF_KEY_USER_ONBOARDED = "user_onboarded"

        @VisibleForTesting
        internal const val PREF_KEY_DUPLICATE_SCAN_WARNING_ENABLED =
            "PREF_KEY_DUPLICATE_SCAN_WARNING_ENABLED"
        @VisibleForTesting
        internal const val PREF_KEY_CONSENT_NOT_SHOWING_EXPIRY_DATE =
            "PREF_KEY_CONSENT_NOT_SHOWING_EXPIRY_DATE"
        @VisibleForTesting
        internal const val PREF_KEY_RATING_VERSION = "PREF_KEY_RATING_VERSION"
        @VisibleForTesting
        internal const val PREF_KEY_LAST_CAN_CHECKOUT = "PREF_KEY_LAST_CAN_CHECKOUT"
        @VisibleForTesting
        internal const val PREF_KEY_RATING_DATE = "PREF_KEY_RATING_DATE"
        @VisibleForTesting
        internal const val PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE =
            "PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE"
        @VisibleForTesting
        internal const val PREF_KEY_IS_NOTIFICATION_SETTINGS_SET = "PREF_KEY_IS_NOTIFICATION_SETTINGS_SET"

        @VisibleForTesting
        internal const val PREF_KEY_CASH_PRIZE_DIALOG_WAS_PRESENTED =
            "PREF_KEY_CASH_PRIZE_DIALOG_WAS_PRESENTED"
        @VisibleForTesting
        internal const val PREF_KEY_CASH_PRIZE_UNIQUE_EANS =
            "PREF_KEY_CASH_PRIZE_UNIQUE_EANS"
        @VisibleForTesting
        internal const val PREF_KEY_CASH_PRIZE_CONFIRMATION_DIALOG_WAS_PRESENTED =
            "PREF_KEY_CASH_PRIZE_CONFIRMATION_DIALOG_WAS_PRESENTED"
        @VisibleForTesting
        internal const val PREF_KEY_CASH_PRIZE_SCAN_COUNTER_COLLAPSED =
            "PREF_KEY_CASH_PRIZE_SCAN_COUNTER_COLLAPSED"
        @VisibleForTesting
        internal const val PREF_KEY_CASH_PRIZE_SCAN_COUNTER_NO_LONGER_VISIBLE =
            "PREF_KEY_CASH_PRIZE_SCAN_COUNTER_NO_LONGER_VISIBLE"
        @VisibleForTesting
        internal const val PREF_KEY_CASH_PRIZE_SCAN_COUNTER_REACHED_MAXIMUM =
            "PREF_KEY_CASH_PRIZE_SCAN_COUNTER_REACHED_MAXIMUM"

        @VisibleForTesting
        internal const val PREF_KEY_CREATE_ACCOUNT_NUDGE_DISMISSED =
            "PREF_KEY_CREATE_ACCOUNT_NUDGE_DISMISSED"
        @VisibleForTesting
        internal const val PREF_KEY_CREATE_ACCOUNT_NUDGE_DISMISSED_DATE =
            "PREF_KEY_CREATE_ACCOUNT_NUDGE_DISMISSED_DATE"

        internal const val PREF_KEY_MOST_WANTED_DIALOG_DISMISSED = "PREF_KEY_MOST_WANTED_DIALOG_DISMISSED"

        internal const val PREF_KEY_MOST_WANTED_BANNER_DISMISSED = "PREF_KEY_MOST_WANTED_BANNER_DISMISSED"

        internal const val PREF_KEY_REJECTED_ITEMS_COUNT = "PREF_KEY_REJECTED_ITEMS_COUNT"

        /**
         * 7 days × 86,400,000 ms per day = 604,800,000 ms.
         */
        const val SEVEN_DAYS_IN_MILLS = 604800000L

        /**
         * Held in a mutable internal field so tests can clear it or inject an instance built on
         * their own SharedPreferences.
         */
        @VisibleForTesting
        internal var instance: PreferenceManager? = null

        /**
         * Builds the instance on the first call only. Later calls return the same object, and
         * their context argument is ignored.
         */
        fun getInstance(context: Context): PreferenceManager {
            if (instance == null) {
                instance = PreferenceManager(context)
            }
            // Non-null here because the branch above assigns it whenever it was null.
            return instance!!
        }
    }

    /**
     * Resolves the store for PREF_FILE_SETTINGS through SharedPrefManager, then delegates to the
     * primary constructor.
     */
    private constructor(context: Context) : this(SharedPrefManager.getPref(context, PREF_FILE_SETTINGS))

    var userOnboarded: Boolean
        get() = prefs.getBoolean(PREF_KEY_USER_ONBOARDED, false)
        set(value) {
            // The core-ktx edit block applies asynchronously by default. The in-memory value
            // changes at once, so a read straight after the write already returns it.
            prefs.edit {
                putBoolean(PREF_KEY_USER_ONBOARDED, value)
            }
        }
    var ratingDate: Date?
        get() {
            // -1 is the "never set" marker. A Date exactly one millisecond before the epoch would
            // store -1 and read back as null.
            val longTime = prefs.getLong(PREF_KEY_RATING_DATE, -1)
            return if (longTime == -1L) {
                null
            } else {
                Date(longTime)
            }
        }
        set(date) {
            prefs.edit {
                // Null removes the key rather than storing -1, so the getter's default path yields
                // null.
                if (date == null) {
                    remove(PREF_KEY_RATING_DATE)
                } else {
                    putLong(PREF_KEY_RATING_DATE, date.time)
                }
            }
        }
    var ratingVersion: Int
        get() = prefs.getInt(PREF_KEY_RATING_VERSION, -1)
        set(value) {
            prefs.edit {
                putInt(PREF_KEY_RATING_VERSION, value)
            }
        }

    var lastCanCheckoutValue: Boolean
        get() = prefs.getBoolean(PREF_KEY_LAST_CAN_CHECKOUT, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_LAST_CAN_CHECKOUT, value)
            }
        }

    var duplicateScanWarningEnabled: Boolean
        get() = prefs.getBoolean(PREF_KEY_DUPLICATE_SCAN_WARNING_ENABLED, true)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_DUPLICATE_SCAN_WARNING_ENABLED, value)
            }
        }

    var notificationWarningDismissDate: Date?
        get() {
            val longTime = prefs.getLong(PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE, -1)
            return if (longTime == -1L) {
                null
            } else {
                Date(longTime)
            }
        }
        set(date) {
            prefs.edit {
                if (date == null) {
                    remove(PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE)
                } else {
                    putLong(PREF_KEY_NOTIFICATION_WARNING_DISMISS_DATE, date.time)
                }
            }
        }

    var isMostWantedDialogDismissed: Boolean
        get() = prefs.getBoolean(PREF_KEY_MOST_WANTED_DIALOG_DISMISSED, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_MOST_WANTED_DIALOG_DISMISSED, value)
            }
        }

    var isMostWantedBannerDismissed: Boolean
        get() = prefs.getBoolean(PREF_KEY_MOST_WANTED_BANNER_DISMISSED, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_MOST_WANTED_BANNER_DISMISSED, value)
            }
        }

    var rejectedItemsCount: Int
        get() = prefs.getInt(PREF_KEY_REJECTED_ITEMS_COUNT, 0)
        set(value) {
            prefs.edit {
                putInt(PREF_KEY_REJECTED_ITEMS_COUNT, value)
            }
        }

    var isNotificationSettingsSet: Boolean
        get() = prefs.getBoolean(PREF_KEY_IS_NOTIFICATION_SETTINGS_SET, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_IS_NOTIFICATION_SETTINGS_SET, value)
            }
        }

    var cashPrizeDialogWasPresented: Boolean
        get() = prefs.getBoolean(PREF_KEY_CASH_PRIZE_DIALOG_WAS_PRESENTED, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_CASH_PRIZE_DIALOG_WAS_PRESENTED, value)
            }
        }

    var cashPrizeUniqueEans: Set<String>?
        get() = prefs.getStringSet(PREF_KEY_CASH_PRIZE_UNIQUE_EANS, setOf())
        set(set) {
            prefs.edit {
                putStringSet(PREF_KEY_CASH_PRIZE_UNIQUE_EANS, set)
            }
        }

    var cashPrizeConfirmationDialogWasPresented: Boolean
        get() = prefs.getBoolean(PREF_KEY_CASH_PRIZE_CONFIRMATION_DIALOG_WAS_PRESENTED, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_CASH_PRIZE_CONFIRMATION_DIALOG_WAS_PRESENTED, value)
            }
        }

    var isCashPrizeScanCounterCollapsed: Boolean
        get() = prefs.getBoolean(PREF_KEY_CASH_PRIZE_SCAN_COUNTER_COLLAPSED, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_CASH_PRIZE_SCAN_COUNTER_COLLAPSED, value)
            }
        }

    var isCashPrizeScanCounterNoLongerVisible: Boolean
        get() = prefs.getBoolean(PREF_KEY_CASH_PRIZE_SCAN_COUNTER_NO_LONGER_VISIBLE, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_CASH_PRIZE_SCAN_COUNTER_NO_LONGER_VISIBLE, value)
            }
        }

    var isCashPrizeScanCounterReachedMaximum: Boolean
        get() = prefs.getBoolean(PREF_KEY_CASH_PRIZE_SCAN_COUNTER_REACHED_MAXIMUM, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_KEY_CASH_PRIZE_SCAN_COUNTER_REACHED_MAXIMUM, value)
            }
        }

    // Stored under the create-account nudge dismissed date key.
    @VisibleForTesting
    internal var lastLogoutDate: Instant?
        get() {
            // Uses the same -1 "absent" encoding as the Date properties, but maps the value to an
            // Instant via epoch millis.
            val longTime = prefs.getLong(PREF_KEY_CREATE_ACCOUNT_NUDGE_DISMISSED_DATE, -1)
            return if (longTime == -1L) {
                null
            } else {
                Instant.ofEpochMilli(longTime)
            }
        }
        set(value) {
            prefs.edit {
                if (value == null) {
                    remove(PREF_KEY_CREATE_ACCOUNT_NUDGE_DISMISSED_DATE)
                } else {
                    putLong(PREF_KEY_CREATE_ACCOUNT_NUDGE_DISMISSED_DATE, value.toEpochMilli())
                }
            }
        }

    /**
     * True only when a logout instant is stored and strictly less than SEVEN_DAYS_IN_MILLS has
     * passed since it. For example, 3 days later the gap is 259,200,000 ms, which is below
     * 604,800,000, so the result is true. At exactly 7 days the result is false. With no stored
     * instant the result is false. A stored instant later than the current clock gives a negative
     * gap and so returns true.
     */
    fun isThereSevenDaysWaitingTimeAfterLogout(): Boolean {
        val logoutDate = lastLogoutDate
        if (logoutDate != null) {
            val currentTime = Instant.now().toEpochMilli()
            return currentTime - logoutDate.toEpochMilli() < SEVEN_DAYS_IN_MILLS
        }
        return false
    }

    fun resetLoggedOutTimestamp() {
        // Removes the key, so the seven-day check returns false until setLoggedOutTimestamp runs
        // again.
        lastLogoutDate = null
    }

    fun setLoggedOutTimestamp() {
        // Stamps the current time, which starts a fresh seven-day window for the check above.
        lastLogoutDate = Instant.now()
    }

    var consentNotShowingExpiryDate: Instant?
        get() {
            // Stored as epoch millis with the same -1 marker. This class only stores the instant;
            // any comparison against the current time happens in callers.
            val longTime = prefs.getLong(PREF_KEY_CONSENT_NOT_SHOWING_EXPIRY_DATE, -1)
            return if (longTime == -1L) {
                null
            } else {
                Instant.ofEpochMilli(longTime)
            }
        }
        set(value) {
            prefs.edit {
                if (value == null) {
                    remove(PREF_KEY_CONSENT_NOT_SHOWING_EXPIRY_DATE)
                } else {
                    putLong(PREF_KEY_CONSENT_NOT_SHOWING_EXPIRY_DATE, value.toEpochMilli())
                }
            }
        }
}
