/*
 * Wraps the AppsFlyer SDK: init registers the key and an optional conversion listener, and
 * startTracking sets consent data and then starts the SDK. Consent is read from the OneTrust
 * headless SDK only for the GB region, and every other region is reported as non-GDPR.
 */
package uk.co.zennevan.ziffit.analytics.appsflyer

import android.app.Application
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

class AppsFlyerManager(
    private val application: Application,
    private val appsFlyerLib: AppsFlyerLib,
    private val otPublishersHeadlessSDK: OTPublishersHeadlessSDK
) {

    /**
     * Builds its own OneTrust SDK instance from the application when none is given.
     */
    constructor(application: Application, appsFlyerLib: AppsFlyerLib) :
        this(application, appsFlyerLib, OTPublishersHeadlessSDK(application))

    fun init(
        appsFlyerConversionListener: AppsFlyerConversionListener? = null
    ) {
        appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", appsFlyerConversionListener, application)
    }

    fun getConsentData(regionId: String): AppsFlyerConsent {
        // Only the exact region id "GB" takes the GDPR path, so any other value, including
        // lowercase, is treated as non-GDPR.
        return if (regionId == "GB") {
            // OneTrust consent group status; 1 means consent was given
            val analyticsConsent = otPublishersHeadlessSDK.getConsentStatusForGroupId("C0002")
            val marketingConsent = otPublishersHeadlessSDK.getConsentStatusForGroupId("C0004")
            val isUserSubjectToGDPR = marketingConsent == 1
            // Collection is allowed if either group reports 1, while GDPR subject status follows
            // the second group alone, so analytics 1 with marketing 0 gives forGDPRUser(false,
            // true).
            val canCollectData =
                analyticsConsent == 1 || marketingConsent == 1
            AppsFlyerConsent.forGDPRUser(
                isUserSubjectToGDPR,
                canCollectData)
        } else {
            AppsFlyerConsent.forNonGDPRUser()
        }
    }

    fun startTracking() {
        // Consent is set before start so the SDK begins with the region's current consent state.
        val consentData = getConsentData(ZiffitRegion.getRegionId())
        appsFlyerLib.setConsentData(consentData)
        appsFlyerLib.start(application)
    }

    fun setCustomerUserId(
        customerUserId: String
    ) {
        appsFlyerLib.setCustomerUserId(customerUserId)
    }

    fun logEvent(event: String, properties: Map<String, Any?>?) {
        appsFlyerLib.logEvent(application, event, properties)
    }

    fun setUserEmails(vararg emails: String) {
        appsFlyerLib.setUserEmails(*emails)
    }
}
