// Stand-in for the consent SDK's internal UI.TVUI.datautils.TVDataUtils: the TV flow's shared state (which screen the
// TV preference centre opened on: 0 banner, otherwise the preference centre; the purposes it shows, whose SDKs a
// TV screen's button action sets).
package com.lansano.otpublishers.headless.UI.TVUI.datautils

class TVDataUtils private constructor() {
    var currentScreen: Int = 0
    var consentPurposeIds: List<String> = emptyList()

    /** The accessibility texts of the TV screens (the stand-in's data has none). */
    val accessibilityData = AccessibilityData()

    class AccessibilityData {
        var qrCodeAnnouncement: String? = null
    }

    companion object {
        private val instance = TVDataUtils()

        @JvmStatic
        fun getInstance(): TVDataUtils = instance

        @JvmStatic
        fun getConsentPurposes(): List<String> = instance.consentPurposeIds
    }
}
