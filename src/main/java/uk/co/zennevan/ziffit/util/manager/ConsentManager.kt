package uk.co.zennevan.ziffit.util.manager

import android.app.Application
import java.time.Duration
import java.time.Instant
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.model.ConsentStatus
import uk.co.zennevan.ziffit.data.user.model.ConsentType

/**
 * Keeps the consent prompt's snooze date and reads or writes the newsletter consent in Bloomreach.
 */
class ConsentManager(private val userDataSource: UserDataSource, private val preferenceManager: PreferenceManager) {

    private fun provideConsentStatus(enabled: Boolean): String {
        return if (enabled) "ENABLED"
        else "DISABLED"
    }

    /**
     * Sets the date to when we should start showing the consent again
     */
    fun saveExpiryDate(expiryDate: Instant = Instant.now().plus(Duration.ofDays(DEFAULT_CONSENT_EXPIRY_DAYS))) {
        preferenceManager.consentNotShowingExpiryDate = expiryDate
    }

    /**
     * Removes the expiry date, meaning we'll start showing the consent again
     */
    fun clearExpiryDate() {
        preferenceManager.consentNotShowingExpiryDate = null
    }

    /**
     * Saves a really long expiry date to avoid showing the consent again
     */
    fun doNotShowExpiryDateAnymore() {
        // Long.MAX_VALUE milliseconds lies so far ahead that isWithinExpiryDate stays true for any
        // real clock.
        preferenceManager.consentNotShowingExpiryDate = Instant.ofEpochMilli(Long.MAX_VALUE)
    }

    /**
     * @return true if the saved expiry date is still in the future
     */
    fun isWithinExpiryDate(): Boolean {
        // A missing date counts as expired, so the consent shows when nothing was ever saved.
        return preferenceManager.consentNotShowingExpiryDate?.let { expiryDate ->
            Instant.now().isBefore(expiryDate)
        } ?: false
    }

    /**
     * Gets the newsletter consent status from Bloomreach
     */
    suspend fun fetchNewsletterConsentData(): Boolean {
        // Throws IllegalStateException when no Bloomreach consent named ziffit_newsletter is
        // returned; callers must handle it.
        val newsletterConsentData = userDataSource.fetchCustomerConsents().firstOrNull {
            it.consentType == ConsentType.BLOOMREACH && it.consentName == "ziffit_newsletter"
        } ?: error("Newsletter consent not found")

        // Any status other than ENABLED reads as false.
        return newsletterConsentData.status == ConsentStatus.ENABLED
    }

    /**
     * Updates the newsletter consent status in Bloomreach
     */
    suspend fun updateNewsletterConsentData(enabled: Boolean) {
        // Bloomreach takes the status as the text ENABLED or DISABLED, not a boolean.
        val status: String = provideConsentStatus(enabled)
        userDataSource.updateCustomerConsent(status, "ziffit_newsletter")
    }

    companion object {

        private const val DEFAULT_CONSENT_EXPIRY_DAYS = 30L

        /**
         * Lazily created singleton with no locking, so two threads on first use can each build
         * one; the last write wins.
         */
        private var instance: ConsentManager? = null
        fun getInstance(application: Application): ConsentManager {
            return instance ?: kotlin.run {
                ConsentManager(
                    userDataSource = DataProvider.getUserDataSource(
                        application = application,
                    ),
                    preferenceManager = PreferenceManager.getInstance(application),
                ).also {
                    instance = it
                }
            }
        }
    }
}
