// Stand-in for the consent SDK's TV vendor list (cmp.ui.tv.fragments.VendorListTVFragment), opened by the TV
// preference centre (TvConsentBottomSheetFragment) and a group's details (TvGroupDetailsDialog, filtered to the
// group): the vendors the SDK loaded at start, by name; choosing one shows its details (TvVendorDetailFragment) beside
// the list, which hands back the keys it does not take (handleListKey: 24 left or back returns to the list); alphabet
// brackets filter the list by name, the list type switches between IAB and Google vendors, and the filter button opens
// the purpose filter (TvVendorListFilterFragment), whose apply filters the list to the chosen purposes and shows the
// first vendor's details. Views are built in code.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Public.DataModel.OTVendorUtils
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.FilterProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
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
    var selectedPurposes: Map<*, *> = emptyMap<String, String>()
    var isPurposeFilterEnabled: Boolean
        get() = purposeFilterEnabled
        @JvmName("setIsPurposeFilterEnabled") set(value) {
            purposeFilterEnabled = value
        }
    var uiProperty: PCUIProperty? = null
    lateinit var vlFilter: Button

    /** The vendor rows as the filter sheet drives them: their filter is the list's, and a change redraws them. */
    inner class VendorRows {
        var isFilterApplied: Boolean by this@VendorListTVFragment::purposeFilterEnabled
        var mFilteredPurpose: Map<*, *> by this@VendorListTVFragment::selectedPurposes
        var first = 0
        fun applyFilter() = showVendors()
        fun notifyDataSetChanged() = showVendors()
    }

    val iabVendorAdapter = VendorRows()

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
        purposeFilterEnabled -> selectedPurposes.keys.map { it.toString() }
        purposeMap != null -> purposeMap!!.keys.map { it.toString() }
        else -> null
    }

    private var selectedRow: View? = null
    private var vendorRows: LinearLayout? = null
    private val alphabetFilters = mutableSetOf<String>()
    lateinit var filterAlphabetAF: Button
    lateinit var filterAlphabetGLButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pc = JSONObject(context.getSharedPreferences(OTPublishersHeadlessSDK.PREFERENCES_NAME, 0)
            .getString("OT_CMP_PC_DATA", null) ?: "{}")
        uiProperty = CmpUtils(0, context).buildPcData(pc, false).uiProperty
        val root = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val filters = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        fun filterButton(bracket: String, delegate: (Button) -> View.AccessibilityDelegate?) = Button(context).apply {
            text = bracket.replace('_', '-')
            setOnClickListener { toggleAlphabetFilter(this, bracket) }
            accessibilityDelegate = delegate(this)
            filters.addView(this)
        }
        filterAlphabetAF = filterButton("A_F") { FilterAlphabetAFDelegate(this) }
        filterAlphabetGLButton = filterButton("G_L") { GlFilterButtonAccessibilityDelegate(this) }
        filterButton("M_R") { null }
        filterButton("S_Z") { null }
        vlFilter = Button(context).apply {
            text = pc.optString("filterText")
            setOnClickListener { showFilter(FilterProperty(pc.optString("vendorListTitle"), pc.optString("backgroundColor"),
                ButtonProperty(pc.optString("applyText"), pc.optString("buttonTextColor"), pc.optString("buttonColor")))) }
            filters.addView(this)
        }
        list.addView(filters)
        list.addView(TextView(context).apply {
            isFocusable = true
            text = vendorListType
            setOnClickListener { toggleVendorType(); text = vendorListType }
            accessibilityDelegate = VendorListAccessibilityDelegate(this@VendorListTVFragment)
        })
        vendorRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(vendorRows)
        root.addView(list, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(FrameLayout(context).apply { id = R.id.fragmentContainer }, LinearLayout.LayoutParams(0, -2, 1f))
        showVendors()
        return root
    }

    /** The vendors of the purposes filter, by name, and with alphabet brackets on only those whose names start in one. */
    private fun showVendors() {
        val rows = vendorRows ?: return
        rows.removeAllViews()
        val vendors = (otVendorUtils ?: otPublishersHeadlessSDK?.otVendorUtils)?.getVendors(filter()).orEmpty()
        vendors.filter { vendor ->
            val initial = vendor.optString("name").firstOrNull()?.uppercaseChar() ?: return@filter false
            alphabetFilters.isEmpty() || alphabetFilters.any { initial in it[0]..it[2] }
        }.forEach { vendor ->
            rows.addView(TextView(requireContext()).apply {
                text = vendor.optString("name")
                isFocusable = true
                isClickable = true
                setOnClickListener { showVendorDetails(this, vendor) }
            })
        }
    }

    /** Turns an alphabet bracket ("A_F", "G_L", "M_R", "S_Z") of the list on or off. */
    fun toggleAlphabetFilter(button: Button, bracket: String) {
        if (!alphabetFilters.remove(bracket)) alphabetFilters += bracket
        button.isSelected = bracket in alphabetFilters
        showVendors()
    }

    /** The purpose filter, starting from the purposes the list is filtered to. */
    private fun showFilter(property: FilterProperty) {
        TvVendorListFilterFragment.pcProperty = uiProperty
        TvVendorListFilterFragment.vendorListProperty = property
        TvVendorListFilterFragment().apply {
            parentFragment = this@VendorListTVFragment
            setPurposeMap(HashMap<Any, Any>(filter().orEmpty().associateWith { it }))
        }.show(childFragmentManager, "OT_VENDOR_FILTER")
    }

    fun isFilterSelected(view: View): Boolean = purposeFilterEnabled && selectedPurposes.isNotEmpty()

    fun applyFocusStyle(focused: Boolean, view: View, property: ButtonProperty) {
        if (view is Button) ButtonPropertyHelper.applyButtonStyle(focused, view, property)
    }

    /** The details of the vendor the rows start from. */
    fun loadFirstVendor() {
        vendorRows?.getChildAt(iabVendorAdapter.first)?.performClick()
    }

    /** Switches between the IAB and the Google vendor lists (the stand-in loads one list of vendors for both). */
    fun toggleVendorType() {
        vendorListType = if (vendorListType == "google") "iab" else "google"
        showVendors()
    }

    /** The vendor's details, with its consent as saved, beside the list, in the preference centre's colours. */
    private fun showVendorDetails(row: View, vendor: JSONObject) {
        val sdk = otPublishersHeadlessSDK ?: return
        selectedRow = row
        TvVendorDetailFragment.pcProperty = uiProperty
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
