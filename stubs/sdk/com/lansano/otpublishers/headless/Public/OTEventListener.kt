// Stand-in for the consent SDK's public API (OTEventListener), which no registry serves: the callbacks the SDK makes
// while its banner / preference centre / vendor list are shown and answered.
package com.lansano.otpublishers.headless.Public

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

abstract class OTEventListener {
    abstract fun onShowBanner(reason: OTUIDisplayReason?)
    abstract fun onHideBanner()
    abstract fun onBannerClickedAcceptAll()
    abstract fun onBannerClickedRejectAll()
    abstract fun onShowPreferenceCenter(reason: OTUIDisplayReason?)
    abstract fun onHidePreferenceCenter()
    abstract fun onPreferenceCenterAcceptAll()
    abstract fun onPreferenceCenterRejectAll()
    abstract fun onPreferenceCenterConfirmChoices()
    abstract fun onPreferenceCenterPurposeConsentChanged(category: String?, consentValue: Int)
    abstract fun onPreferenceCenterPurposeLegitimateInterestChanged(category: String?, lIValue: Int)
    abstract fun onShowVendorList()
    abstract fun onHideVendorList()
    abstract fun onVendorConfirmChoices()
    abstract fun onVendorListVendorConsentChanged(vendorId: String?, consentValue: Int)
    abstract fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, lIValue: Int)
    abstract fun allSDKViewsDismissed(reason: String?)
}
