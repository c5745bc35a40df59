/*
 * Shows one preference-centre purpose group as a bottom sheet: its title, description, consent and
 * legitimate-interest switches, links that open vendor, SDK and illustration sheets, and a
 * sub-group list when the group has children. getInstance stores the event channel, configuration
 * and PcDataModel, and the group JSON arrives later as the SUBGROUP_ARRAY argument. onCreateView
 * merges the UI properties, binds every view and calls applyStyles, which sets visibility from
 * link position, legal-text type, the IAB flag and sub-group presence, then wires the switch
 * listeners. Switch clicks write through OTPublishersHeadlessSDK, push a UiEvent, recolour the
 * switch and pass the state on to SDKs and children. onResume and onConsentUpdated read the stored
 * state back into the switches.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Event.UiEvent
import com.lansano.otpublishers.headless.Internal.Helper.BooleanLogHelper
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogHelper
import com.lansano.otpublishers.headless.Internal.Helper.GroupSdkHelper
import com.lansano.otpublishers.headless.Internal.Helper.OTErrorLogger
import com.lansano.otpublishers.headless.Internal.JsonArrayUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceUtils
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DismissCallback
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyMerger
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyProvider
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyTheme
import com.lansano.otpublishers.headless.UI.adapter.PcAdapterListener
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.UI.mobiledatautils.GroupUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.LinkAccessibilityDelegate
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.CmpUtils
import com.lansano.otpublishers.headless.cmp.consent.ConsentUpdater
import com.lansano.otpublishers.headless.cmp.ui.CmpUiHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.PurposeGroupAdapter
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.SubGroupAdapter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles its own link and back clicks through onClick. The overrides onConsentUpdated and
 * onActionSelected let the vendor and SDK list sheets and the sub-group adapter call back into
 * this sheet once they have changed consent or want it closed.
 */
class PCDetailsFragment : BottomSheetDialogFragment(), View.OnClickListener, DismissCallback, PcAdapterListener {
    /**
     * Told through onUiAction when this sheet closes, either from the back arrow or from the back
     * key. It is cleared in onDestroyView, so nothing is notified after the view is gone.
     */
    var listener: PurposeGroupAdapter? = null
    /**
     * Built only in setupSubGroupLayout, and only when context, pcData, SDK and group JSON are all
     * present. After any change is pushed down to the children it is refreshed with
     * notifyDataSetChanged so the child rows redraw.
     */
    var subGroupAdapter: SubGroupAdapter? = null
    /**
     * All lateinit views are bound in onCreateView, and only when the layout inflates. Any method
     * that touches them before that point throws UninitializedPropertyAccessException.
     */
    lateinit var showVendorsList: TextView
    lateinit var showVendorListBottom: TextView
    lateinit var showVendorListParent: TextView
    lateinit var showVendorListParentBottomCombined: TextView
    lateinit var showLegalText: TextView
    lateinit var showLegalTextBottom: TextView
    lateinit var showLegalTextParent: TextView
    lateinit var showLegalTextParentBottom: TextView
    lateinit var showLegalTextParentBottomCombined: TextView
    lateinit var groupDesc: TextView
    lateinit var legitIntText: TextView
    lateinit var consentText: TextView
    lateinit var alwaysActiveText: TextView
    /**
     * The switches come in pairs. Those without a NonIab suffix are used when pcData has IAB
     * enabled and the NonIab ones otherwise. The parent variants belong to the sub-group layout
     * and the others to the single-group layout.
     */
    lateinit var groupLegIntToggle: androidx.appcompat.widget.SwitchCompat
    lateinit var groupConsentToggle: androidx.appcompat.widget.SwitchCompat
    lateinit var groupConsentToggleNonIab: androidx.appcompat.widget.SwitchCompat
    lateinit var parentGroupConsentToggleNonIab: androidx.appcompat.widget.SwitchCompat
    lateinit var back: ImageView
    lateinit var groupName: TextView
    lateinit var groupLayout: FrameLayout
    lateinit var nestedScrollView: NestedScrollView
    lateinit var singleItemLayout: RelativeLayout
    lateinit var subGroupName: TextView
    lateinit var parentLayout: RelativeLayout
    lateinit var parentGroupDesc: TextView
    lateinit var parentGroupConsentToggle: androidx.appcompat.widget.SwitchCompat
    lateinit var parentGroupLegitIntToggle: androidx.appcompat.widget.SwitchCompat
    lateinit var parentConsentText: TextView
    lateinit var parentAlwaysActiveText: TextView
    lateinit var alwaysActiveTextNonIab: TextView
    lateinit var parentAlwaysActiveTextNonIab: TextView
    lateinit var parentLegitIntText: TextView
    lateinit var showSDKList: TextView
    lateinit var showSDKListParent: TextView
    lateinit var showSDKListParentBelow: TextView
    lateinit var showSDKListBelow: TextView
    lateinit var iabIllustration: TextView
    lateinit var illustrationLinkParent: TextView
    lateinit var subGroupRv: RecyclerView
    lateinit var otPoweredByLogo: TextView

    /**
     * Assigned in onCreateView only when pcData.purposeData is non-null. Otherwise it stays unset
     * and the first read in applyStyles throws.
     */
    lateinit var purposeData: PurposeData

    /**
     * Captured when the dialog is shown and reused to lay the sheet out again after a
     * configuration change.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Set at the start of onCreateView. It is used to build the sub-group adapter and to colour
     * the legitimate-interest switch.
     */
    var fragmentContext: Context? = null

    /**
     * Can be injected from outside. onCreate creates one from the application context only if none
     * was set.
     */
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var pcData: PcDataModel? = null
    /**
     * Maps groupId to group type for the filtered vendor list. Entries are only ever added, by
     * buildVendorListArgs and collectIabSubGroups, so repeated clicks overwrite the same keys and
     * never remove any. The map goes into the bundle as its toString, for example
     * "{p1=IAB2_PURPOSE}".
     */
    val purposeMap: HashMap<String, String> = HashMap()

    /**
     * Copied from purposeData.hasLegInt in onCreateView. It is one of the three conditions that
     * must all hold before a legitimate-interest switch is shown.
     */
    var isLegitIntAllowed = false
    /**
     * Passed to CmpUtils.buildProperties as the previous data object. This class never assigns it,
     * so it is null unless a caller sets it.
     */
    var pcDataJson: JSONObject? = null
    /**
     * The merged result of the base theme, the built properties and the override theme. Every
     * colour, text and font applied in this sheet is read from here.
     */
    var uiProperty: UiProperty? = null

    /**
     * Its static helpers are called only after checking this field is non-null. Until onCreateView
     * assigns it, text, colour and bottom-sheet styling calls are skipped.
     */
    var uiHelper: TextViewHelper? = null

    /**
     * Supplies the typeface map used by applyTextProperty and the logo styling. It is also handed
     * to every child sheet opened from here.
     */
    var otConfig: OTConfiguration? = null

    /**
     * Both child sheets are built in onCreateView. The vendor list sheet is rebuilt when
     * onActionSelected receives flag 3, so the next click shows a fresh instance.
     */
    var vendorListFragment: VendorListFragment? = null
    var sdkListFragment: SdkListFragment? = null

    /**
     * Starts as a new channel, is replaced by getInstance, and is set to null in onDestroy. Events
     * pushed after that go to a null tracker.
     */
    var eventTracker: EventChannel? = EventChannel()

    /**
     * Both flags are refreshed from purposeData each time a layout method runs. They decide
     * whether the consent and legitimate-interest switches are shown.
     */
    var hasConsentToggle: Boolean = false

    var isLegIntAvailable: Boolean = false

    /**
     * Parsed from the SUBGROUP_ARRAY argument and null when that argument is missing. Code reads
     * its keys with different names depending on CMPFlags.isCmpEnabled.
     */
    var groupJson: JSONObject? = null

    lateinit var groupId: String

    /**
     * Set from pcData.isIabEnabled at the start of applyStyles and false when pcData is null. When
     * true, the switches without a NonIab suffix are used; when false, the NonIab ones are used.
     */
    var isAlwaysActiveGroup: Boolean = false

    /**
     * Only "top" and "bottom" are matched by the when blocks. applyStyles turns a null or empty
     * value into "bottom". Any other string matches neither branch, so those links keep their
     * current visibility.
     */
    var linkPosition: String? = "bottom"
    /**
     * Compared ignoring case against "legal" and "user_friendly". Any other value leaves the
     * legal-text links as the other rules set them.
     */
    var legalTextType: String? = null
    var showSdkList: Boolean = false
    /**
     * Stored as a string in onCreateView and passed through to the SDK list sheet under the same
     * key.
     */
    var sdkLevelOptOutShow: String? = null
    var summaryDescription: String? = null
    lateinit var groupType: String

    /**
     * Read from PARENT_POSITION with Bundle.getInt, so a missing key gives 0. It is passed to
     * SubGroupAdapter.
     */
    var parentPosition: Int = 0

