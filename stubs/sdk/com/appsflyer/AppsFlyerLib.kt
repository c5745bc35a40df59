// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), an ad-attribution service that is not rebuilt here:
// the real SDK decodes its own classes at run time and its start-up fails on the JVM. This plain stand-in takes the
// calls the app makes, keeps the consent and ids it is given, logs them, and sends nothing.
package com.appsflyer

import android.content.Context
import timber.log.Timber

class AppsFlyerLib private constructor() {

    var consentData: AppsFlyerConsent? = null
        private set
    var customerUserId: String? = null
        private set

    /**
     * All three arguments are ignored here, so the conversion listener is never called back; the
     * real SDK keeps the dev key and reports attribution to that listener after start.
     */
    fun init(devKey: String, conversionListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    fun start(context: Context) {
        Timber.d("AppsFlyer stand-in: started with consent %s", consentData)
    }

    fun setConsentData(consent: AppsFlyerConsent) {
        consentData = consent
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun setUserEmails(vararg emails: String) = Unit

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        Timber.d("AppsFlyer stand-in: event %s %s", eventName, eventValues)
    }

    companion object {
        private val sharedInstance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = sharedInstance
    }
}

/** The consent the app hands on: for a GDPR user, data usage and ads personalisation; else none. */
data class AppsFlyerConsent(
    val isUserSubjectToGDPR: Boolean,
    val hasConsentForDataUsage: Boolean?,
    val hasConsentForAdsPersonalization: Boolean?,
) {
    companion object {
        @JvmStatic
        fun forGDPRUser(hasConsentForDataUsage: Boolean, hasConsentForAdsPersonalization: Boolean) =
            AppsFlyerConsent(true, hasConsentForDataUsage, hasConsentForAdsPersonalization)

        @JvmStatic
        fun forNonGDPRUser() = AppsFlyerConsent(false, null, null)
    }
}

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: Map<String, Any>?)
    fun onConversionDataFail(error: String?)
    fun onAppOpenAttribution(attributionData: Map<String, String>?)
    fun onAttributionFailure(error: String?)
}
