/*
 * Shows a bottom-sheet consent preference center. It reads stored preference-center data and
 * purpose groups from a per-profile SharedPreferences file, builds UI properties from them, styles
 * the views and lists the groups in a RecyclerView. onCreateView binds views and click handlers,
 * then onViewCreated picks the preferences file and either fetches data first behind a progress
 * bar or goes straight to initPreferenceCenter, which builds the data model and calls applyTheme.
 * Button clicks and the back key save or reset consent through the headless SDK, emit UI events on
 * the shared event channel and dismiss the sheet, reporting an action code to pcCallback. Vendor
 * and SDK lists open as separate dialog fragments that call back into this one.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.ConsentPrefs
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Event.UiEvent
import com.lansano.otpublishers.headless.Internal.Helper.AutomationLogHelper
import com.lansano.otpublishers.headless.Internal.Helper.ConnectionLogger
import com.lansano.otpublishers.headless.Internal.Helper.DeviceUtils
import com.lansano.otpublishers.headless.Internal.Helper.ErrorReporter
import com.lansano.otpublishers.headless.Internal.Helper.LogMessageBuilder
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileHelper
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceFileHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Network.NetworkUtils
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultUserPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.OTSingleProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceMigrator
import com.lansano.otpublishers.headless.Internal.profile.ProfileNameResolver
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.UI.DismissCallback
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkStyleProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyMerger
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyProvider
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyTheme
import com.lansano.otpublishers.headless.UI.adapter.PcAdapterListener
import com.lansano.otpublishers.headless.UI.extensions.ImageLoader
import com.lansano.otpublishers.headless.UI.fragment.PreferenceCenterCallback
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.UI.mobiledatautils.GroupListUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.LinkClickSpan
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.CmpUtils
import com.lansano.otpublishers.headless.cmp.api.CmpApiClient
import com.lansano.otpublishers.headless.cmp.api.CmpApiRequest
import com.lansano.otpublishers.headless.cmp.ui.CmpUiHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.PurposeGroupAdapter

import java.net.MalformedURLException
import java.net.URL
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the click listener for its own buttons and links, and is handed to the vendor list, the
 * SDK list and PurposeGroupAdapter as their listener, so changes made there come back through
 * onConsentUpdated and onActionSelected.
 */