    /**
     * Switch and back-arrow clicks do not come here. Switches get their own listeners in
     * setToggleClickListeners, and this method is registered on the back arrow and the link views.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Dismisses first and then tells the listener, so the listener runs while this sheet
            // is closing.
            R.id.back_to_pc -> {
                dismiss()
                listener?.onUiAction(4)
            }

            // Four vendor links share one handler because the layout shows a different one
            // depending on link position and sub-group layout.
            R.id.vendors_list_link, R.id.vendors_list_link_below, R.id.vendors_list_link_parent,
            R.id.vendors_list_link_parent_below_combined -> {
                // Skips the click if the sheet is already added, which stops a double tap from
                // showing it twice. If the fragment is null the check passes, but the let below
                // does nothing.
                if (vendorListFragment == null || vendorListFragment?.isAdded == false) {
                    if (activity != null) {
                        try {
                            // A group counts as general-vendor when it is not an IAB purpose and
                            // GroupUtils treats it as a legitimate-interest group. A null group
                            // yields false, so the filtered IAB bundle path is taken.
                            val generalVendor =
                                groupJson?.let { !it.optBoolean("isIabPurpose") && GroupUtils.isLegitIntGroup(it) } == true
                            val alBundle = if (generalVendor) {
                                PreferenceUtils.buildVendorListBundle(
                                    purposeMap,
                                    groupJson
                                )
                            } else {
                                buildVendorListArgs()
                            }
                            // The flag goes into the bundle on both paths, so the vendor sheet can
                            // tell which kind of list it got.
                            alBundle.putBoolean("generalVendors", generalVendor)
                            // Removing the fragment in the same transaction that shows it drops
                            // any stale state for that instance. This lets the one object be shown
                            // again under "OT_VENDOR_LIST".
                            vendorListFragment?.let { fragment ->
                                fragment.arguments = alBundle
                                fragment.listener = this
                                activity?.let {
                                    fragment.show(
                                        it.supportFragmentManager.beginTransaction().remove(fragment),
                                        "OT_VENDOR_LIST"
                                    )
                                }
                            }

                            if (uiHelper != null) {
                                TextViewHelper.pushEvent(UiEvent(12), eventTracker)
                            }
                        } catch (e: JSONException) {
                            OTErrorLogger.logError(
                                "error thrown onClick: Vendor list link ",
                                e,
                                6,
                                "OTPCDetail"
                            )
                        }
                    }
                }
            }

            R.id.sdk_list_link, R.id.sdk_list_link_child, R.id.sdk_list_link_child_below,
            R.id.sdk_list_link_parent_below_combined -> {
                // Like the vendor branch, this guards against showing the SDK sheet twice. When
                // sdkListFragment is null, the bundle is built but never shown.
                if (sdkListFragment == null || sdkListFragment?.isAdded == false) {
                    if (activity != null) {
                        val alBundle = Bundle()
                        try {
                            val groupList = ArrayList<String>()
                            val group = groupJson!!
                            // The group's own id is listed unless it shows sub-groups and has no
                            // first-party cookies. For example, ShowSubgroup=false adds it, while
                            // ShowSubgroup=true with an empty firstPartyCookies array does not.
                            // With ShowSubgroup=true and no cookie key, getJSONArray throws and
                            // the catch below runs.
                            val isShowSubGroup = group.optBoolean("ShowSubgroup", false)
                            if (!isShowSubGroup || group.getJSONArray("firstPartyCookies").length() > 0) {
                                val groupID = group.getString("groupId")
                                groupList.add(groupID)
                            }
                            // Without the CMP flag, the ShowSubgroup value decides whether
                            // children are scanned. With the flag, only a non-empty "children"
                            // array counts.
                            var hasSubGroups: Boolean? = groupJson?.optBoolean("ShowSubgroup", false)
                            if (CMPFlags.isCmpEnabled) {
                                hasSubGroups = groupJson?.has("children") == true &&
                                        (groupJson?.getJSONArray("children")?.length() ?: 0) > 0
                            }
                            // The children key is "children" when the CMP flag is set and
                            // "SubGroups" otherwise. The scan runs only if that key exists and the
                            // check above is true.
                            val hasSubGroupKey =
                                groupJson?.has(if (CMPFlags.isCmpEnabled) "children" else "SubGroups") == true
                            if (hasSubGroupKey && hasSubGroups == true) {
                                val subgroupArray =
                                    groupJson?.getJSONArray(if (CMPFlags.isCmpEnabled) "children" else "SubGroups")
                                if (subgroupArray != null) {
                                    // Each child follows the same rule as the parent: it is added
                                    // unless it shows sub-groups and has no first-party cookies.
                                    for (index in 0 until subgroupArray.length()) {
                                        val subGroup = subgroupArray.getJSONObject(index)
                                        if (!subGroup.optBoolean("ShowSubgroup", false) || subGroup.getJSONArray(
                                                "firstPartyCookies"
                                            ).length() > 0
                                        ) {
                                            val groupID = subGroup.getString("groupId")
                                            groupList.add(groupID)
                                        }
                                    }
                                }
                            }

                            // Sent as ArrayList.toString, for example "[C1, C2]", not as a string
                            // array. The receiving sheet has to parse that text form.
                            alBundle.putString("OT_GROUP_ID_LIST", groupList.toString())

                            // The key names depend on the CMP flag: groupName and groupId with it,
                            // GroupName and CustomGroupId without. Either getString throws when
                            // the key is missing.
                            val groupName =
                                groupJson?.getString(if (CMPFlags.isCmpEnabled) "groupName" else "GroupName")
                            alBundle.putString("GroupName", groupName)

                            val groupCustomID =
                                groupJson?.getString(if (CMPFlags.isCmpEnabled) "groupId" else "CustomGroupId")
                            alBundle.putString("CustomGroupId", groupCustomID)
                            alBundle.putString("sdkLevelOptOutShow", sdkLevelOptOutShow)
                            //UI properties.
                            val sdkListText =
                                uiProperty?.sdkListLinkProperty?.linkTextProperty?.text
                            // These texts and colours come from the merged UI properties, so the
                            // SDK sheet matches this one's styling.
                            alBundle.putString("SDK_LIST_VIEW_TITLE", sdkListText)
                            alBundle.putString(
                                "ALWAYS_ACTIVE_TEXT",
                                uiProperty?.alwaysActiveTextProperty?.text
                            )
                            alBundle.putString(
                                "ALWAYS_ACTIVE_TEXT_COLOR",
                                uiProperty?.alwaysActiveTextProperty?.textColor
                            )
                        } catch (e: JSONException) {
                            // On a JSONException the bundle keeps whatever was put before the
                            // failing key. The sheet is still shown below with those partial
                            // arguments.
                            ExceptionLogHelper.logException(
                                e,
                                StringBuilder("error in passing sdklist : "),
                                6,
                                "OTPCDetail"
                            )
                        }
                        // Set outside the try, so arguments are assigned even when building them
                        // failed part-way.
                        sdkListFragment?.arguments = alBundle
                        sdkListFragment?.let {
                            it.show(
                                requireActivity().supportFragmentManager.beginTransaction().remove(it),
                                "OT_SDK_LIST"
                            )
                        }
                    }
                }
            }

            // Opens only when group JSON, pcData and SDK are all present. Otherwise the click does
            // nothing.
            R.id.view_iab_illustration, R.id.illustration_link_parent -> {
                groupJson?.let { group ->
                    pcData?.let { pcData ->
                        otPublishersHeadlessSDK?.let { sdk ->
                            val config = otConfig
                            // A new instance is made on every click, so the isAdded check below is
                            // always false here and a second tap can open a second sheet.
                            val fragment = IabIllustrationDetailsFragment()
                            val args = Bundle()
                            args.putString("string", "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                            fragment.arguments = args
                            fragment.otConfiguration = config
                            fragment.groupsData = group
                            // pcData is written to a companion field of the illustration fragment,
                            // not to this instance. Every instance of that fragment sees the value
                            // last written.
                            IabIllustrationDetailsFragment.pcData = pcData
                            fragment.otPublishersSdk = sdk
                            if (!fragment.isAdded) {
                                fragment.show(
                                    this.requireActivity().supportFragmentManager.beginTransaction().remove(fragment),
                                    "OT_IAB_ILLUSTRATION_DETAILS_TAG"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets a parent toggle and stores the matching consent or legitimate interest.
     */
    fun updateParentToggleState(groupId: String?, isChecked: Boolean, isLegInt: Boolean) {
        // Consent changes go to the IAB parent switch when isAlwaysActiveGroup is true, and to the
        // NonIab parent switch otherwise. Legitimate interest always uses the single parent
        // legitimate-interest switch. A null groupId changes only the switch and its colour;
        // nothing is stored.
        if (!isLegInt) {
            if (isAlwaysActiveGroup) {
                parentGroupConsentToggle.isChecked = isChecked
                if (groupId != null) {
                    otPublishersHeadlessSDK?.updatePurposeConsent(groupId, isChecked)
                }
                applyToggleColor(parentGroupConsentToggle, isChecked)
                return
            }
            parentGroupConsentToggleNonIab.isChecked = isChecked
            if (groupId != null) {
                otPublishersHeadlessSDK!!.updatePurposeConsent(groupId, isChecked)
            }
            applyToggleColor(parentGroupConsentToggleNonIab, isChecked)
            return
        }
        parentGroupLegitIntToggle.isChecked = isChecked
        if (groupId != null) {
            otPublishersHeadlessSDK?.updatePurposeLegitInterest(groupId, isChecked)
        }
        applyToggleColor(parentGroupLegitIntToggle, isChecked)
    }

