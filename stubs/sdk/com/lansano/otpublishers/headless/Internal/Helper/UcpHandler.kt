// Stand-in for the consent SDK's internal Internal.Helper.UcpHandler: the universal-consent purposes the purposes
// dialog lists. The stand-in's purposes are its consent groups (consent-data.json); a toggle is pending in the SDK
// until the dialog saves it (OTPublishersHeadlessSDK.saveConsent).
package com.lansano.otpublishers.headless.Internal.Helper

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONObject

class UcpHandler(private val sdk: OTPublishersHeadlessSDK) {
    /** The purposes in their file order. */
    fun getPurposes(): List<JSONObject> = sdk.getGroups()

    /** 1 given, 0 not given (a pending toggle counts). */
    fun getPurposeConsent(purposeId: String): Int = sdk.getPurposeConsentLocal(purposeId)

    fun updatePurposeConsent(purposeId: String, consent: Boolean) = sdk.updatePurposeConsent(purposeId, consent)
}