class PreferenceCenterFragment : BottomSheetDialogFragment(),
    View.OnClickListener, DismissCallback,
    PcAdapterListener {

    /**
     * The lateinit views below are assigned only in onCreateView when a context exists; reading
     * any of them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var btnAllowAll: Button
    private lateinit var btnRejectAll: Button
    private lateinit var btnConfirmChoices: Button
    private lateinit var preferenceCenterPreferencesText: TextView
    private lateinit var mainText: TextView
    private lateinit var mainInfoText: TextView
    private lateinit var closePrefCenter: ImageView
    private lateinit var pcLogo: ImageView
    private lateinit var progressBar: LinearLayout
    /**
     * Set from the fragment's context at the start of onCreateView; onViewCreated, the SDK-list
     * click and the adapter setup in applyTheme skip their work while it is null.
     */
    var cmpContext: Context? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var preferenceCenter: RelativeLayout
    private lateinit var closeTextView: TextView
    private lateinit var closeTextButtonView: Button
    private lateinit var cookiePolicyLink: TextView
    private lateinit var navDivider: View
    private lateinit var vendorListTopDivider: View
    private lateinit var dsIdDivider: View
    private lateinit var preferenceListTopDivider: View
    private lateinit var preferenceListTitleTopDivider: View
    private lateinit var acceptButtonTopDivider: View
    private lateinit var vendorSdkListSectionLineBreak: View

    private lateinit var otPoweredByLogo: TextView
    /**
     * Can be assigned by the caller before the fragment is created; onCreate builds a new SDK from
     * the application context only when it is still null, and every use goes through a null-safe
     * call.
     */
    var headlessSdk: OTPublishersHeadlessSDK? = null
    /**
     * Both list fragments are recreated on every initPreferenceCenter run and stay null until
     * then; the click handlers do not show them while they are null.
     */
    var vendorListFragment: VendorListFragment? = null
    var sdkListFragment: SdkListFragment? = null
    /**
     * When set, receives the action code from dismissWithAction, and the close interaction event
     * is then not sent.
     */
    var pcCallback: PreferenceCenterCallback? = null
    /**
     * Shared with the child fragments and the adapter for UI events; onDestroy sets it to null,
     * after which events are sent with a null channel.
     */
    var eventChannel: EventChannel? = EventChannel()

    private lateinit var showVendorsList: TextView
    /**
     * Used only as a marker: it is set in onCreateView, and every TextViewHelper call guarded by a
     * uiHelper null check uses static functions, so those calls run only after the layout has been
     * inflated.
     */
    private var uiHelper: TextViewHelper? = null
    /**
     * Link styling from UiPropertyProvider; when it is null, the policy link and the close text
     * are underlined by default.
     */
    private var linkStyle: LinkStyleProperty? = null
    private lateinit var showSdkList: TextView
    private lateinit var vendorListLinkLineBreak: View
    private lateinit var vendorSdkListSectionTitle: TextView
    private lateinit var copyDsID: ImageView
    private lateinit var dsIdDescription: TextView
    private lateinit var dsId: TextView
    private lateinit var dsIdTitle: TextView
    private lateinit var timeStamp: TextView
    private lateinit var timeStampTitle: TextView
    private lateinit var footerLayout: LinearLayout
    private lateinit var topButtonLyt: LinearLayout

    /**
     * Merged UI properties; stays null until initPreferenceCenter finds stored data, and
     * applyTheme does nothing while it is null.
     */
    private var pcUiProperty: PCUIProperty? = null

    var otConfig: OTConfiguration? = null

    /**
     * Computed from the context and otConfig in initPreferenceCenter and passed to CmpUtils when
     * the data model is built.
     */
    private var themeMode = 0

    /**
     * Raw preference-center JSON; applyTheme also publishes it to
     * PurposeGroupAdapter.sParentDataDetailsJson.
     */
    private var pcData = JSONObject()
    /**
     * Assigned in initPreferenceCenter before applyTheme, which passes it to PurposeGroupAdapter.
     */
    private lateinit var pcDataObj: PcDataModel
    /**
     * Assigned in the dialog's show listener, so onConfigurationChanged depends on the dialog
     * having been shown.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Reloads the purpose groups from the active profile's preferences and pushes them into the
     * adapter already attached. It does nothing when no adapter is set, for example when
     * headlessSdk was null while the theme was applied.
     */
    override fun onConsentUpdated() {
        if (recyclerView.adapter != null) {
            val adapter = recyclerView.adapter as PurposeGroupAdapter?
            if (adapter != null) {
                // Uses the adapter's context rather than cmpContext, so the reload works from the
                // adapter's callback even when cmpContext is unset.
                val context = adapter.context
                val defaultUserPreference = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                // Selects the preferences file the same way as every other profile lookup here.
                // OT_ENABLE_MULTI_PROFILE, default false, is read from the default-user file,
                // named .OT_CMP_DEFAULT_USER in the CMP flow and OTT_DEFAULT_USER otherwise. With
                // the flag set, the CMP flow wraps the active profile id in
                // ActiveProfilePreferences and the other flow wraps it in
                // OTSingleProfilePreferences; a missing id is passed as an empty string. With the
                // flag clear, the default-user file itself is used.
                var isMultiProfileEnabled = true
                var contextualPreference: SharedPreferences? = null
                var contextualPreferenceForActiveProfilePreference: SharedPreferences? = null
                val isCmpFlow = CMPFlags.isCmpFlow
                if (isCmpFlow && MultiProfileHelper.readBoolean(
                        false,
                        (if (isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                        else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.log("OTCMP", 3, "activeprofileId = $activeprofileId")
                    contextualPreferenceForActiveProfilePreference =
                        ActiveProfilePreferences(context, defaultUserPreference, activeprofileId)
                } else if (MultiProfileHelper.readBoolean(
                        false,
                        (if (CMPFlags.isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                        else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                    contextualPreference =
                        OTSingleProfilePreferences(context, defaultUserPreference, activeprofileId)
                } else {
                    isMultiProfileEnabled = false
                }
                // Takes the instance built in the matching branch above; for example, the CMP flow
                // with the flag set reads through the ActiveProfilePreferences wrapper.
                val oTConsentInteractionPreference: SharedPreferences =
                    if (CMPFlags.isCmpFlow && isMultiProfileEnabled) {
                        contextualPreferenceForActiveProfilePreference as SharedPreferences
                    } else if (isMultiProfileEnabled) {
                        contextualPreference as SharedPreferences
                    } else {
                        defaultUserPreference
                    }

                val oTCMPSavedPurposeJsonObject = ConsentPrefs.readString(
                    oTConsentInteractionPreference,
                    "OT_CMP_CONSENT_STATUS_MAP",
                    null,
                    oTConsentInteractionPreference
                )
                val oTCMPSavedLegitInterestPurposeJsonObject =
                    oTConsentInteractionPreference.getString("OT_CMP_LI_STATUS_MAP", null)
                if (!oTCMPSavedPurposeJsonObject.isNullOrEmpty()) {
                    JSONObject(oTCMPSavedPurposeJsonObject)
                }
                if (!oTCMPSavedLegitInterestPurposeJsonObject.isNullOrEmpty()) {
                    JSONObject(oTCMPSavedLegitInterestPurposeJsonObject)
                }

                // A missing or empty OT_CMP_PC_GROUPS value leaves an empty array; a stored value
                // that is not a JSON array makes the JSONArray constructor throw JSONException out
                // of this callback.
                var groupsJsonArray = JSONArray()
                val storedGroupsArray = oTConsentInteractionPreference.getString("OT_CMP_PC_GROUPS", "")
                if (!storedGroupsArray.isNullOrEmpty()) {
                    groupsJsonArray = JSONArray(storedGroupsArray)
                }
                // Replaces the adapter's groups and refreshes positions 0 to length minus 1 in
                // place. No items are inserted or removed, and with an empty array nothing is
                // refreshed.
                adapter.groups = groupsJsonArray
                adapter.notifyItemRangeChanged(0, groupsJsonArray.length())
            }
        }
    }

    /**
     * Position 1 dismisses the sheet with action 1 and no close event. Position 3 only builds a
     * fresh VendorListFragment that shares this channel and config and hands it the SDK, without
     * showing it. Other positions are ignored.
     */
    override fun onActionSelected(currentPosition: Int) {
        if (currentPosition == 1) {
            dismissWithAction(currentPosition, false)
        }
        if (currentPosition == 3) {
            val vendorList = VendorListFragment.newInstance(eventChannel, otConfig)
            vendorListFragment = vendorList
            headlessSdk?.let {
                vendorList.otPublishersHeadlessSDK = it
            }
        }
    }

    /**
     * Each consent button saves consent through the SDK with its own label, sends its own UiEvent
     * plus an interaction event carrying the same label, then dismisses with action 1. The close
     * controls instead discard pending changes with resetUpdatedConsent and dismiss with action 2.
     * The remaining ids open a child list, open the policy URL or copy the ID, and leave the sheet
     * open.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_allow_all) {
            headlessSdk?.saveConsent("Preference Center - Allow All")
            if (uiHelper != null) TextViewHelper.sendEvent(
                UiEvent(8),
                eventChannel
            )
            sendActionEvent("Preference Center - Allow All")
            dismissWithAction(1, false)
            return
        }

        if (view.id == R.id.btn_confirm_choices) {
            headlessSdk?.saveConsent("Preference Center - Confirm")
            if (uiHelper != null) TextViewHelper.sendEvent(
                UiEvent(10),
                eventChannel
            )
            sendActionEvent("Preference Center - Confirm")
            dismissWithAction(1, false)
            return
        }

        // All three close controls share one path, the same one the back key takes in
        // onCreateDialog.
        if (view.id == R.id.close_pc || view.id == R.id.close_pc_text || view.id == R.id.close_pc_button) {
            headlessSdk?.resetUpdatedConsent()
            if (uiHelper != null) TextViewHelper.sendEvent(
                UiEvent(6),
                eventChannel
            )
            // With no pcCallback set, showLogs makes dismissWithAction send the close interaction
            // event.
            dismissWithAction(2, true)
            return
        }

        if (view.id == R.id.btn_reject_PC) {
            headlessSdk?.saveConsent("Preference Center - Reject All")
            if (uiHelper != null) TextViewHelper.sendEvent(
                UiEvent(9),
                eventChannel
            )
            sendActionEvent("Preference Center - Reject All")
            dismissWithAction(1, false)
            return
        }

        if (view.id == R.id.view_all_vendors) {
            // Showing is skipped when the list is already added, which prevents adding the same
            // fragment twice. It is also skipped when the fragment has no activity, because
            // requireActivity below would throw.
            if ((vendorListFragment != null && vendorListFragment!!.isAdded) || activity == null) {
                OTLogger.log(
                    "OTCMPPC",
                    6,
                    "Show Vendors: Fragment already added or getActivity() returned null"
                )
                return
            }

            // The vendor list opened from this link is always unfiltered.
            val bundle = Bundle()
            bundle.putBoolean(
                "IS_FILTERED_VENDOR_LIST",
                false
            )
            vendorListFragment?.arguments = bundle
            vendorListFragment?.listener = this
            // The transaction removes the fragment before show adds it under the OT_VENDOR_LIST
            // tag. When vendorListFragment is null, none of these calls run.
            vendorListFragment?.show(
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(vendorListFragment!!), "OT_VENDOR_LIST"
            )
            if (uiHelper != null) TextViewHelper.sendEvent(
                UiEvent(12),
                eventChannel
            )
        } else if (view.id == R.id.cookie_policy_link) {
            // Opens the configured policy URL only when the property chain and its URL are all
            // non-null.
            pcUiProperty?.policyLinkProperty?.url?.let { href ->
                CommonUtils.openUrl(requireContext(), href)
            }
        } else if (view.id == R.id.text_copy) {
            // Copies the text shown in dsId, which applyDsIdTextProperty set to the SDK's current
            // active profile, and passes the configured confirmation text.
            TextViewHelper.copyToClipboard(
                requireContext(),
                dsId, pcUiProperty?.dsIdCopiedText
            )
        } else if (view.id == R.id.view_all_sdks) {
            // Same guard as the vendor list: no second add, and no work without an activity.
            if ((sdkListFragment != null && sdkListFragment!!.isAdded) || activity == null) {
                OTLogger.log(
                    "OTCMPPC",
                    6,
                    "renderSDKListFragment: Fragment already added or getActivity() returned null"
                )
                return
            }
            val bundle = Bundle()
            // Same profile-file selection as in onConsentUpdated, applied to cmpContext. Without a
            // context the bundle carries no group id list, but the entries after this block are
            // still set.
            cmpContext?.let { context ->
                val defaultUserPreference = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                var isMultiProfileEnabledForPreferenceCenter = true
                var contextualPreference: SharedPreferences? = null
                var contextualPreferenceForActiveProfilePreference: SharedPreferences? = null
                val isCmpFlow = CMPFlags.isCmpFlow
                if (isCmpFlow && MultiProfileHelper.readBoolean(
                        false,
                        (if (isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                        else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.log("OTCMP", 3, "activeprofileId = $activeprofileId")
                    contextualPreferenceForActiveProfilePreference = ActiveProfilePreferences(
                        context,
                        defaultUserPreference,
                        activeprofileId
                    )
                } else if (MultiProfileHelper.readBoolean(
                        false,
                        (if (CMPFlags.isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                        else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                    contextualPreference =
                        OTSingleProfilePreferences(
                            context,
                            defaultUserPreference,
                            activeprofileId
                        )
                } else {
                    isMultiProfileEnabledForPreferenceCenter = false
                }
                val oTConsentInteractionPreference: SharedPreferences =
                    if (CMPFlags.isCmpFlow && isMultiProfileEnabledForPreferenceCenter) {
                        contextualPreferenceForActiveProfilePreference as SharedPreferences
                    } else if (isMultiProfileEnabledForPreferenceCenter) {
                        contextualPreference as SharedPreferences
                    } else {
                        defaultUserPreference
                    }

                val oTCMPSavedPurposeJsonObject =
                    ConsentPrefs.readString(
                        oTConsentInteractionPreference,
                        "OT_CMP_CONSENT_STATUS_MAP",
                        null,
                        oTConsentInteractionPreference
                    )
                val oTCMPSavedLegitInterestPurposeJsonObject =
                    oTConsentInteractionPreference.getString(
                        "OT_CMP_LI_STATUS_MAP",
                        null
                    )

                if (!oTCMPSavedPurposeJsonObject.isNullOrEmpty()) {
                    JSONObject(oTCMPSavedPurposeJsonObject)
                }

                if (!oTCMPSavedLegitInterestPurposeJsonObject.isNullOrEmpty()) {
                    JSONObject(oTCMPSavedLegitInterestPurposeJsonObject)
                }

                var groupsJsonArray = JSONArray()
                val storedGroupsArray = oTConsentInteractionPreference.getString(
                    "OT_CMP_PC_GROUPS",
                    ""
                )

                if (!storedGroupsArray.isNullOrEmpty()) {
                    groupsJsonArray = JSONArray(storedGroupsArray)
                }

                GroupListUtils.getGroupIdList(groupsJsonArray).isEmpty()
                // The group ids are passed as the string form of the collection that
                // getGroupIdList returns, not as a typed list.
                bundle.putString(
                    "OT_GROUP_ID_LIST",
                    GroupListUtils.getGroupIdList(groupsJsonArray).toString()
                )
            }
            // These values are null when pcUiProperty is null; Bundle.putString stores the null as
            // given.
            bundle.putString(
                "sdkLevelOptOutShow",
                pcUiProperty?.sdkLevelOptOutShow
            )
            val alwaysActiveText = pcUiProperty?.alwaysActiveTextProperty
            bundle.putString(
                "ALWAYS_ACTIVE_TEXT",
                alwaysActiveText?.text
            )
            bundle.putString(
                "ALWAYS_ACTIVE_TEXT_COLOR",
                alwaysActiveText?.textColor
            )

            // Replaces the arguments bundle set in initPreferenceCenter, then shows the fragment
            // through a transaction that first removes it, under the OT_SDK_LIST tag.
            sdkListFragment?.let {
                it.arguments = bundle
                it.show(
                    requireActivity().supportFragmentManager
                        .beginTransaction().remove(it), "OT_SDK_LIST"
                )
            }
        }
    }

    /**
     * Interaction events use UiEvent type 17 with the label attached. Like the other events, they
     * are sent only after onCreateView has set uiHelper.
     */
    private fun sendActionEvent(interactionType: String) {
        val event = UiEvent(17)
        event.interactionType = interactionType
        if (uiHelper != null) TextViewHelper.sendEvent(event, eventChannel)
    }

    /**
     * Dismisses first, then reports. A set pcCallback always receives the position and no close
     * event is sent. Without a callback, the close event is sent only when showLogs is true, as on
     * the close paths that use position 2.
     */
    private fun dismissWithAction(position: Int, showLogs: Boolean) {
        dismiss()
        if (pcCallback != null) {
            pcCallback!!.onAction(position)
        } else if (showLogs) {
            sendActionEvent("Preference Center - Close")
        }
    }

    /**
     * Visibility is always applied, but text, color, alignment, size and font are applied only to
     * visible views, so a hidden view keeps its layout defaults. A non-empty color that
     * Color.parseColor cannot read throws IllegalArgumentException. The size falls back to 12 when
     * fontSize is null after passing the emptiness check.
     */
    private fun applyTextProperty(textView: TextView, textProp: TextProperty) {
        textView.visibility = textProp.visibility
        if (textProp.visibility == View.VISIBLE) {
            if (uiHelper != null) TextViewHelper.setText(
                requireContext(),
                textView,
                textProp.text
            )
            if (textProp.textColor != null && textProp.textColor!!.isNotEmpty())
                textView.setTextColor(
                    Color.parseColor(
                        textProp.textColor
                    )
                )
            TextViewHelper.setTextAlignment(textView, textProp.textAlignment)
            if (!CommonUtils.isEmptyValue(textProp.fontProperty.fontSize))
                textView.textSize = textProp.fontProperty.fontSize?.toFloat() ?: 12f
            if (uiHelper != null) TextViewHelper.applyTextFont(textView, textProp.fontProperty, otConfig)
        }
    }

    /**
     * Unlike applyTextProperty, text and visibility are applied even to a hidden button, and the
     * size fallback is 16. Style, fill and border colors always go to applyButtonStyle.
     */
    private fun applyButtonProperty(buttonProps: ButtonProperty, button: Button) {
        button.text = buttonProps.getText()
        button.visibility = buttonProps.getVisibility()
        if (buttonProps.getTextColor()?.isNotEmpty() == true)
            button.setTextColor(Color.parseColor(buttonProps.getTextColor()))
        if (!CommonUtils.isEmptyValue(buttonProps.fontProperty.fontSize))
            button.textSize = buttonProps.fontProperty.fontSize?.toFloat() ?: 16f
        if (uiHelper != null) TextViewHelper.applyButtonFont(button, buttonProps.fontProperty, otConfig)

        TextViewHelper.applyButtonStyle(
            requireContext(),
            button,
            buttonProps,
            buttonProps.buttonColor,
            buttonProps.borderColor
        )
    }

    /**
     * showDsId is compared with true ignoring case, so True or TRUE also show the section. Any
     * other value, including an empty one, hides the title, ID, description, copy icon and
     * divider. The timestamp title and value are styled in both cases, so their visibility comes
     * only from their own properties.
     */
    private fun applyDsIdSection(uiProperty: PCUIProperty) {

        val showDsId = uiProperty.showDsId.equals("true", ignoreCase = true)

        if (showDsId) {
            applyDsIdTextProperty(uiProperty, dsIdTitle)
            applyDsIdTextProperty(uiProperty, dsIdDescription)
            applyDsIdTextProperty(uiProperty, dsId)
        } else {
            dsIdTitle.visibility = View.GONE
            dsId.visibility = View.GONE
            dsIdDescription.visibility = View.GONE
            copyDsID.visibility = View.GONE
            dsIdDivider.visibility = View.GONE
        }

        applyDsIdTextProperty(uiProperty, timeStampTitle)
        applyDsIdTextProperty(uiProperty, timeStamp)
    }

    /**
     * Dispatches on which view was passed, comparing by identity; a view that matches none gets no
     * text styling. The ID view is styled first and its text is then overwritten with the SDK's
     * current active profile, so a null SDK leaves it empty. The copy icon's content description
     * is set again on every call.
     */
    private fun applyDsIdTextProperty(uiProperty: PCUIProperty, textView: TextView) {
        if (textView == dsIdTitle) {
            applyTextProperty(textView, uiProperty.dsIdTitleTextProperty)
        } else if (textView == dsIdDescription) {
            applyTextProperty(textView, uiProperty.dsIdDescriptionTextProperty)
        } else if (textView == dsId) {
            applyTextProperty(textView, uiProperty.dsIdTextProperty)
            dsId.text = headlessSdk?.currentActiveProfile
        } else if (textView == timeStampTitle) {
            applyTextProperty(textView, uiProperty.timeStampTitleTextProperty)
        } else if (textView == timeStamp) {
            applyTextProperty(textView, uiProperty.timeStampTextProperty)
        }

        copyDsID.contentDescription = uiProperty.copyDsIdProperty.getContentDescription()
    }

    /**
     * Applies the merged UI properties to the views and builds the purpose adapter; nothing
     * happens until initPreferenceCenter has set pcUiProperty. Order matters later on, because the
     * vendor and SDK divider rules read the visibilities set by the link properties above them.
     */
    private fun applyTheme() {
        pcUiProperty?.let { uiProperty ->

            // PC BACKGROUND
            val bgColor = uiProperty.backgroundColor
            // The same background goes on the root layout, the list and the footer so that they
            // match. Color.parseColor throws if the value is not a color it can read.
            preferenceCenter.setBackgroundColor(Color.parseColor(bgColor))
            recyclerView.setBackgroundColor(Color.parseColor(bgColor))
            footerLayout.setBackgroundColor(Color.parseColor(bgColor))
            OTLogger.log("OT_Automation", 3, "BG color PC: $bgColor")

            // SUMMARY TITLE AND SUMMARY DESCRIPTION
            applyTextProperty(mainText, uiProperty.summaryTitleTextProperty)
            ViewCompat.setAccessibilityHeading(mainText, true)
            applyTextProperty(mainInfoText, uiProperty.summaryTitleDescriptionTextProperty)

            applyTextProperty(cookiePolicyLink, uiProperty.policyLinkProperty.linkTextProperty)
            ViewCompat.setAccessibilityDelegate(
                cookiePolicyLink,
                LinkClickSpan(uiProperty.policyLinkProperty.getContentDescription())
            )

            // The underline flag is only ever added. With no link style the link is underlined,
            // and with a style it is underlined only when underline is true. Nothing clears a flag
            // already set in the layout.
            if (linkStyle != null) {
                if (linkStyle!!.underline) {
                    cookiePolicyLink.paintFlags =
                        cookiePolicyLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
            } else {
                cookiePolicyLink.paintFlags =
                    cookiePolicyLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            applyTextProperty(
                vendorSdkListSectionTitle, uiProperty.vendorSdkTitleTextProperty
            )
            ViewCompat.setAccessibilityHeading(vendorSdkListSectionTitle, true)
            applyTextProperty(
                showVendorsList, uiProperty.vendorListLinkProperty.linkTextProperty
            )
            applyTextProperty(
                showSdkList, uiProperty.sdkListLinkProperty.linkTextProperty
            )
            applyTextProperty(preferenceCenterPreferencesText, uiProperty.purposeTitleTextProperty)
            // The divider under the purpose title follows the title's own visibility.
            preferenceListTopDivider.visibility = uiProperty.purposeTitleTextProperty.visibility
            ViewCompat.setAccessibilityHeading(preferenceCenterPreferencesText, true)

            // LINK AND COPY ICON COLOR
            val linkColor = uiProperty.linkColor
            // A null or empty link color leaves the links and the copy icon with their layout
            // colors.
            if (!linkColor.isNullOrEmpty()) {
                ButtonPropertyHelper.setLinkColor(showVendorsList, linkColor)
                ButtonPropertyHelper.setLinkColor(showSdkList, linkColor)
                TextViewHelper.tintIcon(copyDsID, linkColor)
            }

            // Load Logo
            val logo = pcUiProperty?.logoProperty
            // A missing logo property hides the logo. The content description becomes null when
            // the property is missing and empty when only its description is missing.
            pcLogo.visibility = logo?.visibility ?: View.GONE
            pcLogo.contentDescription = logo?.let {
                it.contentDescription ?: ""
            }
            // 0 is View.VISIBLE, so the logo is sized and loaded only when it is shown.
            if (logo != null && logo.visibility == 0) {
                // The first call's value divided by 9 gives the height and the second call's value
                // halved gives the width. For example, results of 2340 and 1080 give a 540 by 260
                // pixel logo, centered below the top margin.
                val deviceHeight = TextViewHelper.getScreenDimension(requireActivity(), true)
                val imageWidth = TextViewHelper.getScreenDimension(requireActivity(), false) / 2
                val imageHeight = deviceHeight / 9
                val marginTop = resources.getDimensionPixelSize(R.dimen.ot_pc_logo_margin_top)

                val params = RelativeLayout.LayoutParams(imageWidth, imageHeight)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.setMargins(0, marginTop, 0, 0)
                pcLogo.layoutParams = params

                // On large layouts, the centered parameters are replaced by start-aligned ones of
                // the same size with an added end margin.
                if (DeviceUtils.isLargeLayout(
                        requireContext()
                    )
                ) {
                    val params = RelativeLayout.LayoutParams(imageWidth, imageHeight)
                    params.addRule(RelativeLayout.ALIGN_START)
                    val endMargin = resources.getDimensionPixelSize(R.dimen.ot_pc_logo_margin_end)
                    params.setMargins(0, marginTop, endMargin, 0)

                    pcLogo.layoutParams = params
                }

                val context = requireContext()
                val isOffline: Boolean
                // In the CMP flow, the offline choice comes from CMPFlags. Otherwise
                // OTT_LOAD_OFFLINE_DATA, default false, is read from the profile file that the
                // branches below choose.
                if (CMPFlags.isCmpFlow) {
                    isOffline = CMPFlags.isOfflineDataEnabled(context)
                } else {
                    val defaultUserPref = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                    OTLogger.log("OTCMP", 6, "OTT_DEFAULT_USER called with cmp flow, check the flow")

                    var isMultiProfileEnabled = true
                    var activeProfileOfflinePref: SharedPreferences? = null
                    var singleProfileOfflinePref: SharedPreferences? = null
                    val isCmpFlow = CMPFlags.isCmpFlow
                    if (isCmpFlow && MultiProfileHelper.readBoolean(
                            false,
                            (if (isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                            else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeprofileId = defaultUserPref.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.log("OTCMP", 3, "activeprofileId = $activeprofileId")
                        activeProfileOfflinePref =
                            ActiveProfilePreferences(context, defaultUserPref, activeprofileId)
                    } else if (MultiProfileHelper.readBoolean(
                            false,
                            (if (CMPFlags.isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                            else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeprofileId = defaultUserPref.getString("OT_ACTIVE_PROFILE_ID", "")
                        singleProfileOfflinePref =
                            OTSingleProfilePreferences(context, defaultUserPref, activeprofileId)
                    } else {
                        isMultiProfileEnabled = false
                    }

                    // Before the flag is read, a PreferenceMigrator is built over the CMP
                    // default-user file and the active profile's file. That file's name comes from
                    // ProfileNameResolver, or from its default profile file name when the id has
                    // no name.
                    val otDefaultUser = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                    val isCmpFlowForMigration = CMPFlags.isCmpFlow
                    if (isCmpFlowForMigration && MultiProfileHelper.readBoolean(
                            false,
                            (if (isCmpFlowForMigration) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                            else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeprofileId = otDefaultUser.getString("OT_ACTIVE_PROFILE_ID", "")
                        val fileNameBuilder = LogMessageBuilder.logAndCreate(
                            "activeprofileId = ",
                            activeprofileId,
                            3,
                            "OTCMP",
                            "com.lansano.otpublishers.headless.preference.OT_CMP_USER."
                        )
                        val profileNameResolver = ProfileNameResolver(context)
                        val profileFileName = profileNameResolver.getProfileFileName(activeprofileId)
                        val oTDefaultUserMigratePreference =
                            PreferenceFileHelper.openProfilePreferences(
                                fileNameBuilder,
                                profileFileName ?: profileNameResolver.getDefaultProfileFileName(),
                                context,
                                0
                            )
                        PreferenceMigrator(
                            otDefaultUser,
                            oTDefaultUserMigratePreference
                        )
                    } else if (MultiProfileHelper.readBoolean(
                            false,
                            (if (CMPFlags.isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                            else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeprofileId = otDefaultUser.getString("OT_ACTIVE_PROFILE_ID", "")
                        val fileNameBuilder =
                            StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
                        val profileNameResolver = ProfileNameResolver(context)
                        val profileFileName = profileNameResolver.getProfileFileName(activeprofileId)
                        val oTDefaultUserMigratePreference =
                            PreferenceFileHelper.openProfilePreferences(
                                fileNameBuilder,
                                profileFileName ?: profileNameResolver.getDefaultProfileFileName(),
                                context,
                                0
                            )
                        PreferenceMigrator(
                            otDefaultUser,
                            oTDefaultUserMigratePreference
                        )
                    }

                    // Takes the file from the matching branch above; the non-null assertion on the
                    // next line relies on that branch having assigned it.
                    val offlinePref: SharedPreferences? =
                        if (CMPFlags.isCmpFlow && isMultiProfileEnabled) {
                            activeProfileOfflinePref
                        } else if (isMultiProfileEnabled) {
                            singleProfileOfflinePref
                        } else {
                            defaultUserPref
                        }
                    isOffline = offlinePref!!.getBoolean("OTT_LOAD_OFFLINE_DATA", false)
                }

                // Offline mode uses only the drawable from otConfig and never loads from the
                // network. Without that drawable, the view keeps what the layout gives it.
                if (isOffline) {
                    otConfig?.pcLogo?.let {
                        OTLogger.log("OTCMPPC", 3, "Loading offline logo for PC.")
                        pcLogo.setImageDrawable(it)
                    }
                } else {
                    var loadFromNetwork = true
                    // When network state can be checked and no network is connected or connecting,
                    // the offline drawable is used and the network load is skipped. When the state
                    // cannot be checked, the network load is always attempted.
                    if (NetworkUtils.canCheckNetworkState(requireContext())) {
                        val cm =
                            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                        val isConnected =
                            (activeNetwork != null && activeNetwork.isConnectedOrConnecting)
                        ConnectionLogger.logFlag("isConnected = ", isConnected, 4, "NWUtils")

                        if (isConnected.not()) {
                            otConfig?.pcLogo?.let {
                                OTLogger.log(
                                    "OTCMPPC",
                                    3,
                                    "Loading offline set logo for PC."
                                )
                                pcLogo.setImageDrawable(it)
                            }
                            loadFromNetwork = false
                        }
                    }
                    if (loadFromNetwork) {
                        val url = logo.getUrl()

                        // A URL that java.net.URL rejects is logged and leaves proxyURL null; the
                        // raw URL is still passed to ImageLoader alongside it.
                        var proxyURL: String? = null
                        try {
                            val oTProxyType = OTProxyType.PCLogo(URL(url))
                            proxyURL = OTCustomConfigurator.getProxyDomainURLString(oTProxyType)
                        } catch (e: MalformedURLException) {
                            OTLogger.log(
                                "OTCMPPC",
                                6,
                                "Error while fetching PC Logo using proxy${e.message}"
                            )
                        }
                        // Loads into pcLogo with the placeholder drawable, passing both the proxy
                        // URL, which may be null, and the original URL.
                        ImageLoader.loadImage(
                            R.drawable.ot_pc_logo_placeholder,
                            10000,
                            pcLogo,
                            proxyURL,
                            url,
                            "Preference Center"
                        )
                    }
                }
            }
            // Buttons are styled before reordering, so the moved views keep their text, colors and
            // fonts.
            applyButtonProperty(uiProperty.acceptAllButtonProperty, btnAllowAll)
            applyButtonProperty(uiProperty.rejectAllButtonProperty, btnRejectAll)
            applyButtonProperty(uiProperty.confirmMyChoiceProperty, btnConfirmChoices)


            //Reorder PC buttons as per admin configuration
            val allowAllPos = uiProperty.acceptAllButtonProperty.order
            val rejectAllPos = uiProperty.rejectAllButtonProperty.order
            val confirmPos = uiProperty.confirmMyChoiceProperty.order
            // Reordering runs when any order is non-zero; when all three are zero, the layout's
            // own arrangement stays.
            if (allowAllPos != 0 || rejectAllPos != 0 || confirmPos != 0) {
                try {

                    OTLogger.log(
                        "OTCMPPC",
                        3, "Reordering PC buttons as per admin configuration"
                    )

                    // Map order to buttons
                    val buttonMap = HashMap<Int, Button>()
                    buttonMap[allowAllPos] = btnAllowAll
                    buttonMap[rejectAllPos] = btnRejectAll
                    buttonMap[confirmPos] = btnConfirmChoices

                    // Sort buttons by position
                    val sortedMap: Map<Int, Button> = TreeMap(buttonMap)

                    // Remove buttons from layouts
                    topButtonLyt.removeAllViews()
                    footerLayout.removeAllViews()

                    // Add buttons to the correct layout
                    for ((key, value) in sortedMap) {
                        if (key < 10) {
                            topButtonLyt.addView(value)
                        } else {
                            footerLayout.addView(value)
                        }
                    }

                    // If no button order is 10 or above, hide the footer layout
                    if (allowAllPos < 10 && rejectAllPos < 10 && confirmPos < 10) {

                        // INVISIBLE rather than GONE keeps the footer's space in the layout, while
                        // its elevation, background and padding are cleared.
                        footerLayout.visibility = View.INVISIBLE
                        footerLayout.elevation = 0f
                        footerLayout.setBackgroundColor(Color.TRANSPARENT)
                        footerLayout.setPaddingRelative(0, 0, 0, 0)
                    }

                } catch (e: Exception) {
                    // On any exception the buttons go back to a fixed arrangement: accept and
                    // reject on top, confirm in a visible footer.
                    ErrorReporter.logError("Reordering PC buttons failed, falling back to default:", e, 6, "OTCMPPC")
                    topButtonLyt.removeAllViews()
                    footerLayout.removeAllViews()
                    topButtonLyt.addView(btnAllowAll)
                    topButtonLyt.addView(btnRejectAll)
                    footerLayout.addView(btnConfirmChoices)
                    footerLayout.visibility = View.VISIBLE
                }
            } else {
                OTLogger.log("OTCMPPC", 3, "Reordering PC buttons not required")
            }


            // The image visibility, the image content description and the close button's
            // visibility are applied before the branches below decide which close control is
            // styled.
            val pcCloseButton = uiProperty.closeButtonProperty
            closePrefCenter.visibility = pcCloseButton.imageProperty.visibility
            closePrefCenter.contentDescription = pcCloseButton.imageProperty.getContentDescription()
            closeTextButtonView.visibility = pcCloseButton.buttonProperty.getVisibility()

            // Close button
            val imgHFilter = pcCloseButton.imageProperty
            val closeImageColor = imgHFilter.tintColor
            // The branches are exclusive, in this order. A visible image with a tint color is
            // tinted and no text control is set up, even if showCloseText is true. Otherwise
            // showCloseText shows the text link. Otherwise a visible close button is styled like
            // the action buttons. A visible image without a tint keeps its drawable color and can
            // still fall through to the other branches.
            if (imgHFilter.visibility == View.VISIBLE && !closeImageColor.isNullOrEmpty()) {
                closePrefCenter.drawable
                    .setTint(Color.parseColor(pcCloseButton.imageProperty.tintColor))
            } else if (pcCloseButton.showCloseText) {
                closeTextView.visibility = View.VISIBLE
                closeTextView.text = pcCloseButton.buttonProperty.getText()
                closeTextView.setTextColor(
                    Color.parseColor(
                        pcCloseButton.buttonProperty.getTextColor()
                    )
                )

                if (linkStyle != null) {
                    if (linkStyle!!.underline) {
                        closeTextView.paintFlags =
                            closeTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    }
                } else {
                    closeTextView.paintFlags =
                        closeTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
            } else if (pcCloseButton.buttonProperty.getVisibility() == View.VISIBLE) {
                // Repeats the visibility already applied above, then styles the button with the
                // same fallbacks as applyButtonProperty, including a size of 16 when fontSize is
                // null.
                closeTextButtonView.visibility = pcCloseButton.buttonProperty.getVisibility()
                val closeButtonProperty = pcCloseButton.buttonProperty
                closeTextButtonView.text = closeButtonProperty.getText()
                if (closeButtonProperty.getTextColor()?.isNotEmpty() == true)
                    closeTextButtonView.setTextColor(
                        Color.parseColor(closeButtonProperty.getTextColor())
                    )
                if (!CommonUtils.isEmptyValue(closeButtonProperty.fontProperty.fontSize))
                    closeTextButtonView.textSize =
                        closeButtonProperty.fontProperty.fontSize?.toFloat() ?: 16f
                if (uiHelper != null) TextViewHelper.applyButtonFont(
                    closeTextButtonView,
                    closeButtonProperty.fontProperty,
                    otConfig
                )

                TextViewHelper.applyButtonStyle(
                    requireContext(),
                    closeTextButtonView,
                    closeButtonProperty, closeButtonProperty.buttonColor, closeButtonProperty.borderColor
                )
            }

            // HIDE TITLE DIVIDER WHEN NO CLOSE CONTROL IS SHOWN
            navDivider.visibility =
                if (!pcCloseButton.showCloseText && pcCloseButton.visibility == View.GONE && pcCloseButton.buttonProperty.getVisibility() == View.GONE)
                    View.GONE
                else View.VISIBLE

            // CATEGORIES ADAPTER
            cmpContext?.let { context ->
                val purposeAdapter = headlessSdk?.let { sdk ->
                    val defaultUserPreference = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                    // Same profile-file selection as in onConsentUpdated. The adapter is built
                    // only when headlessSdk is set; otherwise purposeAdapter is null.
                    var isMultiProfileEnabledForPreferenceCenter = true
                    var contextualPreference: SharedPreferences? = null
                    var contextualPreferenceForActiveProfilePreference: SharedPreferences? = null
                    val isCmpFlow = CMPFlags.isCmpFlow
                    if (isCmpFlow && MultiProfileHelper.readBoolean(
                            false,
                            (if (isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                            else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeprofileId =
                            defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.log("OTCMP", 3, "activeprofileId = $activeprofileId")
                        contextualPreferenceForActiveProfilePreference =
                            ActiveProfilePreferences(
                                context,
                                defaultUserPreference,
                                activeprofileId
                            )
                    } else if (MultiProfileHelper.readBoolean(
                            false,
                            (if (CMPFlags.isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                            else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val activeprofileId =
                            defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                        contextualPreference =
                            OTSingleProfilePreferences(
                                context,
                                defaultUserPreference,
                                activeprofileId
                            )
                    } else {
                        isMultiProfileEnabledForPreferenceCenter = false
                    }
                    val oTConsentInteractionPreference: SharedPreferences =
                        if (CMPFlags.isCmpFlow && isMultiProfileEnabledForPreferenceCenter) {
                            contextualPreferenceForActiveProfilePreference as SharedPreferences
                        } else if (isMultiProfileEnabledForPreferenceCenter) {
                            contextualPreference as SharedPreferences
                        } else {
                            defaultUserPreference
                        }

                    val oTCMPSavedPurposeJsonObject =
                        ConsentPrefs.readString(
                            oTConsentInteractionPreference,
                            "OT_CMP_CONSENT_STATUS_MAP",
                            null,
                            oTConsentInteractionPreference
                        )
                    val oTCMPSavedLegitInterestPurposeJsonObject =
                        oTConsentInteractionPreference.getString(
                            "OT_CMP_LI_STATUS_MAP", null
                        )

                    if (!oTCMPSavedPurposeJsonObject.isNullOrEmpty()) {
                        JSONObject(oTCMPSavedPurposeJsonObject)
                    }

                    if (!oTCMPSavedLegitInterestPurposeJsonObject.isNullOrEmpty()) {
                        JSONObject(oTCMPSavedLegitInterestPurposeJsonObject)
                    }

                    var groupsJsonArray = JSONArray()
                    val storedGroupsArray =
                        oTConsentInteractionPreference.getString("OT_CMP_PC_GROUPS", "")

                    if (!storedGroupsArray.isNullOrEmpty()) {
                        groupsJsonArray = JSONArray(storedGroupsArray)
                    }

                    // Gets this fragment as its listener, which routes consent updates back to
                    // onConsentUpdated, along with the stored groups and pcDataObj, so pcDataObj
                    // must already be assigned.
                    PurposeGroupAdapter(
                        context,
                        sdk,
                        eventChannel,
                        this@PreferenceCenterFragment,
                        otConfig,
                        groupsJsonArray,
                        pcDataObj
                    )
                }
                // sParentDataDetailsJson is set on the class, so every adapter instance shares it,
                // and it is set even when no adapter was built. A null purposeAdapter leaves the
                // list empty, and onConsentUpdated then does nothing.
                PurposeGroupAdapter.sParentDataDetailsJson = pcData
                recyclerView.adapter = purposeAdapter
            }

            // SET COLOR FOR SECTION DIVIDERS
            val dividerColor = pcUiProperty?.lineBreakColor
            // One color serves every section divider, and setDividerColor receives it even when it
            // is null.
            AutomationLogHelper.logValue("setSectionDividerColor PC: ", 3, dividerColor, "OT_Automation")
            MobileDataUtils.setDividerColor(
                dividerColor,
                vendorListTopDivider
            )
            MobileDataUtils.setDividerColor(
                dividerColor,
                acceptButtonTopDivider
            )
            MobileDataUtils.setDividerColor(
                dividerColor,
                vendorSdkListSectionLineBreak
            )
            MobileDataUtils.setDividerColor(
                dividerColor,
                vendorListLinkLineBreak
            )
            MobileDataUtils.setDividerColor(
                dividerColor,
                preferenceListTitleTopDivider
            )
            MobileDataUtils.setDividerColor(
                dividerColor,
                preferenceListTopDivider
            )
            MobileDataUtils.setDividerColor(
                dividerColor,
                dsIdDivider
            )

            // Extra styling applies to four of the dividers only when useDividerStyle is true;
            // null counts as false.
            if (pcUiProperty?.useDividerStyle == true) {
                TextViewHelper.styleDivider(dsIdDivider)
                TextViewHelper.styleDivider(vendorListTopDivider)
                TextViewHelper.styleDivider(acceptButtonTopDivider)
                TextViewHelper.styleDivider(preferenceListTitleTopDivider)
            }

            // Hide VENDOR LIST LINK DIVIDER if VENDOR LIST LINK is not visible
            if (showVendorsList.visibility != View.VISIBLE) {
                vendorListLinkLineBreak.visibility = View.GONE
            }

            // HIDE SDK LIST LINK LINE BREAK
            // WHEN HEADER VISIBILITY IS GONE
            if (vendorSdkListSectionTitle.visibility == View.GONE)
                vendorSdkListSectionLineBreak.visibility = View.GONE

            // HIDE THE VENDOR/SDK SECTION TITLE AND ITS DIVIDERS IF
            // BOTH VENDOR AND SDK LIST LINKS ARE HIDDEN
            if (showSdkList.visibility == View.GONE) {
                // Worked cases: with the vendor link visible and the SDK link gone, only the link
                // divider goes. With both links hidden, the section title, its line break and the
                // divider above the purpose title go as well.
                vendorListLinkLineBreak.visibility = View.GONE
                if (showVendorsList.visibility != View.VISIBLE) {
                    vendorSdkListSectionTitle.visibility = View.GONE
                    vendorSdkListSectionLineBreak.visibility = View.GONE
                    preferenceListTitleTopDivider.visibility = View.GONE
                }
            }

            //Hide Sdk List Link if Category List is Empty
            val context: Context = requireContext()
            // Reads the stored groups again, using the same profile selection, only to decide
            // whether the SDK link is shown. Because this runs after the section checks above,
            // hiding the link here leaves the section title and dividers as those checks set them.
            val defaultUserPreference = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE
            )
            var isMultiProfileEnabled = true
            var contextualPreference: SharedPreferences? = null
            var contextualPreferenceForActiveProfilePreference: SharedPreferences? = null
            val isCmpFlow = CMPFlags.isCmpFlow
            if (isCmpFlow && MultiProfileHelper.readBoolean(
                    false,
                    (if (isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log("OTCMP", 3, "activeprofileId = $activeprofileId")
                contextualPreferenceForActiveProfilePreference =
                    ActiveProfilePreferences(context, defaultUserPreference, activeprofileId)
            } else if (MultiProfileHelper.readBoolean(
                    false,
                    (if (CMPFlags.isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                contextualPreference =
                    OTSingleProfilePreferences(context, defaultUserPreference, activeprofileId)
            } else {
                isMultiProfileEnabled = false
            }
            val oTConsentInteractionPreference: SharedPreferences =
                if (CMPFlags.isCmpFlow && isMultiProfileEnabled) {
                    contextualPreferenceForActiveProfilePreference as SharedPreferences
                } else if (isMultiProfileEnabled) {
                    contextualPreference as SharedPreferences
                } else {
                    defaultUserPreference
                }

            val oTCMPSavedPurposeJsonObject = ConsentPrefs.readString(
                oTConsentInteractionPreference,
                "OT_CMP_CONSENT_STATUS_MAP",
                null,
                oTConsentInteractionPreference
            )
            val oTCMPSavedLegitInterestPurposeJsonObject =
                oTConsentInteractionPreference.getString("OT_CMP_LI_STATUS_MAP", null)
            if (!oTCMPSavedPurposeJsonObject.isNullOrEmpty()) {
                JSONObject(oTCMPSavedPurposeJsonObject)
            }

            if (!oTCMPSavedLegitInterestPurposeJsonObject.isNullOrEmpty()) {
                JSONObject(oTCMPSavedLegitInterestPurposeJsonObject)
            }

            var groupsJsonArray = JSONArray()
            val storedGroupsArray =
                oTConsentInteractionPreference.getString("OT_CMP_PC_GROUPS", "")

            if (!storedGroupsArray.isNullOrEmpty()) {
                groupsJsonArray = JSONArray(storedGroupsArray)
            }

            // An empty or missing group list hides the SDK list link.
            if (groupsJsonArray.length() == 0) {
                showSdkList.visibility = View.GONE
            }

            CmpUiHelper.setPoweredByLogo(
                otPoweredByLogo,
                otConfig,
                pcUiProperty
            )
            // The DS ID section is applied last, after the adapter and dividers.
            applyDsIdSection(uiProperty)
        }
    }

    /**
     * Resizes the sheet on configuration changes once the views exist; bottomSheetDialog must
     * already have been set by the show listener.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (uiHelper != null)
            TextViewHelper.adjustDialogSize(activity, bottomSheetDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this instance, with its SDK, callback, config and event channel,
        // across activity recreation; only the views are rebuilt.
        retainInstance = true

        // The SDK is built from the application context rather than the activity, and only when
        // none was injected; validateFragment runs in either case.
        if (MobileDataUtils.isContextValid(context, "OT_PC")) {
            val context = requireContext().applicationContext
            if (context != null && headlessSdk == null)
                headlessSdk = OTPublishersHeadlessSDK(context)
        }
        MobileDataUtils.validateFragment(
            this,
            activity, "OT_PC"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setup runs when the dialog is shown, at which point both the BottomSheetDialog instance
        // and its bottom sheet container are reachable.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            bottomSheetDialog = dialogInterface as BottomSheetDialog
            if (MobileDataUtils.isContextValid(activity, "OT_PConCreateDialog") && uiHelper != null) {
                TextViewHelper.adjustDialogSize(requireActivity(), bottomSheetDialog)
            }

            // Cancelling is turned off so that neither the back key nor an outside touch dismisses
            // the sheet on its own. The key listener below sends back presses through the close
            // path instead.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            pcUiProperty?.let {
                bottomSheetDialog.setTitle(it.pcTitle)
            }

            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) as FrameLayout
            // A fully transparent container background means only the layout's own background, set
            // in applyTheme, is drawn.
            bottomSheet.setBackgroundColor(Color.parseColor("#00000000"))
            bottomSheetDialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
                // Releasing the back key closes the preference center like the close button
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    headlessSdk?.resetUpdatedConsent()
                    if (uiHelper != null) {
                        TextViewHelper.sendEvent(UiEvent(6), eventChannel)
                    }
                    dismissWithAction(2, true)
                    // Only the ACTION_UP event is consumed; the matching down event returns false
                    // and passes on.
                    return@setOnKeyListener true
                }
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Captures the host context. Without one, no layout is inflated and uiHelper stays null,
        // which disables every guarded TextViewHelper call.
        cmpContext = context

        return if (cmpContext != null) {
            uiHelper = TextViewHelper()
            val view = TextViewHelper.inflateLayout(
                requireContext(),
                inflater,
                container,
                R.layout.ot_pc_preference_center
            )
            view?.let {
                recyclerView = it.findViewById(R.id.preferences_list)
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = LinearLayoutManager(activity)
                recyclerView.isNestedScrollingEnabled = false
                preferenceCenter = it.findViewById(R.id.pc_layout)
                footerLayout = it.findViewById(R.id.footer_layout)
                topButtonLyt = it.findViewById(R.id.allow_all_layout)
                mainText = it.findViewById(R.id.main_text)
                preferenceCenterPreferencesText = it.findViewById(R.id.preferences_header)
                btnConfirmChoices = it.findViewById(R.id.btn_confirm_choices)


                mainInfoText = it.findViewById(R.id.main_info_text)
                closePrefCenter = it.findViewById(R.id.close_pc)
                closeTextView = it.findViewById(R.id.close_pc_text)
                closeTextButtonView = it.findViewById(R.id.close_pc_button)
                vendorSdkListSectionTitle = it.findViewById(R.id.ot_pc_vendor_sdk_list_section_header)
                showSdkList = it.findViewById(R.id.view_all_sdks)
                vendorSdkListSectionLineBreak = it.findViewById(R.id.ot_pc_vendor_sdk_list_header_line_break)
                vendorListLinkLineBreak = it.findViewById(R.id.ot_pc_vendor_list_line_break)
                showVendorsList = it.findViewById(R.id.view_all_vendors)
                btnRejectAll = it.findViewById(R.id.btn_reject_PC)
                btnAllowAll = it.findViewById(R.id.btn_allow_all)
                cookiePolicyLink = it.findViewById(R.id.cookie_policy_link)
                pcLogo = it.findViewById(R.id.pc_logo)
                copyDsID = it.findViewById(R.id.text_copy)
                vendorListTopDivider = it.findViewById(R.id.ot_pc_vendor_sdk_list_section_divider)
                dsIdDivider = it.findViewById(R.id.dsId_divider)
                acceptButtonTopDivider = it.findViewById(R.id.ot_pc_allow_all_layout_top_divider)
                preferenceListTitleTopDivider = it.findViewById(R.id.ot_pc_preferences_header_top_divider)
                preferenceListTopDivider = it.findViewById(R.id.ot_pc_preferences_list_top_divider)
                navDivider = it.findViewById(R.id.pc_title_divider)
                dsIdTitle = it.findViewById(R.id.dsid_title)
                dsId = it.findViewById(R.id.dsid)
                timeStamp = it.findViewById(R.id.time_stamp)
                timeStampTitle = it.findViewById(R.id.time_stamp_title)
                dsIdDescription = it.findViewById(R.id.dsid_description)
                otPoweredByLogo = it.findViewById(R.id.view_powered_by_logo)
                progressBar = it.findViewById(R.id.progress_circular_pc)

                if (uiHelper != null) TextViewHelper.styleFooter(footerLayout, requireContext())

                // A single listener handles all ten clickable views; onClick tells them apart by
                // view id.
                btnAllowAll.setOnClickListener(this)
                closePrefCenter.setOnClickListener(this)
                closeTextView.setOnClickListener(this)
                closeTextButtonView.setOnClickListener(this)
                btnConfirmChoices.setOnClickListener(this)
                btnRejectAll.setOnClickListener(this)
                cookiePolicyLink.setOnClickListener(this)
                showVendorsList.setOnClickListener(this)
                showSdkList.setOnClickListener(this)
                copyDsID.setOnClickListener(this)
            }
            view
        } else {
            view
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The channel is released with the fragment, so a retained instance keeps it across view
        // recreation.
        eventChannel = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Chooses the profile preferences file the same way as onConsentUpdated, then initialises
        // the sheet either directly or after a fetch. Without cmpContext, nothing is fetched or
        // initialised and only the superclass call runs.
        cmpContext?.let { context ->
            val defaultUserPreference = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE
            )
            var isMultiProfileEnabled = true
            var contextualPreference: SharedPreferences? = null
            var contextualPreferenceForActiveProfilePreference: SharedPreferences? = null
            val isCmpFlow = CMPFlags.isCmpFlow
            if (isCmpFlow && MultiProfileHelper.readBoolean(
                    false,
                    (if (isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log("OTCMP", 3, "activeprofileId = $activeprofileId")
                contextualPreferenceForActiveProfilePreference =
                    ActiveProfilePreferences(context, defaultUserPreference, activeprofileId)
            } else if (MultiProfileHelper.readBoolean(
                    false,
                    (if (CMPFlags.isCmpFlow) DefaultUserPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                    else DefaultUserPreferences(context, "OTT_DEFAULT_USER", 0)).sharedPreferences,
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val activeprofileId = defaultUserPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                contextualPreference =
                    OTSingleProfilePreferences(context, defaultUserPreference, activeprofileId)
            } else {
                isMultiProfileEnabled = false
            }
            val prefs: SharedPreferences =
                if (CMPFlags.isCmpFlow && isMultiProfileEnabled) {
                    contextualPreferenceForActiveProfilePreference as SharedPreferences
                } else if (isMultiProfileEnabled) {
                    contextualPreference as SharedPreferences
                } else {
                    defaultUserPreference
                }

            val pcDataFetchEnabled = CMPFlags.isPcDataFetchRequired(context)

            // When a fetch is required, the content stays hidden behind the progress bar until the
            // callback runs.
            if (pcDataFetchEnabled) {
                val callback = object : OTCallback {
                    // On success the required flag is cleared in the same profile file, so later
                    // openings skip the fetch; initPreferenceCenter then reads OT_CMP_PC_DATA from
                    // that file.
                    override fun onSuccess(otSuccessResponse: OTResponse) {
                        // data fetched successfully
                        progressBar.visibility = View.GONE
                        preferenceCenter.visibility = View.VISIBLE
                        prefs.edit()
                            .putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)
                            .apply()
                        initPreferenceCenter(prefs, view)
                    }

                    // On failure the sheet is dismissed without an action code, and CMPFlags is
                    // told of the failure as long as cmpContext is still set.
                    override fun onFailure(otErrorResponse: OTResponse) {
                        progressBar.visibility = View.GONE
                        dismiss()
                        cmpContext?.let {
                            CMPFlags.onPcDataFetchFailed(it, this@PreferenceCenterFragment)
                        }
                    }
                }

                progressBar.visibility = View.VISIBLE
                preferenceCenter.visibility = View.GONE

                val client = CmpApiClient(context)
                // The request is tied to viewLifecycleOwner and carries the environment, the SDK
                // and the callback.
                client.fetchPcData(
                    context,
                    viewLifecycleOwner,
                    CmpApiRequest(
                        client,
                        CMPFlags.environment,
                        headlessSdk,
                        callback
                    )
                )
            } else {
                // Without a fetch, initialisation runs at once on the stored data.
                progressBar.visibility = View.GONE
                preferenceCenter.visibility = View.VISIBLE

                initPreferenceCenter(prefs, view)
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Rebuilds both list fragments, then, given a valid context and stored data, builds the data
     * model and styles the sheet. It returns the view it was given in every case.
     */
    private fun initPreferenceCenter(prefs: SharedPreferences, view: View): View {
        progressBar.visibility = View.GONE
        preferenceCenter.visibility = View.VISIBLE

        val vendorList = VendorListFragment.newInstance(eventChannel, otConfig)
        vendorListFragment = vendorList
        headlessSdk?.let {
            vendorList.otPublishersHeadlessSDK = it
        }
        // The SDK list receives its tag in arguments, the config, and this fragment as its
        // listener; the SDK is attached only when one exists.
        sdkListFragment = SdkListFragment().apply {
            arguments = bundleOf("FRAGMENT_TAG" to "OT_SDK_LIST")
            otConfiguration = this@PreferenceCenterFragment.otConfig
            listener = this@PreferenceCenterFragment
        }
        headlessSdk?.let { sdk -> sdkListFragment?.otPublishersHeadlessSDK = sdk }
        if (MobileDataUtils.isContextValid(cmpContext, "OT_PC")) {
            themeMode = TextViewHelper.getThemeMode(requireContext(), otConfig)
            val pcDataJson = prefs.getString("OT_CMP_PC_DATA", "")
            // With no stored OT_CMP_PC_DATA, this returns before pcUiProperty and pcDataObj are
            // set, so applyTheme is not called and the sheet keeps its layout defaults.
            if (pcDataJson.isNullOrEmpty()) {
                return view
            }
            // Stored data that is not a JSON object makes this throw JSONException.
            pcData = JSONObject(pcDataJson)

            val context = requireContext()
            val uiProps = UiPropertyProvider(context)
            UiPropertyTheme(context)
            val pcUiConfig = uiProps.getPcUiProperty()
            val pcDataModel = CmpUtils(
                themeMode,
                cmpContext
            ).buildPcData(pcData, true)
            // The provider's UI config is merged with the properties built from the data and with
            // the link style, and the merged result replaces the model's own properties.
            pcDataModel.pcUiProperty =
                UiPropertyMerger.merge(
                    pcUiConfig,
                    pcDataModel.pcUiProperty, uiProps.getLinkStyle()
                )

            // Both assignments must come before applyTheme, which returns early without
            // pcUiProperty and passes pcDataObj to the adapter.
            pcDataObj = pcDataModel
            pcUiProperty = pcDataModel.pcUiProperty

            CmpUiHelper.applyPcLayout(
                "OTCMPPC", pcDataModel.layoutData, view
            )

            // Set before applyTheme, which reads it to decide the underlines.
            linkStyle = uiProps.getLinkStyle()
            applyTheme()
        }
        return view
    }
}
