// Stand-in for the consent SDK's TV vendor list (cmp.ui.tv.fragments.VendorListTVFragment), opened by the TV
// preference centre (TvConsentBottomSheetFragment) and a group's details (TvGroupDetailsDialog, filtered to the
// group): the vendors the SDK loaded at start, by name; choosing one shows its details (TvVendorDetailFragment) beside
// the list, which hands back the keys it does not take (handleListKey: 24 left or back returns to the list). Views are
// built in code.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Public.DataModel.OTVendorUtils
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.CmpUtils
import org.json.JSONObject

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

    private var selectedRow: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(list, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(FrameLayout(context).apply { id = R.id.fragmentContainer }, LinearLayout.LayoutParams(0, -2, 1f))
        val vendors = (otVendorUtils ?: otPublishersHeadlessSDK?.otVendorUtils)?.getVendors(filter()).orEmpty()
        vendors.forEach { vendor ->
            list.addView(TextView(context).apply {
                text = vendor.optString("name")
                isFocusable = true
                isClickable = true
                setOnClickListener { showVendorDetails(this, vendor) }
            })
        }
        return root
    }

    /** The vendor's details, with its consent as saved, beside the list, in the preference centre's colours. */
    private fun showVendorDetails(row: View, vendor: JSONObject) {
        val sdk = otPublishersHeadlessSDK ?: return
        selectedRow = row
        val pc = JSONObject(requireContext().getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, 0)
            .getString("OT_CMP_PC_DATA", null) ?: "{}")
        TvVendorDetailFragment.pcProperty = CmpUtils(0, requireContext()).buildPcData(pc, false).uiProperty
        val details = TvVendorDetailFragment().apply {
            this.sdk = sdk
            vendorDetails = sdk.getVendorDetails(vendorListType, vendor.getString("id"))
            navigationListener = this@VendorListTVFragment
            uiEventListener = eventListener
        }
        childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, details).commitNow()
        details.requestInitialFocus()
    }

    /** A key the vendor's details hand back: 24 (left, or back) returns the focus to the vendor chosen. */
    fun handleListKey(keyCode: Int) {
        if (keyCode == 24) selectedRow?.requestFocus()
    }
}
