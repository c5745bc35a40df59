// Stand-in for the consent SDK's TV vendor list (cmp.ui.tv.fragments.VendorListTVFragment), opened by the TV
// preference centre (TvConsentBottomSheetFragment) and a group's details (TvGroupDetailsDialog, filtered to the
// group): the vendors the SDK loaded at start, by name; choosing one shows its details (TvVendorDetailFragment).
// Views are built in code.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Public.DataModel.OTVendorUtils
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK

class VendorListTVFragment : BottomSheetDialogFragment() {
    var eventListener: EventChannel? = null
    var actionListener: TvConsentBottomSheetFragment? = null
    var listener: Any? = null
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var otVendorUtils: OTVendorUtils? = null
    var isOTListPurpose = false
    var purposeMap: Map<*, *>? = null
    var vendorListType = "iab"
    var purposeFilterEnabled = false
    var selectedPurposes: Map<String, String> = emptyMap()

    var sdk: OTPublishersHeadlessSDK?
        get() = otPublishersHeadlessSDK
        set(value) {
            otPublishersHeadlessSDK = value
        }

    var vendorUtils: OTVendorUtils?
        get() = otVendorUtils
        set(value) {
            otVendorUtils = value
        }

    /** The purposes the list is filtered to: the group's (purposeFilterEnabled) or the caller's purpose map. */
    private fun filter(): Collection<String>? = when {
        purposeFilterEnabled -> selectedPurposes.keys
        purposeMap != null -> purposeMap!!.keys.map { it.toString() }
        else -> null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val vendors = (otVendorUtils ?: otPublishersHeadlessSDK?.otVendorUtils)?.getVendors(filter()).orEmpty()
        vendors.forEach { vendor ->
            root.addView(TextView(context).apply {
                text = vendor.optString("name")
                isFocusable = true
                isClickable = true
            })
        }
        return root
    }
}
