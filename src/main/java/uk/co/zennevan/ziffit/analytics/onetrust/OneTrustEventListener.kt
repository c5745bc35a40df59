/*
 * Adapts the consent SDK's event listener so that closing the preference center, or accepting,
 * confirming or rejecting in it, all lead to handleDialogDismissal. Banner and vendor-list
 * callbacks do nothing. handleDialogDismissal starts AppsFlyer tracking first and then calls
 * markDialogAsDismissed, so a subclass only decides how a dismissal is recorded.
 */
package uk.co.zennevan.ziffit.analytics.onetrust

import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import uk.co.zennevan.ziffit.analytics.TrackingManager

abstract class OneTrustEventListener(
    private val trackingManager: TrackingManager
) : OTEventListener() {
    override fun onHideBanner() {
        // no-op
    }

    override fun onShowBanner(reason: OTUIDisplayReason?) {
        // no-op
    }

    override fun allSDKViewsDismissed(reason: String?) {
        // no-op
    }

    override fun onBannerClickedAcceptAll() {
        // no-op
    }

    override fun onBannerClickedRejectAll() {
        // no-op
    }

    override fun onHidePreferenceCenter() {
        handleDialogDismissal()
    }

    override fun onPreferenceCenterAcceptAll() {
        handleDialogDismissal()
    }

    override fun onPreferenceCenterConfirmChoices() {
        handleDialogDismissal()
    }

    override fun onPreferenceCenterPurposeConsentChanged(category: String?, consentValue: Int) {
        // no-op
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(
        category: String?,
        lIValue: Int
    ) {
        // no-op
    }

    override fun onPreferenceCenterRejectAll() {
        handleDialogDismissal()
    }

    override fun onShowPreferenceCenter(reason: OTUIDisplayReason?) {
        // no-op
    }

    override fun onHideVendorList() {
        // no-op
    }

    override fun onShowVendorList() {
        // no-op
    }

    override fun onVendorConfirmChoices() {
        // no-op
    }

    override fun onVendorListVendorConsentChanged(vendorId: String?, consentValue: Int) {
        // no-op
    }

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, lIValue: Int) {
        // no-op
    }

    /**
     * Subclasses record the dismissal here; it runs only after tracking has already been started.
     */
    abstract fun markDialogAsDismissed()

    /**
     * Callers outside the SDK callbacks can also use this. Nothing here checks for earlier calls,
     * so every preference-center callback that reaches it starts tracking again.
     */
    fun handleDialogDismissal() {
        trackingManager.startAppsFlyerTracking()
        markDialogAsDismissed()
    }
}
