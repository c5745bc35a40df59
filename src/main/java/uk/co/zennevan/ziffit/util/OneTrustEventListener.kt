package uk.co.zennevan.ziffit.util

import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import uk.co.zennevan.ziffit.analytics.TrackingManager

/**
 * Only closing the preference centre, or accepting, rejecting or confirming choices there, starts
 * AppsFlyer tracking; all other events are ignored.
 */
class OneTrustEventListener(
    private val trackingManager: TrackingManager = TrackingManager.getInstance()
) : OTEventListener() {

    /**
     * Called when all SDK views are dismissed
     */
    override fun allSDKViewsDismissed(s: String?) {
    }

    /**
     * Called when user clicks the accept all button on banner
     */
    override fun onBannerClickedAcceptAll() {
    }

    /**
     * Called when user clicks on reject all button on banner
     */
    override fun onBannerClickedRejectAll() {
    }

    /**
     * Called when banner visibility is set to gone
     */
    override fun onHideBanner() {
    }

    /**
     * Called when preference center visibility is set to gone
     */
    override fun onHidePreferenceCenter() {
        // Starts tracking on any close of the preference centre, whatever the user chose.
        this.trackingManager.startAppsFlyerTracking()
    }

    /**
     * Called when Vendor list visibility is set to gone
     */
    override fun onHideVendorList() {
    }

    /**
     * Called when user clicks the accept all button on preference center
     */
    override fun onPreferenceCenterAcceptAll() {
        // Called again by other handlers in the same flow, so startAppsFlyerTracking may run more
        // than once.
        this.trackingManager.startAppsFlyerTracking()
    }

    /**
     * Called when user clicks the confirm user choices button
     * on preference center
     */
    override fun onPreferenceCenterConfirmChoices() {
        this.trackingManager.startAppsFlyerTracking()
    }

    /**
     * Gives the user choice for each purpose - Consent.
     */
    override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, consent: Int) {
    }

    /**
     * Gives the user choice for each purpose - Legitimate interest.
     */
    override fun onPreferenceCenterPurposeLegitimateInterestChanged(
        purposeId: String?,
        legitimateInterest: Int
    ) {
    }

    /**
     * Called when user clicks reject all button on preference center
     */
    override fun onPreferenceCenterRejectAll() {
        this.trackingManager.startAppsFlyerTracking()
    }

    /**
     * This function is called when banner set to visible
     */
    override fun onShowBanner(otUIDisplayReason: OTUIDisplayReason?) {
    }

    /**
     * This function is called when preference center set to visible
     */
    override fun onShowPreferenceCenter(otUIDisplayReason: OTUIDisplayReason?) {
    }

    /**
     * This function is called when Vendor List set to visible
     */
    override fun onShowVendorList() {
    }

    /**
     * This function is called when user taps the confirm choices button
     * on the Vendor List screen
     */
    override fun onVendorConfirmChoices() {
    }

    /**
     * Gives the user choice for each vendor - Consent.
     */
    override fun onVendorListVendorConsentChanged(vendorId: String?, consent: Int) {
    }

    /**
     * Gives the user choice for each vendor - Legitimate interest.
     */
    override fun onVendorListVendorLegitimateInterestChanged(
        vendorId: String?,
        legitimateInterest: Int
    ) {
    }
}
