// Stand-in for the consent SDK's internal UI.fragment.VendorListFragment: the partner (vendor) list sheet opened from
// the preference centre and from a purpose's details. It lists the vendors the SDK loaded (filtered to the purposes in
// PURPOSE_MAP when IS_FILTERED_VENDOR_LIST), each with its consent switch; a tap on a vendor's name opens the SDK's
// VendorDetailFragment. Its own layout is built in code (the SDK's vendor-list layout is not in this project).
package com.lansano.otpublishers.headless.UI.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Event.UiEvent
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.adapter.PcAdapterListener
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorDetailFragment
import org.json.JSONObject

/**
 * Builds the vendor sheet's views in code: a header with a back button and a title read from the
 * stored preference-centre data, a scrolling column of vendor rows, and a confirm button.
 * refreshVendorList does nothing until onCreateView has set vendorRows; it then rebuilds every
 * row, skipping vendors whose details come back null, and a tap on a row's switch writes that
 * vendor's consent and sends event 15. Confirm saves consent, sends event 14, dismisses and
 * reports action 1; back sends event 13, dismisses, then reports a consent update and action 3.
 * The event channel and configuration are private, so they are set only through newInstance.
 */
class VendorListFragment : BottomSheetDialogFragment() {
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var sdk: OTPublishersHeadlessSDK?
        get() = otPublishersHeadlessSDK
        set(value) {
            otPublishersHeadlessSDK = value
        }
    var listener: PcAdapterListener? = null
    private var eventChannel: EventChannel? = null
    private var otConfig: OTConfiguration? = null
    private var vendorRows: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        if (otPublishersHeadlessSDK == null) otPublishersHeadlessSDK = OTPublishersHeadlessSDK(context)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        header.addView(ImageButton(context).apply {
            id = R_ID_BACK
            setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            contentDescription = "Back"
            setOnClickListener { close() }
        })
        header.addView(TextView(context).apply {
            text = pcText("vendorListTitle")
            setTypeface(typeface, Typeface.BOLD)
            textSize = 18f
        })
        root.addView(header)
        vendorRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(context).apply { addView(vendorRows) }, LinearLayout.LayoutParams(-1, 0, 1f))
        root.addView(Button(context).apply {
            text = pcText("confirmText")
            setOnClickListener { confirm() }
        })
        refreshVendorList()
        return root
    }

    /** Re-reads every vendor's consent, e.g. after its detail screen changed it. */
    fun refreshVendorList() {
        val rows = vendorRows ?: return
        val sdk = otPublishersHeadlessSDK ?: return
        rows.removeAllViews()
        shownVendors(sdk).forEach { vendor ->
            val vendorId = vendor.getString("id")
            val details = sdk.getVendorDetails(VENDOR_LIST_MODE, vendorId) ?: return@forEach
            val row = LinearLayout(rows.context).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(TextView(rows.context).apply {
                text = vendor.getString("name")
                tag = vendorId
                setOnClickListener { showVendorDetails(vendorId) }
            }, LinearLayout.LayoutParams(0, -2, 1f))
            row.addView(SwitchCompat(rows.context).apply {
                isChecked = details.getInt("consentStatus") == 1
                contentDescription = vendor.getString("name")
                setOnClickListener {
                    sdk.updateVendorConsent(VENDOR_LIST_MODE, vendorId, isChecked)
                    TextViewHelper.sendEvent(UiEvent(15).apply {
                        itemId = vendorId
                        toggleStatus = if (isChecked) 1 else 0
                        vendorListMode = VENDOR_LIST_MODE
                    }, eventChannel)
                }
            })
            rows.addView(row)
        }
    }

    /** Every vendor, or with IS_FILTERED_VENDOR_LIST only those of a purpose in PURPOSE_MAP ("{C0004=COOKIE}"). */
    private fun shownVendors(sdk: OTPublishersHeadlessSDK): List<JSONObject> {
        val args = arguments
        if (args?.getBoolean("IS_FILTERED_VENDOR_LIST", false) != true) return sdk.getVendorList()
        val purposeIds = args.getString("PURPOSE_MAP").orEmpty().trim('{', '}').split(',')
            .map { it.substringBefore('=').trim() }.filter { it.isNotEmpty() }
        return sdk.getVendorList().filter { vendor ->
            val groupIds = vendor.optJSONArray("groupIds") ?: return@filter false
            (0 until groupIds.length()).any { groupIds.getString(it) in purposeIds }
        }
    }

    private fun showVendorDetails(vendorId: String) {
        val details = VendorDetailFragment()
        details.arguments = Bundle().apply { putString("vendorId", vendorId) }
        details.otPublishersSdk = otPublishersHeadlessSDK
        details.vendorListFragment = this
        details.eventListener = eventChannel
        details.otConfiguration = otConfig
        details.show(parentFragmentManager, "OT_VENDOR_DETAILS")
    }

    private fun confirm() {
        otPublishersHeadlessSDK?.saveConsent("Vendors List - Confirm")
        TextViewHelper.sendEvent(UiEvent(14), eventChannel)
        dismiss()
        listener?.onActionSelected(1)
    }

    private fun close() {
        TextViewHelper.sendEvent(UiEvent(13), eventChannel)
        dismiss()
        listener?.onConsentUpdated()
        listener?.onActionSelected(3)
    }

    private fun pcText(key: String): String? {
        val data = requireContext().getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, 0)
            .getString("OT_CMP_PC_DATA", null) ?: return null
        return JSONObject(data).optString(key).takeIf { it.isNotEmpty() }
    }

    companion object {
        private const val VENDOR_LIST_MODE = "iab"
        private val R_ID_BACK = View.generateViewId()

        @JvmStatic
        fun newInstance(eventChannel: EventChannel?, otConfig: OTConfiguration?): VendorListFragment =
            VendorListFragment().apply {
                this.eventChannel = eventChannel
                this.otConfig = otConfig
            }
    }
}
