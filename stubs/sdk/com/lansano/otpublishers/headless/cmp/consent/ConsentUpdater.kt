// Stand-in for the consent SDK's internal cmp.consent.ConsentUpdater (also named ConsentManager by its callers):
// a parent purpose's toggle applied to its child purposes.
package com.lansano.otpublishers.headless.cmp.consent

import android.content.Context
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONArray

class ConsentUpdater(private val context: Context) {
    /** Every child takes the parent's consent (or, with isLegInt, its legitimate interest). */
    fun updateChildren(children: JSONArray, checked: Boolean, isLegInt: Boolean, sdk: OTPublishersHeadlessSDK) {
        for (i in 0 until children.length()) {
            val childId = children.getJSONObject(i).getString("groupId")
            if (isLegInt) sdk.updatePurposeLegitInterest(childId, checked) else sdk.updatePurposeConsent(childId, checked)
        }
    }
}

class ConsentManager(private val context: Context) {
    fun updateConsent(children: JSONArray, checked: Boolean, isLegInt: Boolean, sdk: OTPublishersHeadlessSDK) =
        ConsentUpdater(context).updateChildren(children, checked, isLegInt, sdk)
}
