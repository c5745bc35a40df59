// Stand-in for the consent SDK's internal Internal.Event.EventChannel and UiEvent: the consent screens report what
// the user did as a UiEvent; the channel hands it to every OTEventListener the app registered on the SDK.
package com.lansano.otpublishers.headless.Internal.Event

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

/**
 * Event types the screens send: 6 preference centre closed, 7 purpose consent changed, 8 allow all, 9 reject all,
 * 10 confirm choices, 11 purpose legitimate interest changed, 12 vendor list shown, 13 vendor list hidden,
 * 14 vendor choices confirmed, 15 vendor consent changed, 16 vendor legitimate interest changed, 17 interaction.
 */
class UiEvent(val type: Int) {
    var interactionType: String? = null
    var groupId: String? = null
    var consentStatus: Int = -1
    var value: Int = -1
    var itemId: String? = null
    var toggleStatus: Int = -1
    var vendorListMode: String? = null
    var displayReason: OTUIDisplayReason? = null

    /** The TV screens' names of the item and its new status. */
    var id: String?
        get() = itemId
        set(value) {
            itemId = value
        }
    var status: Int
        get() = toggleStatus
        set(value) {
            toggleStatus = value
        }
}

class EventChannel {
    fun sendEvent(event: UiEvent) {
        OTPublishersHeadlessSDK.eventListeners.toList().forEach { listener ->
            when (event.type) {
                6 -> listener.onHidePreferenceCenter()
                7 -> listener.onPreferenceCenterPurposeConsentChanged(
                    event.groupId, if (event.consentStatus >= 0) event.consentStatus else event.value
                )
                8 -> listener.onPreferenceCenterAcceptAll()
                9 -> listener.onPreferenceCenterRejectAll()
                10 -> listener.onPreferenceCenterConfirmChoices()
                11 -> listener.onPreferenceCenterPurposeLegitimateInterestChanged(event.groupId, event.value)
                12 -> listener.onShowVendorList()
                13 -> listener.onHideVendorList()
                14 -> listener.onVendorConfirmChoices()
                15 -> listener.onVendorListVendorConsentChanged(event.itemId, event.toggleStatus)
                16 -> listener.onVendorListVendorLegitimateInterestChanged(event.itemId, event.toggleStatus)
            }
        }
    }
}
