// Stand-in for the consent SDK's public DataModel.OTVendorUtils: the vendor lists the TV vendor screens show, from the
// vendors the SDK loaded at start.
package com.lansano.otpublishers.headless.Public.DataModel

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONObject

class OTVendorUtils(private val sdk: OTPublishersHeadlessSDK) {
    /** The vendors, or with purposes only those linked to one of the purpose (group) ids. */
    fun getVendors(purposes: Collection<String>? = null): List<JSONObject> = sdk.getVendorList().filter { vendor ->
        val groups = vendor.optJSONArray("groupIds")
        purposes.isNullOrEmpty() || (0 until (groups?.length() ?: 0)).any { groups!!.getString(it) in purposes }
    }
}