    @Throws(JSONException::class)
    fun updateSubGroupConsent(
        parentToggle: androidx.appcompat.widget.SwitchCompat,
        isLegInt: Boolean
    ) {
        // Does nothing for groups without sub-groups. Children get the parent switch's current
        // checked state, not a value passed in, so the caller must have let the click flip the
        // switch first.
        if (purposeData.hasSubGroups) {
            otPublishersHeadlessSDK?.let { sdk ->
                val json =
                    groupJson?.getJSONArray("children") ?: JSONArray()
                ConsentUpdater(requireContext()).updateChildren(
                    json,
                    parentToggle.isChecked,
                    isLegInt,
                    sdk
                )
            }
            // Runs even when the SDK is null and nothing was updated, so the rows still redraw
            // from whatever state is stored.
            subGroupAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Looks up the SDK ids that belong to the group and sets each to the given consent value. For
     * example, three ids give three updateSDKConsentStatus calls with the same value.
     */
    fun updateSdkConsent(groupId: String, consentVal: Boolean) {

        val groupSdkHelper = GroupSdkHelper(requireContext())
        val sdkArray = groupSdkHelper.getSdksForGroup(groupId)

        for (i in 0 until sdkArray.length()) {
            // The try sits inside the loop, so one unreadable entry is logged and the remaining
            // SDKs are still updated.
            try {

                otPublishersHeadlessSDK?.updateSDKConsentStatus(sdkArray.get(i).toString(), consentVal)

            } catch (jsonException: JSONException) {
                ExceptionLogHelper.logException(
                    jsonException,
                    StringBuilder("Error while Updating consent of SDK "),
                    6,
                    "OTPCDetail"
                )
            }
        }
    }

    /**
     * Does not set the switch's checked state. It expects a click to have flipped it already and
     * only stores the value, reports it and recolours the switch.
     */
    fun updateParentConsent(
        groupId: String,
        isChecked: Boolean,
        parentToggle: androidx.appcompat.widget.SwitchCompat,
    ) {
        BooleanLogHelper.log("Updating consent of parent :", isChecked, 3, "OTPCDetail")
        otPublishersHeadlessSDK?.updatePurposeConsent(groupId, isChecked)
        val event = UiEvent(7)
        event.groupId = groupId
        // The event carries the new state as 1 for checked and 0 for unchecked, together with the
        // group id.
        event.value = if (isChecked) 1 else 0
        if (uiHelper != null) {
            TextViewHelper.pushEvent(event, eventTracker)
        }
        applyToggleColor(parentToggle, isChecked)
    }

    /**
     * Toggle click handlers. Each updates the consent, pushes the change event
     * and, where needed, updates the SDKs and sub-groups.
     */
    fun onParentConsentClick(view: View) {
        try {
            updateParentConsent(groupId, parentGroupConsentToggle.isChecked, parentGroupConsentToggle)
            val groupId = groupId
            // SDKs are updated only when the group has a non-empty firstPartyCookies array. The
            // parent is stored first, then SDKs, then children, so each step reads the switch
            // state the click already set.
            groupJson?.let { group ->
                val cookies = group.optJSONArray("firstPartyCookies")
                if (cookies != null && cookies.length() > 0)
                    updateSdkConsent(groupId, parentGroupConsentToggle.isChecked)
            }
            // false marks this as a consent change, so children receive consent rather than
            // legitimate interest.
            updateSubGroupConsent(parentGroupConsentToggle, false)
        } catch (e: JSONException) {
            ExceptionLogHelper.logException(
                e,
                StringBuilder("Error in setting subgroup consent parent for parentGroupConsentToggle "),
                6,
                "OneTrust"
            )
        }
    }

    /**
     * Same sequence as onParentConsentClick but reads the NonIab parent switch, which is the one
     * shown when IAB is off.
     */
    fun onParentNonIabConsentClick(view: View) {
        try {
            updateParentConsent(groupId, parentGroupConsentToggleNonIab.isChecked, parentGroupConsentToggleNonIab)
            val groupId = groupId
            groupJson?.let { group ->
                val cookies = group.optJSONArray("firstPartyCookies")
                if (cookies != null && cookies.length() > 0)
                    updateSdkConsent(groupId, parentGroupConsentToggleNonIab.isChecked)
            }
            updateSubGroupConsent(parentGroupConsentToggleNonIab, false)
        } catch (e: JSONException) {
            ExceptionLogHelper.logException(
                e,
                StringBuilder("Error in setting subgroup consent parent for parentGroupConsentToggleNonIab "),
                6,
                "OneTrust"
            )
        }
    }

    /**
     * Stores, reports and recolours legitimate interest in the same way as the consent path. It
     * does not touch SDKs and passes true so children get legitimate interest.
     */
    fun onParentLegIntClick(view: View) {
        try {
            val gId = groupId
            val isChecked = parentGroupLegitIntToggle.isChecked
            otPublishersHeadlessSDK?.updatePurposeLegitInterest(gId, isChecked)
            val event = UiEvent(11)
            event.groupId = gId
            event.value = if (isChecked) 1 else 0
            if (uiHelper != null) {
                TextViewHelper.pushEvent(event, eventTracker)
            }
            applyToggleColor(parentGroupLegitIntToggle, isChecked)
            updateSubGroupConsent(parentGroupLegitIntToggle, true)
        } catch (e: JSONException) {
            ExceptionLogHelper.logException(
                e,
                StringBuilder("Error in setting subgroup consent parent for parentGroupLegitIntToggle "),
                6,
                "OneTrust"
            )
        }
    }

    /**
     * Single-group consent click. Unlike the parent handlers, SDK consent is updated even when the
     * group has no first-party cookies.
     */
    fun onGroupConsentClick(view: View) {
        updateParentConsent(groupId, groupConsentToggle.isChecked, groupConsentToggle)
        updateSdkConsent(groupId, groupConsentToggle.isChecked)
    }

    fun onGroupConsentNonIabClick(view: View) {
        updateParentConsent(groupId, groupConsentToggleNonIab.isChecked, groupConsentToggleNonIab)
        updateSdkConsent(groupId, groupConsentToggleNonIab.isChecked)
    }

    /**
     * Single-group legitimate-interest click. It stores and reports the value but has no SDK or
     * sub-group step. Its listener is attached in syncLegIntToggle, not in
     * setToggleClickListeners.
     */
    fun onGroupLegIntClick(view: View) {
        val gId = groupId
        val isChecked = groupLegIntToggle.isChecked
        otPublishersHeadlessSDK?.updatePurposeLegitInterest(gId, isChecked)
        val event = UiEvent(11)
        event.groupId = gId
        event.value = if (isChecked) 1 else 0
        if (uiHelper != null) {
            TextViewHelper.pushEvent(event, eventTracker)
        }
        applyToggleColor(groupLegIntToggle, isChecked)
    }

    /**
     * Back key handler of the dialog: closes this screen and reports it to the listener.
     */
    fun handleDialogKey(di: DialogInterface?, i: Int, event: KeyEvent): Boolean {
        // Reacts only to ACTION_UP. A back press delivers both DOWN and UP, so matching only UP
        // dismisses once per press.
        if (event.action == KeyEvent.ACTION_UP) {
            when (i) {
                KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    listener?.onUiAction(4)
                }
            }
        }
        // Returning false leaves the event unconsumed. Because onDialogShown makes the dialog
        // non-cancelable, this handler is what closes the sheet on back.
        return false
    }

    // Applies the UI properties and sets the visibility of links, toggles and layouts.
    @Throws(JSONException::class)
    fun applyStyles() {
        // Recomputed on every styling pass. It must run before the layout methods below, because
        // they pick the IAB or NonIab switches from it.
        isAlwaysActiveGroup = pcData?.isIabEnabled == true
        // Color.parseColor throws IllegalArgumentException on a malformed colour.
        // NumberFormatException from a bad font size is a subclass of it. The catch skips the rest
        // of this styling block but lets the visibility logic below run.
        try {
            uiProperty?.let { ui ->
                parentLayout.setBackgroundColor(Color.parseColor(ui.backgroundColor))
                applyTextProperty(groupName, ui.summaryTitleTextProperty)
                applyTextProperty(subGroupName, ui.subTitleTextProperty)
                applyTextProperty(this.consentText, ui.consentTitleTextProperty)
                applyTextProperty(parentConsentText, ui.consentTitleTextProperty)
                applyTextProperty(this.legitIntText, ui.legitInterestTitleTextProperty)
                applyTextProperty(parentLegitIntText, ui.legitInterestTitleTextProperty)
                applyTextProperty(parentGroupDesc, ui.summaryTitleDescriptionTextProperty)
                applyTextProperty(groupDesc, ui.summaryTitleDescriptionTextProperty)
                applyTextProperty(alwaysActiveText, ui.alwaysActiveTextProperty)
                applyTextProperty(parentAlwaysActiveText, ui.alwaysActiveTextProperty)
                applyTextProperty(alwaysActiveTextNonIab, ui.alwaysActiveTextProperty)
                applyTextProperty(parentAlwaysActiveTextNonIab, ui.alwaysActiveTextProperty)
                applyTextProperty(showVendorsList, ui.vendorListLinkProperty.linkTextProperty)
                applyTextProperty(showVendorListBottom, ui.vendorListLinkProperty.linkTextProperty)
                applyTextProperty(showVendorListParent, ui.vendorListLinkProperty.linkTextProperty)
                applyTextProperty(
                    showVendorListParentBottomCombined,
                    ui.vendorListLinkProperty.linkTextProperty
                )
                applyTextProperty(showSDKList, ui.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(showSDKListParent, ui.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(showSDKListBelow, ui.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(showSDKListParentBelow, ui.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(
                    showLegalTextParentBottom,
                    ui.fullLegalTextLinkProperty.linkTextProperty
                )
                applyTextProperty(showLegalTextParent, ui.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(showLegalText, ui.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(
                    showLegalTextBottom,
                    ui.fullLegalTextLinkProperty.linkTextProperty
                )
                applyTextProperty(iabIllustration, ui.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(
                    illustrationLinkParent,
                    ui.fullLegalTextLinkProperty.linkTextProperty
                )
                applyTextProperty(
                    showLegalTextParentBottomCombined,
                    ui.fullLegalTextLinkProperty.linkTextProperty
                )
                // Each legal and illustration link gets a delegate built from the legal link URL,
                // so accessibility services can treat it as a link.
                val legalLink = ui.fullLegalTextLinkProperty
                ViewCompat.setAccessibilityDelegate(showLegalTextParentBottom, LinkAccessibilityDelegate(legalLink.linkUrl))
                ViewCompat.setAccessibilityDelegate(showLegalTextParent, LinkAccessibilityDelegate(legalLink.linkUrl))
                ViewCompat.setAccessibilityDelegate(showLegalText, LinkAccessibilityDelegate(legalLink.linkUrl))
                ViewCompat.setAccessibilityDelegate(showLegalTextBottom, LinkAccessibilityDelegate(legalLink.linkUrl))
                ViewCompat.setAccessibilityDelegate(iabIllustration, LinkAccessibilityDelegate(legalLink.linkUrl))
                ViewCompat.setAccessibilityDelegate(illustrationLinkParent, LinkAccessibilityDelegate(legalLink.linkUrl))
                ViewCompat.setAccessibilityDelegate(showLegalTextParentBottomCombined, LinkAccessibilityDelegate(legalLink.linkUrl))

                setToggleContentDescriptions()

                back.setColorFilter(Color.parseColor(ui.backButtonTheme.iconColor))
                back.contentDescription = ui.backButtonTheme.contentDescription

                underlineLinks()
            }

        } catch (exp: IllegalArgumentException) {
            OTLogger.log(
                "OneTrust",
                6,
                "Error while applying Styles to PC Details view, err : ${exp.message}"
            )
        }
        // Link position, legal type and SDK-list flag are copied from purposeData here. The helper
        // methods called later read these fields rather than purposeData.
        legalTextType = purposeData.legalType
        showSdkList = purposeData.showSdkList
        linkPosition = purposeData.linkPosition
        if (linkPosition.isNullOrEmpty()) {
            linkPosition = "bottom"
        }
        // With sub-groups, the SDK link sits at parent level: the combined link below the content
        // for "bottom", the parent link at the top for "top". Nothing is shown when showSdkList is
        // false.
        if (purposeData.hasSubGroups) {
            if (purposeData.showSdkList) {
                when (linkPosition) {
                    "bottom" -> showSDKListParentBelow.visibility =
                        View.VISIBLE

                    "top" -> {
                        showSDKListParentBelow.visibility = View.GONE
                        showSDKListParent.visibility = View.VISIBLE
                    }
                }
            }
            // Puts the legal text into the vendor link of non-IAB legitimate-interest groups.
            // setupLinkVisibility returns at once for IAB purposes.
            groupJson?.let {
                setupLinkVisibility(
                    it,
                    showVendorListParentBottomCombined,
                    showVendorListParent,
                    linkPosition
                )
            }
        } else if (!purposeData.isSingleGroup) {
            // A group with no sub-groups that is not a single group shows SDK links at child
            // level.
            updateSdkListVisibility()
            groupJson?.let {
                setupLinkVisibility(it, showVendorListBottom, showVendorsList, linkPosition)
            }
        }

        // Bottom padding in pixels. The layout methods below may change it again, so the last
        // value set wins.
        parentLayout.setPadding(
            0,
            0,
            0,
            80
        )

        // This branch requires IAB to be enabled, so setLegalTextVisibility always takes its IAB
        // path here. The legal-text view passed in ends up hidden and the illustration link may
        // appear instead.
        if (pcData?.isIabEnabled == true && purposeData.isSingleGroup && linkPosition != null) {
            when (linkPosition) {
                "bottom" -> {
                    showVendorListBottom.visibility = View.VISIBLE
                    legitIntText.visibility = View.VISIBLE
                    parentLegitIntText.visibility = View.VISIBLE
                    showVendorsList.visibility = View.GONE
                    // HIDE LEGAL TEXT
                    setLegalTextVisibility(showLegalTextBottom)
                    showLegalText.visibility = View.GONE
                }

                "top" -> {
                    showVendorsList.visibility = View.VISIBLE
                    legitIntText.visibility = View.VISIBLE
                    parentLegitIntText.visibility = View.VISIBLE
                    // HIDE LEGAL TEXT
                    setLegalTextVisibility(showLegalText)
                    showVendorListBottom.visibility = View.GONE
                    showLegalTextBottom.visibility = View.GONE
                }
            }
        } else {
            // Outside the IAB single-group case, the top vendor link, both legitimate-interest
            // labels and the top legal link are hidden.
            showVendorsList.visibility = View.GONE
            legitIntText.visibility = View.GONE
            parentLegitIntText.visibility =
                View.GONE
            showLegalText.visibility = View.GONE
            if (!purposeData.isSingleGroup) {
                updateSdkListVisibility()
            }
        }

        // Read before the layout methods, because both use this field to decide whether to show
        // the description.
        summaryDescription =
            uiProperty?.summaryTitleDescriptionTextProperty?.text
        if (purposeData.hasSubGroups) {
            setupSubGroupLayout()
        } else {
            showSingleGroupLayout()
        }

        if (uiProperty?.alwaysActiveTextProperty != null) {
            // When the group's consentToggleStatus is 2 and the always-active text is empty, every
            // consent and always-active label is hidden. This avoids showing labels with no text.
            if (groupJson?.optInt("consentToggleStatus") == 2 && CommonUtils.isNullOrEmpty(
                    uiProperty?.alwaysActiveTextProperty!!.text
                )) {
                parentConsentText.visibility = View.GONE
                parentAlwaysActiveText.visibility = View.GONE
                alwaysActiveText.visibility = View.GONE
                consentText.visibility = View.GONE
            }
        }

        // Tablets get the summary-title font applied to all six switches.
        if (MobileDataUtils.isTabletDevice(requireContext())) {
            uiProperty?.summaryTitleTextProperty?.text?.let { titleText ->
                MobileDataUtils.applyFont(
                    requireContext(),
                    titleText,
                    parentLayout,
                    R.id.parent_group_consent_toggle
                )
                MobileDataUtils.applyFont(
                    requireContext(),
                    titleText,
                    parentLayout,
                    R.id.parent_group_li_toggle
                )
                MobileDataUtils.applyFont(
                    requireContext(),
                    titleText,
                    parentLayout,
                    R.id.consent_toggle
                )
                MobileDataUtils.applyFont(
                    requireContext(),
                    titleText,
                    parentLayout,
                    R.id.legitInt_toggle
                )
                MobileDataUtils.applyFont(
                    requireContext(),
                    titleText,
                    parentLayout,
                    R.id.consent_toggle_non_iab
                )
                MobileDataUtils.applyFont(
                    requireContext(),
                    titleText,
                    parentLayout,
                    R.id.parent_consent_toggle_non_iab
                )
            }
        }

        CmpUiHelper.applyLogoStyle(
            otPoweredByLogo, otConfig, pcData?.logoColor,
        )

        // Listeners are attached after all visibility work, and syncLegIntToggle inside also loads
        // the legitimate-interest switch from stored state.
        setToggleClickListeners()
    }

    @Throws(JSONException::class)
    fun setupSubGroupLayout() {
        // The sub-group layout shows the parent-level title, description and switches, hides the
        // single-group frame and shows the child list.
        subGroupRv.visibility = View.VISIBLE
        groupLayout.visibility = View.GONE
        groupName.visibility = View.VISIBLE
        if (!CommonUtils.isNullOrEmpty(summaryDescription)) {
            parentGroupDesc.visibility = View.VISIBLE
        } else {
            parentGroupDesc.visibility = View.GONE
        }
        parentGroupConsentToggle.visibility = View.VISIBLE
        parentGroupLegitIntToggle.visibility = View.VISIBLE

        parentConsentText.visibility = View.VISIBLE
        parentLegitIntText.visibility = View.VISIBLE
        singleItemLayout.setPadding(0, 0, 0, 60)
        // For a single group, the vendor and legal links move as a pair between the combined
        // bottom slot and the parent top slot.
        if (purposeData.isSingleGroup) {
            when (linkPosition) {
                "bottom" -> {
                    showVendorListParentBottomCombined.visibility = View.VISIBLE
                    showLegalTextParentBottomCombined.visibility = View.VISIBLE

                    showVendorListParent.visibility = View.GONE
                    showLegalTextParent.visibility = View.GONE
                    parentLayout.setPadding(0, 0, 0, 80)
                }

                "top" -> {
                    showVendorListParent.visibility = View.VISIBLE
                    showLegalTextParent.visibility = View.VISIBLE

                    showVendorListParentBottomCombined.visibility = View.GONE
                    showLegalTextParentBottomCombined.visibility = View.GONE
                }
            }
        } else {
            // Otherwise the children are scanned for any type containing "IAB", for example
            // "IAB2_PURPOSE". Every match applies the same settings, so one IAB child has the same
            // effect as several.
            var subgroup = JSONArray()
            if (purposeData.hasSubGroups) {
                subgroup = groupJson?.getJSONArray("children") ?: JSONArray()
            }
            for (i in 0 until subgroup.length()) {
                if (subgroup.getJSONObject(i).getString("type")
                        .contains("IAB")
                ) {
                    if (linkPosition == "bottom") {
                        showVendorListParentBottomCombined.visibility = View.VISIBLE
                        showVendorListParent.visibility = View.GONE
                        // "user_friendly" shows the legal link in the same slot as the vendor
                        // link. "legal" hides both legal links. Other values leave them unchanged.
                        if ("user_friendly".equals(
                                legalTextType,
                                ignoreCase = true
                            )
                        ) {
                            showLegalTextParentBottomCombined.visibility = View.VISIBLE
                            showLegalTextParent.visibility = View.GONE
                        } else if ("legal".equals(legalTextType, ignoreCase = true)) {
                            showLegalTextParentBottomCombined.visibility = View.GONE
                            showLegalTextParent.visibility = View.GONE
                        }
                        parentLayout.setPadding(
                            0,
                            0,
                            0,
                            80
                        )
                    } else if (linkPosition == "top") {
                        showVendorListParent.visibility = View.VISIBLE
                        showVendorListParentBottomCombined.visibility = View.GONE
                        if ("user_friendly".equals(
                                legalTextType,
                                ignoreCase = true
                            )
                        ) {
                            showLegalTextParentBottomCombined.visibility = View.GONE
                            showLegalTextParent.visibility = View.VISIBLE
                        } else if ("legal".equals(legalTextType, ignoreCase = true)) {
                            showLegalTextParentBottomCombined.visibility = View.GONE
                            showLegalTextParent.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // With IAB enabled, both parent legal links are hidden whatever the position rules above
        // set.
        if (pcData?.isIabEnabled == true) {
            showLegalTextParentBottomCombined.visibility = View.GONE
            showLegalTextParent.visibility = View.GONE
        }

        if (purposeData.isAlwaysActive) {
            subGroupRv.setPadding(0, 60, 0, 100)
        }

        // Fills the parent description text even if it was hidden earlier. Visibility and text are
        // set independently.
        if (uiHelper != null) {
            TextViewHelper.setDescriptionText(requireContext(), parentGroupDesc, summaryDescription)
        }
        // The "legal" type hides the legal links and shows the summary as the description instead.
        // For COOKIE groups the combined bottom legal link is left as set above.
        if ("legal".equals(legalTextType, ignoreCase = true)) {
            if (purposeData.type != "COOKIE") {
                showLegalTextBottom.visibility = View.GONE
                showLegalTextParent.visibility = View.GONE
                showLegalText.visibility = View.GONE
                showLegalTextParentBottom.visibility = View.GONE
                showLegalTextParentBottomCombined.visibility = View.GONE
                setParentDescription(summaryDescription)
            } else {
                showLegalTextBottom.visibility = View.GONE
                showLegalTextParent.visibility = View.GONE
                showLegalText.visibility = View.GONE
                showLegalTextParentBottom.visibility = View.GONE
                setParentDescription(summaryDescription)
            }
        }

        // Copied into locals so Kotlin can smart-cast them. If any is null, the adapter keeps its
        // previous value, which is null the first time, and the list stays empty.
        val context = fragmentContext
        val pcData = pcData
        val sdk = otPublishersHeadlessSDK
        val groupJson = groupJson
        if (context != null && pcData != null && sdk != null && groupJson != null) {
            subGroupAdapter = SubGroupAdapter(
                this,
                context,
                parentPosition,
                otConfig,
                pcData,
                sdk,
                groupJson
            )
        }

        subGroupRv.adapter = subGroupAdapter
        isLegIntAvailable = purposeData.hasLegInt
        hasConsentToggle = purposeData.hasConsent

        // Groups with consentToggleStatus 2, or that CommonUtils treats as special, get no
        // switches at all. Only one always-active label shows: the IAB parent label when IAB is
        // on, the NonIab parent label when it is off. The early return skips the switch rules
        // below.
        if ((groupJson?.optInt("consentToggleStatus") == 2
                    || CommonUtils.isSpecialGroup(groupType) || CommonUtils.isSpecialGroupType(groupType))
        ) {
            groupConsentToggle.visibility = View.GONE
            groupConsentToggleNonIab.visibility = View.GONE
            parentGroupConsentToggle.visibility = View.GONE
            parentGroupConsentToggleNonIab.visibility = View.GONE
            groupLegIntToggle.visibility = View.GONE
            parentGroupLegitIntToggle.visibility = View.GONE
            parentLegitIntText.visibility = View.GONE
            legitIntText.visibility = View.GONE
            consentText.visibility = View.GONE

            if (isAlwaysActiveGroup) {
                parentConsentText.visibility = View.VISIBLE
                parentAlwaysActiveText.visibility = View.VISIBLE
                parentAlwaysActiveTextNonIab.visibility = View.GONE
            } else {
                parentConsentText.visibility = View.GONE
                parentAlwaysActiveText.visibility = View.GONE
                parentAlwaysActiveTextNonIab.visibility = View.VISIBLE
            }
            return
        }

        groupName.setPadding(0, 0, 0, 25)

        // A legitimate-interest switch appears only for IAB2_PURPOSE or IAB2V2_PURPOSE groups that
        // have legitimate interest and only when IAB is enabled. In every other case both
        // legitimate-interest switches and labels are hidden.
        if (isLegIntAvailable && (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") && isLegitIntAllowed) {
            if (isAlwaysActiveGroup) {
                groupLegIntToggle.visibility = View.VISIBLE
                legitIntText.visibility = View.VISIBLE
            } else {
                groupLegIntToggle.visibility = View.GONE
                legitIntText.visibility = View.GONE
            }
        } else {
            groupLegIntToggle.visibility = View.GONE
            legitIntText.visibility = View.GONE
            parentGroupLegitIntToggle.visibility = View.GONE
            parentLegitIntText.visibility = View.GONE
        }
        // With consent and IAB on, the IAB child switch shows with 100 px bottom padding. With IAB
        // off, the IAB switches are hidden and both NonIab switches show. Padding is then 80 px
        // when there is a description and 0 when there is none.
        if (hasConsentToggle) {
            if (isAlwaysActiveGroup) {
                groupConsentToggle.visibility = View.VISIBLE
                consentText.visibility = View.VISIBLE
                parentLayout.setPadding(
                    0,
                    0,
                    0,
                    100
                )


            } else {
                groupConsentToggle.visibility = View.GONE
                consentText.visibility = View.GONE
                parentGroupConsentToggle.visibility = View.GONE
                parentConsentText.visibility = View.GONE
                groupConsentToggleNonIab.visibility = View.VISIBLE
                parentGroupConsentToggleNonIab.visibility = View.VISIBLE

                if (!CommonUtils.isNullOrEmpty(summaryDescription)) {
                    parentGroupDesc.visibility = View.VISIBLE
                    parentLayout.setPadding(
                        0,
                        0,
                        0,
                        80
                    )
                } else {
                    parentGroupDesc.visibility = View.GONE
                    parentLayout.setPadding(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
        } else {
            groupConsentToggle.visibility = View.GONE
            consentText.visibility = View.GONE
            parentGroupConsentToggle.visibility = View.GONE
            parentConsentText.visibility = View.GONE
        }
    }

    /**
     * Passes toggleColor together with onColor when checked and offColor when unchecked. Nothing
     * is recoloured before onCreateView sets uiHelper.
     */
    fun applyToggleColor(
        parentGroupToggle: androidx.appcompat.widget.SwitchCompat,
        check: Boolean
    ) {
        if (check) {
            if (uiHelper != null) {
                TextViewHelper.applySwitchColors(
                    requireContext(),
                    parentGroupToggle,
                    uiProperty?.toggleColor,
                    uiProperty?.onColor
                )
            }
        } else {
            if (uiHelper != null) {
                TextViewHelper.applySwitchColors(
                    requireContext(),
                    parentGroupToggle,
                    uiProperty?.toggleColor,
                    uiProperty?.offColor
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Lays the bottom sheet out again after rotation or a size change, using the dialog
        // captured when it was shown.
        if (uiHelper != null) {
            TextViewHelper.setupBottomSheet(activity, bottomSheetDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment object, with its injected pcData, configuration and SDK, across
        // configuration changes. Only FRAGMENT_TAG travels in the arguments.
        retainInstance = true
        // The SDK is built from the application context, which lives longer than the hosting
        // activity.
        val context = requireContext().applicationContext
        if (context != null && otPublishersHeadlessSDK == null)
            otPublishersHeadlessSDK = OTPublishersHeadlessSDK(context)
        MobileDataUtils.initFragment(this, activity, "OT_PC_DETAILS")
    }

    override fun onCreateDialog(savedInstance: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstance)
        // Setup waits until the dialog is shown, because the bottom-sheet helper and the title
        // need a dialog that already exists.
        dialog.setOnShowListener { di ->
            onDialogShown(di)
        }

        return dialog
    }

    fun onDialogShown(di: DialogInterface) {
        // A safe cast. If the dialog is not a BottomSheetDialog, nothing below runs and the
        // back-key handler is never attached.
        bottomSheetDialog = di as? BottomSheetDialog
        bottomSheetDialog?.let {
            if (uiHelper != null) {
                TextViewHelper.setupBottomSheet(activity, it)
            }
            // Non-cancelable, so touching outside and the default back action do not close it.
            // Back is handled by handleDialogKey instead.
            it.setCancelable(false)
            groupJson?.let { group ->
                val title =
                    group.optString("groupName")
                if (title != null) {
                    it.setTitle(title)
                }
            }
            it.setOnKeyListener { dialogInterface, keyCode, event ->
                handleDialogKey(dialogInterface, keyCode, event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentContext = requireContext()

        // The vendor list sheet is rebuilt on every view creation. The SDK list sheet is built
        // only when an SDK instance exists, so without one its links do nothing.
        this.vendorListFragment = VendorListFragment.newInstance(this.eventTracker, this.otConfig)
        val headlessSdk = otPublishersHeadlessSDK
        if (headlessSdk != null) {
            vendorListFragment!!.sdk = headlessSdk

            val otConfiguration = otConfig
            val sdkListArgs = bundleOf("FRAGMENT_TAG" to "OT_SDK_LIST")
            sdkListFragment =
                SdkListFragment().apply {
                    arguments = sdkListArgs
                    otConfig = otConfiguration
                    listener = this@PCDetailsFragment
                    sdk = headlessSdk
                }

        }
        uiHelper = TextViewHelper()
        // SUBGROUP_ARRAY must hold valid JSON text. The JSONObject constructor throws on malformed
        // input, and nothing here catches it.
        arguments?.let {
            val pcGroup = it.getString("SUBGROUP_ARRAY")
            parentPosition = it.getInt("PARENT_POSITION")
            groupJson = if (pcGroup != null) JSONObject(pcGroup) else null
        }
        val themeResId = TextViewHelper.getThemeResId(requireContext(), otConfig)
        val context = requireContext()
        val baseTheme =
            UiPropertyProvider(context)
        val themeKey = UiPropertyTheme(context)
        val previousPC = pcDataJson
        // Precondition: pcData must have been set, normally through getInstance, before the view
        // is created. Otherwise this throws a NullPointerException.
        val data = pcData!!
        val group = groupJson
        // Merges, in this order, the base theme, the properties built from the previous data, this
        // group and pcData, and the override theme.
        val mergedProps =
            UiPropertyMerger.merge(
                baseTheme.baseTheme(),
                CmpUtils(themeResId, context).buildProperties(previousPC, group, data, true).uiProperty,
                baseTheme.overrideTheme()
            )
        // The merged properties are also written back onto the shared data model, so other holders
        // of that model see them.
        data.uiProperty = mergedProps
        this.pcData = data
        uiProperty = mergedProps

        // GROUP INFO
        val groupData = data.purposeData
        // groupId, groupType and purposeData are lateinit and set only here. A null purposeData
        // leaves them unset, and later reads throw.
        groupData?.let {
            purposeData = it
            isLegitIntAllowed = it.hasLegInt
            groupType = it.type
            groupId = it.groupId
        }

        sdkLevelOptOutShow = data.sdkLevelOptOutShow.toString()
        // Without a layout the method returns null and no views are bound.
        val layout = if (uiHelper != null) {
            TextViewHelper.inflateLayout(
                requireContext(),
                inflater,
                container,
                R.layout.ot_pc_details_fragment
            )
        } else {
            null
        }
        if (layout != null) {

            singleItemLayout = layout.findViewById(R.id.main_sub_layout)
            groupName = layout.findViewById(R.id.parent_group_name)
            parentGroupDesc = layout.findViewById(R.id.parent_group_desc)
            subGroupName = layout.findViewById(R.id.sub_group_name)
            groupDesc = layout.findViewById(R.id.sub_group_desc)
            groupLayout = layout.findViewById(R.id.group_layout)
            parentLayout = layout.findViewById(R.id.pc_details_main_layout)
            consentText = layout.findViewById(R.id.tv_consent)
            legitIntText = layout.findViewById(R.id.tv_legit_Int)
            parentGroupConsentToggle = layout.findViewById(R.id.parent_group_consent_toggle)
            groupConsentToggle = layout.findViewById(R.id.consent_toggle)
            groupLegIntToggle = layout.findViewById(R.id.legitInt_toggle)
            back = layout.findViewById(R.id.back_to_pc)
            showVendorsList = layout.findViewById(R.id.vendors_list_link)
            showLegalText = layout.findViewById(R.id.view_legal_text)
            parentConsentText = layout.findViewById(R.id.parent_tv_consent)
            parentLegitIntText = layout.findViewById(R.id.parent_tv_legit_Int)
            parentGroupLegitIntToggle = layout.findViewById(R.id.parent_group_li_toggle)
            groupConsentToggleNonIab = layout.findViewById(R.id.consent_toggle_non_iab)
            parentGroupConsentToggleNonIab = layout.findViewById(R.id.parent_consent_toggle_non_iab)
            subGroupRv = layout.findViewById(R.id.rv_pc_details)

            parentAlwaysActiveText = layout.findViewById(R.id.alwaysActiveText)
            alwaysActiveText = layout.findViewById(R.id.alwaysActiveTextChild)
            alwaysActiveTextNonIab = layout.findViewById(R.id.alwaysActiveText_non_iab)
            showVendorListBottom = layout.findViewById(R.id.vendors_list_link_below)
            showLegalTextBottom = layout.findViewById(R.id.view_legal_text_below)
            showVendorListParent = layout.findViewById(R.id.vendors_list_link_parent)
            showLegalTextParent = layout.findViewById(R.id.view_legal_text_parent)
            showLegalTextParentBottom = layout.findViewById(R.id.view_legal_text_parent_below)
            showSDKListParent = layout.findViewById(R.id.sdk_list_link)
            showSDKList = layout.findViewById(R.id.sdk_list_link_child)
            showSDKListParentBelow = layout.findViewById(R.id.sdk_list_link_parent_below_combined)
            showSDKListBelow = layout.findViewById(R.id.sdk_list_link_child_below)
            showVendorListParentBottomCombined = layout.findViewById(R.id.vendors_list_link_parent_below_combined)
            showLegalTextParentBottomCombined = layout.findViewById(R.id.view_legal_text_parent_below_combined)
            parentAlwaysActiveTextNonIab = layout.findViewById(R.id.parent_alwaysActiveText_non_iab)
            otPoweredByLogo = layout.findViewById(R.id.view_powered_by_logo)
            iabIllustration = layout.findViewById(R.id.view_iab_illustration)
            illustrationLinkParent = layout.findViewById(R.id.illustration_link_parent)

            nestedScrollView = layout.findViewById(R.id.ot_pc_detail_scroll_view)

            // A vertical linear list of children.
            subGroupRv.setHasFixedSize(true)
            subGroupRv.layoutManager = LinearLayoutManager(activity)

            // Links and the back arrow go through onClick. Switch listeners are attached at the
            // end of applyStyles instead.
            back.setOnClickListener(this)
            showVendorsList.setOnClickListener(this)
            showLegalText.setOnClickListener(this)
            showLegalTextBottom.setOnClickListener(this)
            iabIllustration.setOnClickListener(this)
            illustrationLinkParent.setOnClickListener(this)
            showVendorListBottom.setOnClickListener(this)
            showVendorListParent.setOnClickListener(this)
            showLegalTextParent.setOnClickListener(this)
            showVendorListParentBottomCombined.setOnClickListener(this)
            showLegalTextParentBottomCombined.setOnClickListener(this)
            showLegalTextParentBottom.setOnClickListener(this)
            showSDKListParent.setOnClickListener(this)
            showSDKList.setOnClickListener(this)
            showSDKListParentBelow.setOnClickListener(this)
            showSDKListBelow.setOnClickListener(this)
            CmpUiHelper.applyBackground("OTPCDetail", data.backgroundColor, layout)
            // Runs after every view is bound, because applyStyles touches almost all of them. A
            // JSONException it throws propagates out of onCreateView.
            applyStyles()
            // When the always-active label and the description are both shown and links are not on
            // top, the description is anchored below the larger of the consent label and the
            // always-active label. For example, a 16 px consent label and a 14 px always-active
            // label put it below tv_consent.
            if (alwaysActiveText.visibility == View.VISIBLE) {
                if (groupDesc.visibility == View.VISIBLE) {
                    if (linkPosition != "top") {
                        val rLayoutParams =
                            groupDesc.layoutParams as RelativeLayout.LayoutParams
                        if (consentText.visibility == View.VISIBLE) {
                            if (consentText.textSize > alwaysActiveText.textSize)
                                rLayoutParams.addRule(
                                    RelativeLayout.BELOW,
                                    R.id.tv_consent
                                )
                            else
                                rLayoutParams.addRule(
                                    RelativeLayout.BELOW,
                                    R.id.alwaysActiveTextChild
                                )
                        } else
                            rLayoutParams.addRule(
                                RelativeLayout.BELOW,
                                R.id.alwaysActiveTextChild
                            )
                        groupDesc.layoutParams = rLayoutParams
                    }
                }
            }
            // The same rule at parent level, but it moves the whole scroll view below the taller
            // parent label.
            if (parentAlwaysActiveText.visibility == View.VISIBLE) {
                if (parentGroupDesc.visibility == View.VISIBLE) {
                    if (linkPosition != "top") {
                        val rLayoutParams =
                            nestedScrollView.layoutParams as RelativeLayout.LayoutParams
                        if (parentConsentText.visibility == View.VISIBLE) {
                            if (parentConsentText.textSize > parentAlwaysActiveText.textSize)
                                rLayoutParams.addRule(
                                    RelativeLayout.BELOW,
                                    R.id.parent_tv_consent
                                )
                            else
                                rLayoutParams.addRule(
                                    RelativeLayout.BELOW,
                                    R.id.alwaysActiveText
                                )
                        } else
                            rLayoutParams.addRule(
                                RelativeLayout.BELOW,
                                R.id.alwaysActiveText
                            )
                        nestedScrollView.layoutParams = rLayoutParams
                    }
                }
            }
            return layout
        }
        return null
    }

    /**
     * Builds the filtered vendor-list arguments. A null group returns an empty bundle. A
     * JSONException part-way leaves the bundle with only the keys put before it.
     */
    fun buildVendorListArgs(): Bundle {
        val alBundle = Bundle()
        try {
            // The group itself is added unless it is a stack type or not an IAB purpose. For
            // example, an IAB2_STACK group is skipped, but its IAB children are still collected.
            // getBoolean throws when isIabPurpose is missing.
            groupJson?.let { group ->
                if (!group.optString("type").equals("IAB2_STACK", ignoreCase = true) &&
                    !group.optString("type").equals("IAB2V2_STACK", ignoreCase = true) &&
                    group.getBoolean("isIabPurpose")
                ) {

                    purposeMap[groupId] = groupType
                }
                collectIabSubGroups()
                alBundle.putBoolean("IS_FILTERED_VENDOR_LIST", true)
                alBundle.putString("PURPOSE_MAP", purposeMap.toString())
            }
        } catch (e: JSONException) {
            ExceptionLogHelper.logException(
                e,
                StringBuilder("error in parsing vendorlist link on setCategoriesForVendorList: "),
                6,
                "OTPCDetail"
            )
        }

        return alBundle
    }

    @Throws(JSONException::class)
    fun collectIabSubGroups() {
        // Adds every child whose isIabPurpose is true. A child missing that key throws, and
        // entries added before it stay in purposeMap.
        groupJson?.let { group ->
            if (group.has("children") && group.getJSONArray("children").length() > 0) {
                val subGroupArray =
                    group.getJSONArray("children")
                for (i in 0 until subGroupArray.length()) {
                    val subGroup = subGroupArray.getJSONObject(i)
                    val isIabPurpose = subGroup.getBoolean("isIabPurpose")
                    if (isIabPurpose) {
                        purposeMap[subGroup.getString("groupId")] =
                            subGroup.getString("type")
                    }
                }
            }
        }
    }

    /**
     * Reads stored state, where 1 means on. Any other value, including a null SDK, shows off.
     * Setting isChecked does not fire the click listeners, so this refresh never writes consent
     * back.
     */
    fun syncToggleStates() {
        val groupId = purposeData.groupId
        val parentConsentState = otPublishersHeadlessSDK?.getPurposeConsentLocal(groupId) == 1

        // Depends on isAlwaysActiveGroup, which applyStyles sets. With IAB on, the child switches
        // mirror the parent's stored state. With IAB off, only the NonIab consent pair is updated.
        if (isAlwaysActiveGroup) {
            val parentLegIntState = otPublishersHeadlessSDK?.getPurposeLegitInterestLocal(groupId) == 1

            parentGroupConsentToggle.isChecked = parentConsentState
            parentGroupLegitIntToggle.isChecked = parentLegIntState
            applyToggleColor(parentGroupConsentToggle, parentConsentState)
            applyToggleColor(parentGroupLegitIntToggle, parentLegIntState)

            groupConsentToggle.isChecked = parentConsentState
            applyToggleColor(groupConsentToggle, parentConsentState)
            groupLegIntToggle.isChecked = parentLegIntState
            applyToggleColor(groupLegIntToggle, parentLegIntState)
        } else {
            parentGroupConsentToggleNonIab.isChecked = parentConsentState
            applyToggleColor(parentGroupConsentToggleNonIab, parentConsentState)

            groupConsentToggleNonIab.isChecked = parentConsentState
            applyToggleColor(groupConsentToggleNonIab, parentConsentState)
        }
    }

    /**
     * Uses click listeners rather than checked-change listeners, so only user taps write consent
     * and programmatic updates do not.
     */
    fun setToggleClickListeners() {
        parentGroupConsentToggle.setOnClickListener { onParentConsentClick(it) }
        parentGroupConsentToggleNonIab.setOnClickListener { onParentNonIabConsentClick(it) }
        parentGroupLegitIntToggle.setOnClickListener { onParentLegIntClick(it) }
        groupConsentToggle.setOnClickListener { onGroupConsentClick(it) }
        groupConsentToggleNonIab.setOnClickListener { onGroupConsentNonIabClick(it) }

        syncLegIntToggle()
    }

    fun syncLegIntToggle() {
        // With no SDK, the legitimate-interest switch is neither loaded, coloured nor given a
        // click listener.
        otPublishersHeadlessSDK?.let {
            val legIntLocal = it.getPurposeLegitInterestLocal(groupId)
            groupLegIntToggle.isChecked = legIntLocal == 1
            uiProperty?.let { uiProperty ->
                if (legIntLocal == 1) {
                    fragmentContext?.takeIf { uiHelper != null }
                        ?.let { context ->
                            TextViewHelper.applySwitchColors(
                                context,
                                groupLegIntToggle,
                                uiProperty.toggleColor,
                                uiProperty.onColor
                            )
                        }
                } else {
                    fragmentContext?.takeIf { uiHelper != null }
                        ?.let { context ->
                            TextViewHelper.applySwitchColors(
                                context,
                                groupLegIntToggle,
                                uiProperty.toggleColor,
                                uiProperty.offColor
                            )
                        }
                }
            }
            groupLegIntToggle.setOnClickListener { onGroupLegIntClick(it) }
        }
    }

    fun underlineLinks() {
        // OR-ing the underline flag keeps any other paint flags already on each link.
        showLegalText.paintFlags = showLegalText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showLegalTextBottom.paintFlags = showLegalTextBottom.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        iabIllustration.paintFlags = iabIllustration.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        illustrationLinkParent.paintFlags =
            illustrationLinkParent.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showLegalTextParent.paintFlags = showLegalTextParent.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showLegalTextParentBottom.paintFlags =
            showLegalTextParentBottom.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showLegalTextParentBottomCombined.paintFlags =
            showLegalTextParentBottom.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        showVendorsList.paintFlags = showVendorsList.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showVendorListBottom.paintFlags =
            showVendorListBottom.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showVendorListParent.paintFlags =
            showVendorListParent.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showVendorListParentBottomCombined.paintFlags =
            showVendorListParentBottomCombined.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        showSDKList.paintFlags = showSDKList.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showSDKListParent.paintFlags = showSDKListParent.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showSDKListParentBelow.paintFlags =
            showSDKListParentBelow.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        showSDKListBelow.paintFlags = showSDKListBelow.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Switch accessibility labels come from the consent and legitimate-interest title texts. A
     * missing text leaves the label null.
     */
    fun setToggleContentDescriptions() {
        val ui = uiProperty
        val consentText = ui?.consentTitleTextProperty?.text
        val legitIntText = ui?.legitInterestTitleTextProperty?.text
        parentGroupConsentToggle.contentDescription = consentText
        groupConsentToggle.contentDescription = consentText
        groupConsentToggleNonIab.contentDescription = consentText
        parentGroupConsentToggleNonIab.contentDescription = consentText
        groupLegIntToggle.contentDescription = legitIntText
        parentGroupLegitIntToggle.contentDescription = legitIntText
    }

    fun updateSdkListVisibility() {
        // "bottom" shows only the lower child SDK link and "top" shows the top pair. With
        // showSdkList false or a null position, all four SDK links are hidden.
        if (showSdkList && linkPosition != null) {
            when (linkPosition) {
                "bottom" -> {
                    showSDKListBelow.visibility = View.VISIBLE
                    showSDKListParent.visibility = View.GONE
                    showSDKList.visibility = View.GONE
                }

                "top" -> {
                    showSDKListParent.visibility = View.VISIBLE
                    showSDKList.visibility = View.VISIBLE
                    showSDKListParentBelow.visibility = View.GONE
                    showSDKListBelow.visibility = View.GONE
                }
            }
        } else {
            showSDKListParent.visibility = View.GONE
            showSDKList.visibility = View.GONE
            showSDKListParentBelow.visibility = View.GONE
            showSDKListBelow.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener belongs to the old view and is dropped with it.
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The channel is released with the fragment, so a retained instance keeps it across view
        // recreation.
        eventTracker = null
    }

    /**
     * Re-reads stored state on every resume, so changes made in sheets opened from here appear
     * when it returns to the front.
     */
    override fun onResume() {
        super.onResume()
        syncToggleStates()
    }

    override fun onConsentUpdated() {
        // Called after a child sheet or adapter changes consent. It refreshes both this sheet's
        // switches and the child rows.
        syncToggleStates()
        subGroupAdapter?.notifyDataSetChanged()
    }

    override fun onActionSelected(uiFlag: Int) {
        // Flag 1 closes this sheet and forwards the flag to the listener. Flag 3 only replaces the
        // vendor list sheet with a fresh instance for the next click.
        if (uiFlag == 1) {
            dismiss()
            listener?.onUiAction(uiFlag)
        }
        if (uiFlag == 3) {
            this.vendorListFragment = VendorListFragment.newInstance(this.eventTracker, this.otConfig)
            this.vendorListFragment!!.sdk = otPublishersHeadlessSDK!!
        }
    }

    fun setParentDescription(summaryDescription: String?) {
        // A null or empty summary hides the parent description; otherwise it is filled and shown.
        if (summaryDescription != null && !CommonUtils.isNullOrEmpty(
                summaryDescription
            )
        ) {
            if (uiHelper != null) {
                TextViewHelper.setDescriptionText(
                    requireContext(),
                    parentGroupDesc,
                    summaryDescription
                )
            }
            parentGroupDesc.visibility = View.VISIBLE
        } else {
            parentGroupDesc.visibility = View.GONE
        }
    }

    @Throws(JSONException::class)
    fun setupLinkVisibility(
        groupData: JSONObject,
        linkViewBottom: TextView,
        linkViewTop: TextView,
        linkPosition: String?
    ) {
        // IAB purposes never show the legal-text link here. For other groups, legitimate-interest
        // ones with legal text put it in the top view when position is "top", ignoring case. Any
        // other value, including null, uses the bottom view.
        if (groupData.getBoolean("isIabPurpose")) {
            return
        }
        if (!purposeData.legalText.isNullOrEmpty() && GroupUtils.isLegitIntGroup(groupData)) {
            if ("top".equals(linkPosition, ignoreCase = true)) {
                linkViewTop.visibility = View.VISIBLE
                linkViewTop.text = purposeData.legalText
            } else {
                linkViewBottom.visibility = View.VISIBLE
                linkViewBottom.text = purposeData.legalText
            }
        }
    }

    fun showSingleGroupLayout() {
        // The single-group layout hides the child list and every parent-level control and shows
        // the single-group frame.
        singleItemLayout.setPadding(0, 0, 0, 0)
        showSDKListParent.visibility = View.GONE
        groupLayout.visibility = View.VISIBLE
        subGroupRv.visibility = View.GONE
        groupName.visibility = View.GONE

        if (!CommonUtils.isNullOrEmpty(summaryDescription)) {
            groupDesc.visibility = View.VISIBLE
        } else {
            groupDesc.visibility = View.GONE
        }

        parentGroupDesc.visibility = View.GONE
        parentGroupConsentToggle.visibility = View.GONE
        parentGroupLegitIntToggle.visibility = View.GONE
        parentConsentText.visibility = View.GONE
        parentLegitIntText.visibility = View.GONE

        subGroupName.text = uiProperty?.summaryTitleTextProperty?.text

        // Both titles are marked as headings so accessibility services can jump between them.
        ViewCompat.setAccessibilityHeading(subGroupName, true)
        ViewCompat.setAccessibilityHeading(groupName, true)

        if (uiHelper != null) {
            TextViewHelper.setDescriptionText(requireContext(), groupDesc, summaryDescription)
        }
        if (uiHelper != null) {
            TextViewHelper.setDescriptionText(requireContext(), parentGroupDesc, summaryDescription)
        }
        // For non-COOKIE groups, the "legal" type hides the legal links and keeps the summary as
        // the description.
        if ("legal".equals(legalTextType, ignoreCase = true)) {
            if (groupType != "COOKIE") {
                if (uiHelper != null) {
                    TextViewHelper.setDescriptionText(requireContext(), groupDesc, summaryDescription)
                }
                showLegalTextBottom.visibility = View.GONE
                showLegalTextParent.visibility = View.GONE
                showLegalText.visibility = View.GONE
                showLegalTextParentBottom.visibility = View.GONE
            }
        }
        isLegIntAvailable = purposeData.hasLegInt
        hasConsentToggle = purposeData.hasConsent
        // Always-active groups show no switches. With IAB on, the consent label and the child
        // always-active label show. With IAB off, the NonIab always-active label shows.
        if (purposeData.isAlwaysActive) {
            groupConsentToggle.visibility = View.GONE
            parentGroupConsentToggle.visibility = View.GONE
            groupLegIntToggle.visibility = View.GONE
            parentGroupLegitIntToggle.visibility = View.GONE
            parentLegitIntText.visibility = View.GONE
            legitIntText.visibility = View.GONE
            if (isAlwaysActiveGroup) {
                parentConsentText.visibility = View.GONE
                parentAlwaysActiveText.visibility = View.GONE
                alwaysActiveTextNonIab.visibility = View.GONE
                consentText.visibility = View.VISIBLE
                alwaysActiveText.visibility = View.VISIBLE
            } else {
                consentText.visibility = View.GONE
                alwaysActiveText.visibility = View.GONE
                alwaysActiveTextNonIab.visibility = View.VISIBLE
            }
        } else {
            if (isLegIntAvailable && (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") && isLegitIntAllowed) {
                groupLegIntToggle.visibility = View.VISIBLE
                legitIntText.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the switch's space in the layout, so
                // neighbouring views do not shift.
                groupLegIntToggle.visibility = View.INVISIBLE
                legitIntText.visibility = View.GONE
                parentGroupLegitIntToggle.visibility = View.GONE
                parentLegitIntText.visibility = View.GONE
            }
            // With IAB off, only the child NonIab switch is shown. Its parent counterpart stays
            // hidden in the single-group layout.
            if (hasConsentToggle) {
                if (isAlwaysActiveGroup) {
                    groupConsentToggle.visibility = View.VISIBLE
                    consentText.visibility = View.VISIBLE
                } else {
                    groupConsentToggle.visibility = View.GONE
                    consentText.visibility = View.GONE
                    groupConsentToggleNonIab.visibility = View.VISIBLE
                    parentGroupConsentToggleNonIab.visibility = View.GONE
                }
            } else {
                groupConsentToggle.visibility = View.GONE
                consentText.visibility = View.GONE
                parentGroupConsentToggle.visibility = View.GONE
                parentConsentText.visibility = View.GONE
            }
        }
    }

    fun setLegalTextVisibility(legalTextView: TextView) {
        // With IAB enabled, the legal-text view is hidden. The illustration link shows if the
        // group allows it, and the parent illustration link shows only when the group has
        // children.
        if (pcData?.isIabEnabled == true) {
            legalTextView.visibility = View.GONE
            if (purposeData.showIllustration) {
                iabIllustration.visibility = View.VISIBLE
                if (!JsonArrayUtils.isEmptyArray(groupJson?.optJSONArray("children"))) {
                    illustrationLinkParent.visibility = View.VISIBLE
                }
            }
            return
        }
        legalTextView.visibility = View.VISIBLE
    }

    fun applyTextProperty(textView: TextView, property: TextProperty) {
        // Properties whose visibility is not VISIBLE leave the view untouched, with no text,
        // colour or font change.
        if (property.visibility == View.VISIBLE) {// Applying text
            if (uiHelper != null) {
                TextViewHelper.setDescriptionText(requireContext(), textView, property.text)
            }
            if (!property.textColor.isNullOrEmpty()) {
                textView.setTextColor(Color.parseColor(property.textColor))
            }
            val fontProperty = property.fontProperty
            val otConfig = otConfig
            // Resolve the typeface from the OTConfiguration first
            val otFontFamily = fontProperty.otFontFamily
            // Typeface order: first the configuration's map entry for otFontFamily, then a
            // typeface built from the property's family and style, then only the style applied to
            // the current typeface.
            val typeface = if (!CommonUtils.isNullOrEmpty(otFontFamily) && otConfig != null)
                otConfig.getOtTypeFaceMap(otFontFamily)
            else
                null

            if (typeface != null) {
                textView.typeface = typeface
            } else {
                // Fall back to the font style and family of the property
                val style = FontProperty.resolveStyle(textView, fontProperty.fontStyle)
                if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
                    val tf = Typeface.create(fontProperty.fontFamily, style)
                    textView.typeface = tf
                } else {
                    TypefaceHelper.applyStyle(textView, style)
                }
            }
            // An empty or null size keeps the current size. A value such as "14" becomes 14 sp. A
            // non-numeric value throws NumberFormatException, which the catch in applyStyles
            // handles.
            fontProperty.fontSize?.takeIf { it.isNotEmpty() }?.let { textView.textSize = it.toFloat() }
            TextViewHelper.applyTextAlignment(textView, property.textAlignment)
        }
    }


    companion object {
        const val NO_INDEX: Int = 0

        /** A details sheet for the preference centre's data; the group comes later as SUBGROUP_ARRAY. */
        fun getInstance(
            fragmentTag: String,
            eventChannel: EventChannel?,
            otConfiguration: OTConfiguration?,
            pcDataModel: PcDataModel
        ): PCDetailsFragment = PCDetailsFragment().apply {
            // Only FRAGMENT_TAG is in the arguments. The channel, configuration and data model are
            // plain fields, so they are not part of the bundle the framework saves.
            arguments = bundleOf("FRAGMENT_TAG" to fragmentTag)
            eventTracker = eventChannel
            otConfig = otConfiguration
            pcData = pcDataModel
        }
    }
}
