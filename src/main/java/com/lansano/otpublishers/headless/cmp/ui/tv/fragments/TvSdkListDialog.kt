/*
 * Shows a full-screen TV bottom-sheet dialog that lists SDKs and shows the chosen SDK's details in
 * a child fragment, with controls to allow all, reject all, confirm, close and filter.
 * onCreateView reads the vendor settings from shared preferences, switching to the active
 * profile's file when multi-profile is on. It then themes every control from the static pcProperty
 * and the parsed SDK list property, builds the TvListAdapter and opens the first item's details.
 * Remote key presses go through onKey, which saves consents, forwards actions to listener or
 * ButtonPropertyHelper, toggles alphabet brackets or opens the purpose filter screen. Filter state
 * lives in selectedAlphabets and selectedFilters and is pushed into the adapter, while hidden
 * redirector views and delayed focus requests steer accessibility focus between the list, the
 * details pane and the filters.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.app.UiModeManager
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.CmpProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.SharedPreferencesWrapper
import com.lansano.otpublishers.headless.Internal.Util
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.BottomSheetUtils
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvFilterDataUtils
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvTextPropertyHelper
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SdkListUIProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileUiUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityHelper
import com.lansano.otpublishers.headless.cmp.CmpState
import com.lansano.otpublishers.headless.cmp.UIPropertyParser
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.TvUIDataUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.TvListAdapter

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own key and focus listener for the controls registered in setupFocusHandling, so
 * onKey and onFocusChange tell controls apart by view id.
 */
class TvSdkListDialog : BottomSheetDialogFragment(), View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Host activity captured in onCreate and used as the Context for inflation, preferences,
     * system services and the adapter. When it is null, onCreateView only inflates the layout and
     * none of the view fields get assigned.
     */
    var fragmentActivity: FragmentActivity? = null

    /**
     * When set, sendSdkAction hands the numeric action code to this fragment instead of going
     * through ButtonPropertyHelper.
     */
    var listener: TvConsentBottomSheetFragment? = null

    /**
     * Every lateinit view is assigned in onCreateView before setupFocusHandling runs; reading one
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var sdkList: RecyclerView

    lateinit var sdkMainLyt: RelativeLayout

    lateinit var pcButtonLyt: LinearLayout

    lateinit var sdkListBack: ImageButton

    /**
     * Purpose ids chosen on the filter screen. The adapter receives this list at creation and
     * onFiltersUpdated replaces it. When it is empty, the filter icon counts as unselected and
     * saving consents falls back to every purpose id from TvFilterDataUtils.
     */
    var selectedFilters: ArrayList<String> = ArrayList()

    /**
     * Null when either fragmentActivity or pcProperty was null in onCreateView, in which case
     * every adapter call in this class is skipped.
     */
    var sdkListAdapter: TvListAdapter? = null

    lateinit var sdkListTitle: TextView

    /**
     * Most recently opened details page; each openSdkDetails call replaces it, and the focus
     * redirectors and onKey call into it.
     */
    var detailsFragment: TvSdkDetailFragment? = null

    /**
     * Action buttons; onKey acts on them when the resolved key code is 21, and restores focus or
     * redraws the list on 24.
     */
    lateinit var btnSdkListConfirm: Button
    lateinit var btnSdkListAccept: Button
    lateinit var btnSdkListReject: Button

    /**
     * Bracket buttons, matched in onKey, onViewCreated and requestFocusOnSelectedAlphabet to the
     * constants "A_F", "G_L", "M_R" and "S_Z".
     */
    lateinit var filterAlphabetAF: Button
    lateinit var filterAlphabetGL: Button
    lateinit var filterAlphabetMR: Button
    lateinit var filterAlphabetSZ: Button

    /**
     * Purpose filter icon; as an ImageButton it is not a Button, so isFilterSelected judges it by
     * selectedFilters rather than by the brackets.
     */
    lateinit var sdkListFilter: ImageButton

    /**
     * Bracket constants currently switched on, in the order they were switched on;
     * toggleAlphabetFilter hands it to the adapter's alphabetBrackets.
     */
    var selectedAlphabets: ArrayList<String>? = null
    /**
     * Bracket whose button receives focus from requestFocusOnSelectedAlphabet.
     * toggleAlphabetFilter keeps it pointing at a selected bracket, or at "A_F" when none is
     * selected.
     */
    var currentAlphabetFilter: String? = null

    /**
     * Passed to the details fragment and to button actions; when null, onKey skips saving SDK
     * consents.
     */
    var otSdk: OTPublishersHeadlessSDK? = null

    var eventHelper: EventChannel? = null

    /**
     * Set when a details-page redirector gains focus. While true, the resolved key code 24 on an
     * action button restores focus in the details page instead of redrawing the list.
     */
    var restoreFocusPending = false

    /**
     * Label next to the close icon; onCreateView always gives it the icon's visibility.
     */
    lateinit var sdkCloseIconLabel: TextView

    lateinit var sdkCloseIcon: ImageButton

    /**
     * Continue button, made visible only when its label is non-empty.
     */
    lateinit var btnClose: Button

    lateinit var buttonDivider: View

    /**
     * Focusable bridge views, made visible only under the accessibility condition in
     * setupFocusHandling. When one gains focus, it forwards focus to the list item at
     * selectedPosition, to the details page's last item or to the selected bracket.
     */
    lateinit var focusRedirectorViewForRVItems: View
    lateinit var rightFocusRedirectorViewForDetailsPage: View
    lateinit var leftFocusRedirectorViewForDetailsPage: View
    lateinit var filterFocusRedirectorView: View

    /**
     * Adapter position that scrollToSelectedItem scrolls to and focuses; starts at 0.
     */
    var selectedPosition = 0

    /**
     * Parsed SDK list property. It supplies the title, panel background and filter icon
     * visibility, and is handed to the details and filter screens through their static fields.
     */
    var sdkListUiProperty: SdkListUIProperty? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentActivity = activity
        // Alphabet state is reset each time the fragment is created; "A_F" is the default, so
        // requestFocusOnSelectedAlphabet always has a target button.
        selectedAlphabets = ArrayList()
        currentAlphabetFilter = "A_F"
    }

    /**
     * Hooks the show and key listeners onto the dialog itself. onDialogShow makes the dialog
     * non-cancelable, so the back key would otherwise not close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { d -> onDialogShow(d) }
        dialog.setOnKeyListener { _, _, event -> onDialogKeyBack(event) }
        return dialog
    }

    /**
     * Steps run in a fixed order: resolve properties and preferences, bind views, set up focus
     * handling, theme, then create the adapter and open the first SDK. Each later step reads
     * fields that the earlier ones assign.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentActivity?.let { hostActivity ->
            val rootView = if (Util.isDeviceInNightModeYes(hostActivity)) {
                inflater
                    .cloneInContext(ContextThemeWrapper(hostActivity, R.style.ot_tv_filter_dialog_style))
                    .inflate(R.layout.ot_tv_fragment_sdk_list, container, false)
            } else {
                inflater.inflate(R.layout.ot_tv_fragment_sdk_list, container, false)
            }

            // Null when no SDK list data is available; every later read of sdkListUiProperty then
            // falls back to its default.
            val consentBottomSheet =
                TvUIDataUtils.getSdkListData(hostActivity)?.let { cb ->
                    UIPropertyParser(22, hostActivity).parseSdkListProperty(cb)
                }

            // Default user preferences; replaced below by a profile wrapper when multi-profile is
            // on.
            var consentSharedPreference: SharedPreferences =
                hostActivity.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    0
                )
            // With multi-profile enabled, the vendor data is read from the active profile's preferences
            var multiProfileEnabled = false
            var cmpProfilePreference: SharedPreferences? = null
            var profilePreference: SharedPreferences? = null
            // First branch: CMP is on and the flag is set in the CMP default-user file, so a
            // CmpProfilePreferences wrapper for the active profile id is used.
            if (CmpState.isCmpEnabled && PreferenceUtils.isFlagEnabled(
                    false,
                    SharedPreferencesWrapper(hostActivity, ".OT_CMP_DEFAULT_USER", 0).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                // Empty string when no active profile id is stored.
                val profileId =
                    consentSharedPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log(
                    "OTCMP",
                    3,
                    "activeprofileId = $profileId"
                )
                cmpProfilePreference = CmpProfilePreferences(hostActivity, consentSharedPreference, profileId)
                multiProfileEnabled = true
            } else if (PreferenceUtils.isFlagEnabled(
                    false,
                    (if (CmpState.isCmpEnabled)
                        SharedPreferencesWrapper(hostActivity, ".OT_CMP_DEFAULT_USER", 0)
                    else
                        SharedPreferencesWrapper(hostActivity, "OTT_DEFAULT_USER", 0)).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                // Second branch: the flag is set in the default-user file for the current mode, so
                // a ProfilePreferences wrapper is used. With CMP on, this branch checks the same
                // file and key as the first one, so it only matches with CMP off.
                val profileId1 =
                    consentSharedPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePreference = ProfilePreferences(hostActivity, consentSharedPreference, profileId1)
                multiProfileEnabled = true
            }
            // The non-null assertions rely on the branches above: with CMP on, only the first
            // branch can set multiProfileEnabled, and with CMP off, only the second.
            if (CmpState.isCmpEnabled && multiProfileEnabled) {
                consentSharedPreference = cmpProfilePreference!!
            } else if (multiProfileEnabled) {
                consentSharedPreference = profilePreference!!
            }

            // Defaults to "{}". An empty stored string gives an empty object, and a malformed one
            // is logged and also gives an empty object, so the lookups below just find nothing.
            val cmpConsentSDKData =
                consentSharedPreference.getString("OT_CMP_VENDOR_DATA", "{}")

            val cmpConsentSDK: JSONObject =
                if (cmpConsentSDKData?.isNotEmpty() == true) {
                    try {
                        JSONObject(cmpConsentSDKData)
                    } catch (e: Exception) {
                        OTLogger.log("OTCMP", 6, "Error parsing Vendor json")
                        JSONObject()
                    }
                } else JSONObject()
            val uiData = cmpConsentSDK.optJSONObject("vendorListUIData")
            // Only an explicit false hides the icon. A missing vendorListUIData object, general
            // object or key leaves showFilterIcon null or true, which gives VISIBLE.
            val showFilterIcon = uiData?.optJSONObject("general")?.optBoolean("showFilterIcon", true)
            val value = if (showFilterIcon == false)
                View.GONE
            else
                View.VISIBLE

            // The visibility is written into the parsed property, which is checked again after the
            // adapter is created. When consentBottomSheet is null, that later check sees null and
            // the icon ends up visible.
            val showFilterUiProperty = consentBottomSheet?.filterIconProperty
            if (showFilterUiProperty != null) {
                showFilterUiProperty.visibility = value
            }
            sdkListUiProperty = consentBottomSheet

            sdkList = rootView.findViewById(R.id.tv_sdk_list)
            // Fixed size lets RecyclerView skip re-measuring itself when the adapter content
            // changes.
            sdkList.setHasFixedSize(true)
            sdkList.layoutManager = LinearLayoutManager(activity)
            sdkMainLyt = rootView.findViewById(R.id.tv_sdk_main_lyt)
            pcButtonLyt = rootView.findViewById(R.id.tv_btn_sdk_layout)
            sdkListBack = rootView.findViewById(R.id.ot_sdk_back)
            sdkListTitle = rootView.findViewById(R.id.tv_sdk_title)
            btnSdkListConfirm = rootView.findViewById(R.id.tv_btn_sdk_confirm)
            btnSdkListAccept = rootView.findViewById(R.id.tv_btn_sdk_accept)
            btnSdkListReject = rootView.findViewById(R.id.tv_btn_sdk_reject)
            sdkListFilter = rootView.findViewById(R.id.ot_sdk_tv_filter)
            filterAlphabetAF = rootView.findViewById(R.id.ot_tv_alphabet_a_f_sdk)
            filterAlphabetGL = rootView.findViewById(R.id.ot_tv_alphabet_g_l_sdk)
            filterAlphabetMR = rootView.findViewById(R.id.ot_tv_alphabet_m_r_sdk)
            filterAlphabetSZ = rootView.findViewById(R.id.ot_tv_alphabet_s_z_sdk)
            buttonDivider = rootView.findViewById(R.id.ot_sdk_button_div)

            btnClose = rootView.findViewById(R.id.ot_tv_sdk_close_button)
            sdkCloseIcon = rootView.findViewById(R.id.ot_tv_sdk_close)
            sdkCloseIconLabel = rootView.findViewById(R.id.ot_tv_close_icon_text)
            focusRedirectorViewForRVItems = rootView.findViewById(R.id.sdk_list_focus_redirector)
            rightFocusRedirectorViewForDetailsPage =
                rootView.findViewById(R.id.sdk_list_accessibility_focus_bridge_right)
            leftFocusRedirectorViewForDetailsPage =
                rootView.findViewById(R.id.sdk_list_accessibility_focus_bridge_left)
            filterFocusRedirectorView = rootView.findViewById(R.id.sdk_list_filter_accessibility_focus_bridge)

            // Must run after every view above is bound, since it reads all the lateinit views,
            // including the redirectors.
            setupFocusHandling()

            // The panel background comes from the SDK list property; title, divider and close
            // label colors come from the shared pcProperty title.
            val bgColor = sdkListUiProperty?.backgroundColor
            val textColor = pcProperty?.titleProperty?.textColor
            // The whole block is skipped when pcProperty is null, leaving the buttons with their
            // layout styling.
            pcProperty?.let { pc ->
                val pcButtonProperty = pc.confirmMyChoiceProperty
                val backgroundColor = pcButtonProperty.backgroundColor
                val pcIconTextColor = pcButtonProperty.getTextColor()
                ButtonPropertyHelper.applyButtonProperty(pcButtonProperty, btnSdkListConfirm)
                ButtonPropertyHelper.applyButtonProperty(pc.acceptAllButtonProperty, btnSdkListAccept)
                ButtonPropertyHelper.applyButtonProperty(pc.rejectAllButtonProperty, btnSdkListReject)
                // The filter controls are styled from the confirm button's property, with the menu
                // property supplying the selected colors.
                val filterSection = pc.confirmMyChoiceProperty
                val menuProperty = pc.menuProperty
                val styleType = filterSection.styleType
                // A non-empty styleType selects the themed path. The brackets start unselected;
                // only the filter icon gets its real selected state.
                if (styleType != null && styleType.isNotEmpty()) {
                    ButtonPropertyHelper.applyThemedState(false, filterAlphabetAF, false, filterSection, menuProperty)
                    ButtonPropertyHelper.applyThemedState(false, filterAlphabetGL, false, filterSection, menuProperty)
                    ButtonPropertyHelper.applyThemedState(false, filterAlphabetMR, false, filterSection, menuProperty)
                    ButtonPropertyHelper.applyThemedState(false, filterAlphabetSZ, false, filterSection, menuProperty)
                    ButtonPropertyHelper.applyThemedState(
                        false,
                        sdkListFilter,
                        isFilterSelected(sdkListFilter),
                        filterSection,
                        menuProperty
                    )
                } else {
                    // Without a theme, the confirm button's background and text colors are applied
                    // directly; applyButtonTheme does nothing unless both colors are non-null.
                    applyButtonTheme(
                        backgroundColor,
                        pcIconTextColor,
                        filterAlphabetAF,
                        pc
                    )
                    applyButtonTheme(
                        backgroundColor,
                        pcIconTextColor, filterAlphabetGL,
                        pc
                    )
                    applyButtonTheme(
                        backgroundColor,
                        pcIconTextColor, filterAlphabetMR,
                        pc
                    )
                    applyButtonTheme(
                        backgroundColor,
                        pcIconTextColor, filterAlphabetSZ,
                        pc
                    )
                    applyButtonTheme(
                        backgroundColor,
                        pcIconTextColor, sdkListFilter,
                        pc
                    )
                }

                // Back and close icons start in the unfocused state, tinted with the title text
                // color.
                ButtonPropertyHelper.applyIconButtonState(false, pcButtonProperty, sdkListBack, textColor)
                ButtonPropertyHelper.applyIconButtonState(false, pcButtonProperty, sdkCloseIcon, textColor)
            }
            sdkListBack.contentDescription = pcProperty?.backButtonProperty?.getText()
            // parseColorOrDefault is given black as the default for backgrounds and gray for text.
            sdkMainLyt.setBackgroundColor(ColorUtils.parseColorOrDefault(Color.BLACK, bgColor))
            pcButtonLyt.setBackgroundColor(ColorUtils.parseColorOrDefault(Color.BLACK, bgColor))
            sdkList.setBackgroundColor(
                ColorUtils.parseColorOrDefault(
                    Color.BLACK,
                    pcProperty?.menuProperty?.backgroundColor
                )
            )
            sdkListTitle.setTextColor(ColorUtils.parseColorOrDefault(Color.GRAY, textColor))
            buttonDivider.setBackgroundColor(ColorUtils.parseColorOrDefault(Color.GRAY, textColor))

            val btnObClose = pcProperty?.closeButtonProperty
            // Without a close button property the icon is GONE; otherwise it takes the close
            // icon's configured visibility.
            sdkCloseIcon.visibility = if (btnObClose != null) btnObClose.closeIcon.visibility else View.GONE
            sdkCloseIconLabel.visibility = sdkCloseIcon.visibility
            val label = btnObClose?.closeIcon?.getText()
            // The label replaces the icon's description and the label text only when the icon is
            // shown and the label is non-empty.
            if (sdkCloseIcon.visibility == View.VISIBLE && !label.isNullOrEmpty()) {
                sdkCloseIcon.contentDescription = label
                sdkCloseIconLabel.text = label
            }
            sdkCloseIconLabel.setTextColor(ColorUtils.parseColorOrDefault(Color.GRAY, textColor))

            val btnCloseLabel = btnObClose?.continueButtonProperty?.getText()

            // showAsLink selects link styling against the panel background; otherwise the continue
            // button property is applied as a regular button.
            if (!Util.isNullOrEmpty(btnCloseLabel)) {
                btnClose.text = btnCloseLabel
                btnClose.visibility = View.VISIBLE
                if (btnObClose != null && btnObClose.showAsLink) {
                    ButtonPropertyHelper.applyLinkStyle(
                        btnClose,
                        btnObClose.continueButtonProperty?.getTextColor(),
                        bgColor
                    )
                } else if (btnObClose != null) {
                    btnObClose.continueButtonProperty?.let {
                        ButtonPropertyHelper.applyButtonProperty(it, btnClose)
                    }
                }
            }

            // The title text is null when there is no SDK list property.
            sdkListTitle.visibility = View.VISIBLE
            sdkListTitle.text = sdkListUiProperty?.title

            // Pointing up-focus at the back button itself keeps the up key from moving focus off
            // it.
            sdkListBack.nextFocusUpId = R.id.ot_sdk_back
            val ctx = fragmentActivity
            val uiProp = pcProperty
            // The adapter is created only when both a context and pcProperty exist, and it
            // receives this dialog and the shared selectedFilters list.
            sdkListAdapter = if (ctx != null && uiProp != null) {
                TvListAdapter(ctx, this, selectedFilters, uiProp)
            } else {
                null
            }
            // The filtered list is read before the adapter is set on the view. Its first entry,
            // cast to JSONObject, is opened right away so the details pane is filled when the
            // dialog appears.
            val otSdkList = sdkListAdapter?.getFilteredSdkList()
            sdkList.adapter = sdkListAdapter
            // Hide the filter icon when the SDK list UI property turns it off
            if (sdkListUiProperty?.filterIconProperty?.visibility == View.GONE) {
                sdkListFilter.visibility = View.GONE
            } else {
                sdkListFilter.visibility = View.VISIBLE
            }
            if (!otSdkList.isNullOrEmpty()) {
                openSdkDetails(otSdkList[0] as JSONObject)
            }
            return rootView
        }
        // Reached only when fragmentActivity is null: the layout is inflated, but no field is
        // bound and nothing is themed.
        return inflater.inflate(R.layout.ot_tv_fragment_sdk_list, container, false)
    }

    /**
     * Runs once the bottom sheet is shown. It expands the sheet to full height when the activity
     * is still valid, and blocks cancelling by back press and outside touch, so only this class's
     * handlers close it.
     */
    private fun onDialogShow(dialog: DialogInterface) {
        val dialogView = dialog as BottomSheetDialog
        if (MobileUiUtils.isValidActivity(activity, "OT_SDK_LISTonCreateDialog")) {
            BottomSheetUtils.setupFullHeight(this.requireActivity(), dialogView)
        }
        dialogView.setCancelable(false)
        dialogView.setCanceledOnTouchOutside(false)
    }

    /**
     * Dismisses on the release of the back key and consumes that event. Every other event,
     * including the back key's press, returns false and goes on through normal dialog handling.
     * The back icon is removed from accessibility before dismissing.
     */
    private fun onDialogKeyBack(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            sdkListBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            dismiss()
            return true
        }
        return false
    }

    /**
     * Runs each time the dialog starts. It anchors the window to the end edge, makes it fill the
     * screen and sets the slide-in animation. When pcProperty has a background color, it also
     * paints the decor view with the normalized value, with black as the default.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.END
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setWindowAnimations(R.style.OTTVSDKListDialogSlideInAnimation)
            pcProperty?.backgroundColor?.let { bgColor ->
                window.decorView.setBackgroundColor(
                    ColorUtils.parseColorOrDefault(
                        Color.BLACK,
                        ButtonPropertyHelper.normalizeColor(bgColor)
                    )
                )
            }
        }
    }

    /**
     * Sets accessibility headings, descriptions and delegates. It returns before any of that when
     * AccessibilityHelper finds no accessibility manager; without a host activity, touch
     * exploration is treated as off.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = fragmentActivity
        val touchExploration: Boolean
        if (hostActivity != null) {
            if (AccessibilityHelper.getAccessibilityManager(hostActivity) == null) {
                return
            }
            touchExploration = AccessibilityHelper.isTouchExplorationEnabled(hostActivity)
        } else {
            touchExploration = false
        }
        ViewCompat.setAccessibilityHeading(sdkListTitle, true)
        val alphabetFilterLabel = pcProperty?.alphabetFilterAriaLabel ?: ""
        val selectedLabel = pcProperty?.selectedAriaLabel ?: "Selected"
        // Each bracket's description is built from the aria label, its constant, the
        // touch-exploration flag, its focus and whether isFilterSelected counts it as chosen.
        // updateButtonFocusState rebuilds these as focus moves.
        filterAlphabetAF.contentDescription = AccessibilityHelper.buildAlphabetFilterDescription(
            alphabetFilterLabel, "A_F", touchExploration, filterAlphabetAF.isFocused,
            isFilterSelected(filterAlphabetAF), selectedLabel
        )
        filterAlphabetGL.contentDescription = AccessibilityHelper.buildAlphabetFilterDescription(
            alphabetFilterLabel, "G_L", touchExploration, filterAlphabetGL.isFocused,
            isFilterSelected(filterAlphabetGL), selectedLabel
        )
        filterAlphabetMR.contentDescription = AccessibilityHelper.buildAlphabetFilterDescription(
            alphabetFilterLabel, "M_R", touchExploration, filterAlphabetMR.isFocused,
            isFilterSelected(filterAlphabetMR), selectedLabel
        )
        filterAlphabetSZ.contentDescription = AccessibilityHelper.buildAlphabetFilterDescription(
            alphabetFilterLabel, "S_Z", touchExploration, filterAlphabetSZ.isFocused,
            isFilterSelected(filterAlphabetSZ), selectedLabel
        )
        setupBackAccessibility()
        // The icon's selected state follows selectedFilters, so it shows as selected whenever a
        // purpose filter is active.
        sdkListFilter.isSelected = isFilterSelected(sdkListFilter)
        val filterLabel = pcProperty?.filterLabel ?: ""
        sdkListFilter.contentDescription = AccessibilityHelper.buildFilterDescription(
            filterLabel, touchExploration, sdkListFilter.isFocused,
            isFilterSelected(sdkListFilter), selectedLabel
        )
        // Each action, close and filter control gets its own delegate, and each delegate is given
        // this dialog.
        btnSdkListAccept.setAccessibilityDelegate(AllowAllDelegate(this))
        btnSdkListReject.setAccessibilityDelegate(RejectAllDelegate(this))
        btnSdkListConfirm.setAccessibilityDelegate(ConfirmDelegate(this))
        btnClose.setAccessibilityDelegate(ContinueWithoutAcceptDelegate(this))
        sdkCloseIcon.setAccessibilityDelegate(CloseDelegate(this))
        filterAlphabetAF.setAccessibilityDelegate(AfFilterDelegate(this))
        filterAlphabetGL.setAccessibilityDelegate(GlFilterAccessibilityDelegate(this))
        filterAlphabetMR.setAccessibilityDelegate(MrFilterAccessibilityDelegate(this))
        filterAlphabetSZ.setAccessibilityDelegate(SzFilterAccessibilityDelegate(this))
        sdkListFilter.setAccessibilityDelegate(ResetSelectionDelegate(this))
        // On Amazon TV devices the title and description are announced once the list opens
        if (hostActivity != null &&
            (hostActivity.getSystemService("uimode") as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION &&
            Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
        ) {
            // takeIf yields null when accessibility is off, so the announcement is only sent with
            // a service running. It reads the title text, then ". ", then the page description.
            val accessibilityManager =
                (hostActivity.getSystemService("accessibility") as AccessibilityManager).takeIf { it.isEnabled }
            if (accessibilityManager != null) {
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                val builder = StringBuilder()
                ViewCompat.setAccessibilityHeading(sdkListTitle, true)
                builder.append(sdkListTitle.text)
                builder.append(". ")
                builder.append(pcProperty?.pageDescription)
                event.contentDescription = builder
                event.text.add(builder)
                accessibilityManager.sendAccessibilityEvent(event)
            }
        }
    }

    /**
     * Apart from the early return, only the action buttons on code 24 and the two close controls
     * on code 21 return true; every other path ends with false. Each block compares the view id
     * with the code from ButtonPropertyHelper.resolveKeyCode.
     */
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        fragmentActivity?.let {
            val accessibilityManager =
                it.getSystemService("accessibility") as AccessibilityManager
            // When accessibility is enabled and the device is not a TV from the manufacturer
            // checked here, every key on these views is consumed at this point and none of the
            // actions below run.
            if (accessibilityManager.isEnabled &&
                ((it.getSystemService("uimode") as UiModeManager).currentModeType != Configuration.UI_MODE_TYPE_TELEVISION ||
                        !Build.MANUFACTURER.equals("Amazon", true))
            )
                return true
        }
        // The back icon saves SDK consents for the selected purposes, or for all purpose ids when
        // no purpose filter is set, then closes the dialog. Saving is skipped when otSdk is null.
        if (view.id == R.id.ot_sdk_back &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            val purposeList =
                if (selectedFilters.isNotEmpty()) selectedFilters else TvFilterDataUtils.getInstance()
                    .getPurposeIds(fragmentActivity)
            otSdk?.let { ConsentHelper(requireContext()).saveSdkConsents(purposeList, it) }
            sdkListBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            dismiss()
        }

        // Confirm saves the same consents but keeps the dialog open, then reports action 43
        // through sendSdkAction.
        if (view.id == R.id.tv_btn_sdk_confirm &&
            ButtonPropertyHelper.resolveKeyCode(
                keyCode,
                keyEvent
            ) == 21
        ) {
            val purposeList =
                if (selectedFilters.isNotEmpty()) selectedFilters else TvFilterDataUtils.getInstance()
                    .getPurposeIds(fragmentActivity)
            otSdk?.let { ConsentHelper(requireContext()).saveSdkConsents(purposeList, it) }
            sendSdkAction(43, "SDKList - Confirm")
        }

        // On code 24 from any action button, focus goes back to the details page if a redirector
        // sent focus there earlier; otherwise the list is redrawn.
        if ((view.id == R.id.tv_btn_sdk_accept || view.id == R.id.tv_btn_sdk_reject || view.id == R.id.tv_btn_sdk_confirm)
            && ButtonPropertyHelper.resolveKeyCode(
                keyCode,
                keyEvent
            ) == 24
        ) {
            if (restoreFocusPending) {
                detailsFragment?.restoreFocus()
            } else {
                sdkListAdapter?.notifyDataSetChanged()
            }
            return true
        }

        // Allow all and reject all only report their action; this method saves no consents for
        // them.
        if (view.id == R.id.tv_btn_sdk_accept &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            sendSdkAction(41, "SDKList - Allow All")
        }

        if (view.id == R.id.tv_btn_sdk_reject &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            sendSdkAction(12, "SDKList - Reject All")
        }

        // Opens the purpose filter screen as a child dialog.
        if (view.id == R.id.ot_sdk_tv_filter &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            showVendorFilter()
        }
        // Each bracket button toggles its own constant and refreshes the list.
        if (view.id == R.id.ot_tv_alphabet_a_f_sdk &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            toggleAlphabetFilter(filterAlphabetAF, "A_F")
        }
        if (view.id == R.id.ot_tv_alphabet_g_l_sdk &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            toggleAlphabetFilter(filterAlphabetGL, "G_L")
        }
        if (view.id == R.id.ot_tv_alphabet_m_r_sdk &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            toggleAlphabetFilter(filterAlphabetMR, "M_R")
        }
        if (view.id == R.id.ot_tv_alphabet_s_z_sdk &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            toggleAlphabetFilter(filterAlphabetSZ, "S_Z")
        }
        // Both close controls skip listener and call handleButtonAction directly with their own
        // label and the consent purposes.
        if (view.id == R.id.ot_tv_sdk_close_button &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, keyEvent) == 21
        ) {
            ButtonPropertyHelper.handleButtonAction(
                activity,
                otSdk,
                eventHelper,
                "SDK_LIST_CONTINUE_WITHOUT_ACCEPTING",
                TVDataUtils.getConsentPurposes()
            )
            return true
        }
        if (view.id == R.id.ot_tv_sdk_close &&
            ButtonPropertyHelper.resolveKeyCode(
                keyCode,
                keyEvent
            ) == 21
        ) {
            ButtonPropertyHelper.handleButtonAction(
                activity,
                otSdk,
                eventHelper,
                "SDK_LIST_CLOSE",
                TVDataUtils.getConsentPurposes()
            )
            return true
        }
        return false
    }

    /**
     * Takes a resolved key code: 24 redraws the list and 22 moves focus to the confirm button. Any
     * other code is ignored.
     */
    fun onAdapterKeyEvent(keyCode: Int) {
        if (keyCode == 24) {
            sdkListAdapter?.notifyDataSetChanged()
        }
        if (keyCode == 22) {
            btnSdkListConfirm.requestFocus()
        }
    }

    /**
     * Exactly one route runs. listener receives the numeric code; without a listener,
     * ButtonPropertyHelper receives the text label and the consent purposes.
     */
    fun sendSdkAction(action: Int, label: String) {
        val sdkListListener = listener
        if (sdkListListener != null) {
            sdkListListener.handleButtonClick(action)
            return
        }
        ButtonPropertyHelper.handleButtonAction(
            activity,
            otSdk,
            eventHelper,
            label,
            TVDataUtils.getConsentPurposes()
        )
    }

    /**
     * Builds a new details fragment for the given SDK JSON and passes it this dialog as listener,
     * plus the event channel and the SDK. It is recorded in detailsFragment so the focus
     * redirectors reach it, and the shared properties are set on its static fields, so every
     * details fragment sees the latest values.
     */
    fun openSdkDetails(otSdkDetail: JSONObject) {
        val eventListener = this.eventHelper
        val sdk = this.otSdk
        val fragment = TvSdkDetailFragment()
        val bundle = Bundle()
        bundle.putString("FRAGMENT_TAG", "OT_SDK_DETAIL_FRAGMENT")
        fragment.arguments = bundle
        fragment.listener = this
        fragment.sdkDetails = otSdkDetail
        fragment.eventListener = eventListener
        fragment.otPublishersHeadlessSDK = sdk
        this.detailsFragment = fragment
        TvSdkDetailFragment.pcProperty = pcProperty
        TvSdkDetailFragment.sdkListUiProperty = this.sdkListUiProperty
        showDetailsFragment(fragment)
    }

    /**
     * Restyles a control as it gains or loses focus. Apart from the continue button, nothing
     * happens when pcProperty or its confirm property is null, and all those controls are styled
     * from the confirm button's property. Bracket and filter buttons go through
     * updateButtonFocusState, so their selected look and descriptions are kept.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val buttonProperty = pcProperty?.confirmMyChoiceProperty
        if (buttonProperty != null) {
            if (v.id == R.id.tv_btn_sdk_confirm)
                ButtonPropertyHelper.updateButtonFocus(hasFocus, btnSdkListConfirm, buttonProperty)
            if (v.id == R.id.tv_btn_sdk_reject)
                ButtonPropertyHelper.updateButtonFocus(hasFocus, btnSdkListReject, buttonProperty)
            if (v.id == R.id.tv_btn_sdk_accept)
                ButtonPropertyHelper.updateButtonFocus(hasFocus, btnSdkListAccept, buttonProperty)
            if (v.id == R.id.ot_tv_alphabet_a_f_sdk)
                updateButtonFocusState(hasFocus, filterAlphabetAF, buttonProperty)
            if (v.id == R.id.ot_tv_alphabet_g_l_sdk)
                updateButtonFocusState(hasFocus, filterAlphabetGL, buttonProperty)
            if (v.id == R.id.ot_tv_alphabet_m_r_sdk)
                updateButtonFocusState(hasFocus, filterAlphabetMR, buttonProperty)
            if (v.id == R.id.ot_tv_alphabet_s_z_sdk)
                updateButtonFocusState(hasFocus, filterAlphabetSZ, buttonProperty)
            if (v.id == R.id.ot_sdk_tv_filter)
                updateButtonFocusState(hasFocus, sdkListFilter, buttonProperty)
            if (v.id == R.id.ot_sdk_back) {
                val textColor = pcProperty?.titleProperty?.textColor
                ButtonPropertyHelper.applyIconButtonState(hasFocus, buttonProperty, sdkListBack, textColor)
            }
            if (v.id == R.id.ot_tv_sdk_close) {
                val textColor = pcProperty?.titleProperty?.textColor
                ButtonPropertyHelper.applyIconButtonState(hasFocus, buttonProperty, sdkCloseIcon, textColor)
            }
        }
        // The continue button is handled outside the null check. Link style uses updateLinkFocus
        // against the panel background and returns; otherwise updateButtonFocus runs, with a null
        // property when pcProperty or the continue property is missing.
        if (v.id == R.id.ot_tv_sdk_close_button) {
            val property = pcProperty
            val btnCloseProperty = property?.closeButtonProperty?.continueButtonProperty
            if (property != null) {
                val btnObClose = property.closeButtonProperty
                if (btnObClose != null && btnObClose.showAsLink) {
                    if (btnCloseProperty != null) {
                        ButtonPropertyHelper.updateLinkFocus(
                            hasFocus,
                            btnClose,
                            btnCloseProperty,
                            btnCloseProperty.getTextColor(),
                            pcProperty?.backgroundColor
                        )
                    }
                    return
                }
            }
            ButtonPropertyHelper.updateButtonFocus(hasFocus, btnClose, btnCloseProperty)
        }
    }

    /**
     * For a Button, true when one of the four bracket constants is in selectedAlphabets and the
     * button text contains that bracket's first letter; with selectedAlphabets = ["G_L"], a button
     * whose text contains "G" counts as selected. Any other view, such as the filter ImageButton,
     * counts as selected when selectedFilters is non-empty.
     */
    fun isFilterSelected(view: View): Boolean {
        if (view is Button) {
            return isAlphabetSelected(view, "A_F", "A") ||
                isAlphabetSelected(view, "G_L", "G") ||
                isAlphabetSelected(view, "M_R", "M") ||
                isAlphabetSelected(view, "S_Z", "S")
        }
        return selectedFilters.isNotEmpty()
    }

    /**
     * Needs both conditions; a null selectedAlphabets gives false.
     */
    fun isAlphabetSelected(
        view: Button,
        filterConstant: String,
        labelPrefix: String
    ): Boolean {
        return selectedAlphabets?.contains(filterConstant) == true &&
            view.text.toString().contains(labelPrefix)
    }

    /**
     * Replaces whatever is in the panels container and pushes the transaction onto the child back
     * stack, so every opened SDK adds an entry. The observer clears focus from the three action
     * buttons whenever the new details fragment resumes.
     */
    fun showDetailsFragment(fragment: TvSdkDetailFragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.sdk_panels_container, fragment)
            .addToBackStack(null)
            .commit()
        fragment.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                clearButtonFocusOnResume(this, event)
            }
        )
    }

    /**
     * Appends a placeholder row, named with the no-result text and flagged IS_EMPTY_OBJECT, to the
     * given list, then resets the adapter selection to 0 and redraws. A JSONException while
     * filling the object is logged, and the object is still appended.
     */
    fun addEmptyFilterItem(otSdkList: ArrayList<JSONObject>) {
        val otEmptyList = JSONObject()
        try {
            otEmptyList.put("name", TvTextPropertyHelper.getInstance().noResultFoundText)
            otEmptyList.put("IS_EMPTY_OBJECT", true)
        } catch (e: JSONException) {
            ExceptionLogger.log("JSONException : ", e, 3, "TvSDKListFilter")
        }

        otSdkList.add(otEmptyList)
        sdkListAdapter?.selectedItemPosition = 0
        sdkListAdapter?.notifyDataSetChanged()
    }

    /**
     * Registers this dialog as key and focus listener for eleven views and wires the four
     * redirectors. The redirectors are made visible, and the action buttons point left at the
     * right bridge, only when accessibility is on and the device is not a TV from the checked
     * manufacturer. Their focus listeners are attached in every case.
     */
    fun setupFocusHandling() {
        fragmentActivity?.let { hostActivity ->
            val accessibilityManager = hostActivity.getSystemService("accessibility") as AccessibilityManager
            if (accessibilityManager.isEnabled &&
                ((hostActivity.getSystemService("uimode") as UiModeManager).currentModeType != Configuration.UI_MODE_TYPE_TELEVISION ||
                        !Build.MANUFACTURER.equals("Amazon", ignoreCase = true))
            ) {
                // Show all focus redirector views
                listOf(
                    focusRedirectorViewForRVItems,
                    rightFocusRedirectorViewForDetailsPage,
                    leftFocusRedirectorViewForDetailsPage,
                    filterFocusRedirectorView
                ).forEach { it.visibility = View.VISIBLE }

                // Set next focus
                listOf(
                    btnSdkListConfirm,
                    btnSdkListAccept,
                    btnSdkListReject
                ).forEach {
                    // Left from any action button lands on the right bridge, whose listener sends
                    // focus into the details page.
                    it.nextFocusLeftId = R.id.sdk_list_accessibility_focus_bridge_right
                }
            }
        }
        // Set key and focus listeners
        listOf(
            sdkListBack, btnSdkListReject,
            btnSdkListAccept, btnSdkListConfirm,
            sdkListFilter, filterAlphabetAF,
            filterAlphabetGL, filterAlphabetMR,
            filterAlphabetSZ, btnClose, sdkCloseIcon
        ).forEach {
            // One listener instance serves all these views; onKey and onFocusChange branch on view
            // id.
            it.setOnKeyListener(this)
            it.onFocusChangeListener = this
        }

        // Redirectors focus handling
        focusRedirectorViewForRVItems.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                OTLogger.log(
                    "TV_PC_CONTENT",
                    3,
                    "Forwarding focus to last RV item, called from details and subgroup list items."
                )
                // Scrolls first and focuses after a delay, since the target item view may not be
                // laid out yet.
                scrollToSelectedItem()
            }
        }

        rightFocusRedirectorViewForDetailsPage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                OTLogger.log("TV_PC_CONTENT", 3, "Forwarding focus to last focused item, called from Button section.")
                // Marks that focus went into the details page, so a later code 24 on an action
                // button restores it there.
                restoreFocusPending = true
                detailsFragment?.focusLastItem()
            }
        }

        leftFocusRedirectorViewForDetailsPage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                OTLogger.log("TV_PC_CONTENT", 3, "Forwarding focus to last focused item, called from RV item section.")
                restoreFocusPending = true
                detailsFragment?.focusLastItem()
            }
        }

        filterFocusRedirectorView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                OTLogger.log("TV_PC_CONTENT", 3, "Forwarding focus to last focused item in filter section.")
                // Focus goes to the bracket named by currentAlphabetFilter.
                requestFocusOnSelectedAlphabet()
            }
        }
    }

    /**
     * Makes the back icon visible to accessibility after the current message queue runs;
     * onDialogKeyBack and onKey turn this off again before dismissing. The icon's description
     * comes from the back button text, and it gets a click action that dismisses the dialog.
     */
    fun setupBackAccessibility() {
        sdkListBack.post {
            sdkListBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        val backContentDescription = pcProperty?.backButtonProperty?.getText()
        sdkListBack.contentDescription = backContentDescription

        sdkListBack.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
            }

            // Dismisses on a click and still passes every action on to the default handling,
            // returning its result.
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    this@TvSdkListDialog.dismiss()
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })
    }

    fun requestFocusOnSelectedAlphabet() {
        // Any value other than the four constants selects no button, and the call then does
        // nothing.
        val targetButton: View? = when (currentAlphabetFilter) {
            "A_F" -> filterAlphabetAF
            "G_L" -> filterAlphabetGL
            "M_R" -> filterAlphabetMR
            "S_Z" -> filterAlphabetSZ
            else -> null
        }

        targetButton?.let { finalTarget ->
            ViewCompat.setImportantForAccessibility(finalTarget, View.IMPORTANT_FOR_ACCESSIBILITY_YES)
            // Focus and both accessibility focus events are posted to the button with a 300 ms
            // delay rather than sent at once.
            finalTarget.postDelayed({
                finalTarget.requestFocus()

                finalTarget.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                finalTarget.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }, 300)
        }
    }

    /**
     * Scrolls so the item at selectedPosition gets laid out, then focuses it after 500 ms.
     */
    fun scrollToSelectedItem() {
        sdkList.scrollToPosition(selectedPosition)
        sdkList.postDelayed({
            focusSelectedRvItem()
        }, 500)
    }

    private fun focusSelectedRvItem() {
        // findViewByPosition returns null for an item that is not laid out, in which case nothing
        // is focused.
        val itemView = sdkList.layoutManager?.findViewByPosition(selectedPosition)
        itemView?.let {
            it.requestFocus()
            it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * The filter screen gets the selected purpose ids as its purpose map and hands the chosen ones
     * back through onFiltersUpdated. Its UI properties are passed through static fields.
     */
    fun showVendorFilter() {
        // The current selectedFilters list is handed over with each id mapped to itself: ["a",
        // "b"] becomes {a=a, b=b}.
        val purposes = selectedFilters
        val vendorFilterFragment = TvVendorListFilterFragment()
        val bundle = Bundle()
        bundle.putString("TV_PC_CONTENT", "OT_SDK_FILTER")
        vendorFilterFragment.arguments = bundle
        vendorFilterFragment.setPurposeMap(HashMap<Any, Any>(purposes.associateWith { it }))
        // Filter results come back to this dialog through onFiltersUpdated.
        vendorFilterFragment.actionListener = this

        TvVendorListFilterFragment.pcProperty = pcProperty
        TvVendorListFilterFragment.vendorListProperty = sdkListUiProperty

        // Shown as a child dialog of this fragment under the tag OT_VENDOR_FILTER.
        vendorFilterFragment.show(childFragmentManager, "OT_VENDOR_FILTER")
    }

    /**
     * Applies one of three looks to a bracket or filter button: focused, unfocused and selected,
     * or unfocused and unselected. With a non-empty styleType, each case goes to applyThemedState
     * and the method returns. When accessibility is on, the description is rebuilt first, with
     * touch exploration passed as true.
     */
    fun updateButtonFocusState(hasFocus: Boolean, button: View, pcButtonProperty: ButtonProperty) {
        val hostActivity = fragmentActivity
        if (hostActivity != null && AccessibilityHelper.isAccessibilityEnabled(hostActivity)) {
            if (button is Button) {
                val announcement = pcProperty?.alphabetFilterAriaLabel ?: ""
                val label = button.text.toString()
                val selected = isFilterSelected(button)
                val selectedLabel = pcProperty?.selectedAriaLabel ?: "Selected"
                button.contentDescription = AccessibilityHelper.buildAlphabetFilterDescription(
                    announcement, label, true, hasFocus, selected, selectedLabel
                )
            } else if (button is ImageButton) {
                val announcement = pcProperty?.filterLabel ?: ""
                // The filter icon's selected state is always read from sdkListFilter, whichever
                // ImageButton was passed.
                val selected = isFilterSelected(sdkListFilter)
                val selectedLabel = pcProperty?.selectedAriaLabel ?: "Selected"

                button.contentDescription = AccessibilityHelper.buildFilterDescription(
                    announcement, true, hasFocus, selected, selectedLabel
                )
            }
        }

        if (hasFocus) {
            if (!Util.isNullOrEmpty(pcButtonProperty.styleType)) {
                ButtonPropertyHelper.applyThemedState(
                    true, button, false, pcProperty?.confirmMyChoiceProperty, pcProperty?.menuProperty
                )
                return
            }
            // Without a theme, the focused look needs both focus colors; if either is missing, the
            // button keeps its current colors. Color.parseColor throws IllegalArgumentException
            // for a string it cannot parse.
            if (!Util.isNullOrEmpty(pcButtonProperty.focusBackgroundColor) &&
                !Util.isNullOrEmpty(pcButtonProperty.focusTextColor)
            ) {
                button.background?.setTint(Color.parseColor(pcButtonProperty.focusBackgroundColor))

                if (button is Button) {
                    button.setTextColor(Color.parseColor(pcButtonProperty.focusTextColor))
                } else if (button is ImageButton) {
                    ImageViewCompat.setImageTintList(
                        button,
                        ColorStateList.valueOf(Color.parseColor(pcButtonProperty.focusTextColor))
                    )
                }
            }
        } else if (isFilterSelected(button)) {
            // Unfocused but selected: the menu's selected colors are used, with green background
            // and gray text as defaults.
            if (!Util.isNullOrEmpty(pcButtonProperty.styleType)) {
                ButtonPropertyHelper.applyThemedState(
                    false, button, true, pcProperty?.confirmMyChoiceProperty, pcProperty?.menuProperty
                )
                return
            }
            button.background.setTint(
                ColorUtils.parseColorOrDefault(
                    Color.GREEN,
                    pcProperty?.menuProperty?.selectedBackgroundColor
                )
            )
            if (button is Button) {
                button.setTextColor(
                    ColorUtils.parseColorOrDefault(
                        Color.GRAY,
                        pcProperty?.menuProperty?.selectedTextColor
                    )
                )
            } else if (button is ImageButton) {
                ImageViewCompat.setImageTintList(
                    button,
                    ColorStateList.valueOf(
                        ColorUtils.parseColorOrDefault(
                            Color.GRAY,
                            pcProperty?.menuProperty?.selectedTextColor
                        )
                    )
                )
            }
        } else {
            // Unfocused and unselected: the button property's own colors are used, with green
            // background and gray text as defaults.
            if (!Util.isNullOrEmpty(pcButtonProperty.styleType)) {
                ButtonPropertyHelper.applyThemedState(
                    false, button, false, pcProperty?.confirmMyChoiceProperty, pcProperty?.menuProperty
                )
                return
            }
            button.background.setTint(
                ColorUtils.parseColorOrDefault(
                    Color.GREEN,
                    pcButtonProperty.backgroundColor
                )
            )
            if (button is Button) {
                button.setTextColor(ColorUtils.parseColorOrDefault(Color.GRAY, pcButtonProperty.getTextColor()))
            } else if (button is ImageButton) {
                ImageViewCompat.setImageTintList(
                    button,
                    ColorStateList.valueOf(
                        ColorUtils.parseColorOrDefault(
                            Color.GRAY,
                            pcButtonProperty.getTextColor()
                        )
                    )
                )
            }
        }
    }

    /**
     * Takes the purpose ids chosen on the filter screen and stores them here and in the adapter,
     * then restyles the filter icon as unfocused. If the filtered list is empty, it adds the
     * placeholder row; otherwise it resets the selection to 0 and opens the first SDK. Last, the
     * icon's selected state and, with accessibility on, its description are refreshed.
     */
    fun onFiltersUpdated(updatedPurposeList: ArrayList<String>) {
        selectedFilters = updatedPurposeList
        sdkListAdapter?.selectedPurposes = updatedPurposeList
        pcProperty?.confirmMyChoiceProperty?.let { buttonProperty ->
            updateButtonFocusState(false, sdkListFilter, buttonProperty)
        }

        val otSdkList = sdkListAdapter?.getFilteredSdkList()
        // A null list, when there is no adapter, takes the else branch, where every step then does
        // nothing.
        if (otSdkList != null && otSdkList.isEmpty()) {
            addEmptyFilterItem(otSdkList)
        } else {
            sdkListAdapter?.selectedItemPosition = 0
            sdkListAdapter?.notifyDataSetChanged()
            if (!otSdkList.isNullOrEmpty()) openSdkDetails(otSdkList[0] as JSONObject)
        }

        sdkListFilter.isSelected = isFilterSelected(sdkListFilter)

        val hostActivity = fragmentActivity
        if (hostActivity != null && AccessibilityHelper.isAccessibilityEnabled(hostActivity)) {
            val announcement = pcProperty?.filterLabel ?: ""
            val isFocused = sdkListFilter.isFocused
            val selected = isFilterSelected(sdkListFilter)
            val selectedLabel = pcProperty?.selectedAriaLabel ?: "Selected"
            sdkListFilter.contentDescription = AccessibilityHelper.buildFilterDescription(
                announcement, true, isFocused, selected, selectedLabel
            )
        }
    }

    /**
     * Flips the button's selected state and keeps selectedAlphabets and currentAlphabetFilter in
     * step, then hands the brackets to the adapter and refreshes the list. With ["A_F", "M_R"]
     * selected and "M_R" current, turning off M_R leaves ["A_F"]. Since "M_R" is gone, current
     * becomes the last entry, "A_F".
     */
    fun toggleAlphabetFilter(button: Button, filterID: String) {
        button.isSelected = !button.isSelected

        if (!button.isSelected) {
            selectedAlphabets?.remove(filterID)
            applyAlphabetButtonState(
                button,
                false,
                pcProperty?.menuProperty?.selectedBackgroundColor,
                pcProperty?.menuProperty?.selectedTextColor
            )

            // Fall back to another selected bracket, or to A_F when none is left
            if (selectedAlphabets!!.size == 0) {
                currentAlphabetFilter = "A_F"
            } else if (!selectedAlphabets!!.contains(currentAlphabetFilter)) {
                currentAlphabetFilter = selectedAlphabets!![selectedAlphabets!!.size - 1]
            }
        } else {
            // Switching a bracket on always makes it the current one.
            currentAlphabetFilter = filterID
            selectedAlphabets?.add(filterID)
            applyAlphabetButtonState(
                button,
                true,
                pcProperty?.menuProperty?.selectedBackgroundColor,
                pcProperty?.menuProperty?.selectedTextColor
            )
        }

        // The brackets must reach the adapter before the filtered list is read below.
        selectedAlphabets?.let { letters ->
            sdkListAdapter?.alphabetBrackets = letters
        }

        val otSdkList = sdkListAdapter?.getFilteredSdkList()
        // When nothing matches, the placeholder is added and the details pane keeps showing the
        // previous SDK.
        if (otSdkList != null && otSdkList.isEmpty()) {
            addEmptyFilterItem(otSdkList)
            return
        }
        sdkListAdapter?.selectedItemPosition = 0
        sdkListAdapter?.notifyDataSetChanged()
        if (!otSdkList.isNullOrEmpty()) openSdkDetails(otSdkList[0] as JSONObject)
    }

    /**
     * With a non-empty confirm styleType, the themed state is applied using the selected flag.
     * Otherwise, the given colors go to applyButtonTheme, which does not take the flag, and
     * nothing happens when pcProperty is null.
     */
    fun applyAlphabetButtonState(
        button: Button,
        selected: Boolean,
        backgroundColor: String?,
        textColor: String?
    ) {
        if (pcProperty?.confirmMyChoiceProperty?.styleType?.isNotEmpty() == true) {
            ButtonPropertyHelper.applyThemedState(
                false, button, selected, pcProperty?.confirmMyChoiceProperty, pcProperty?.menuProperty
            )
            return
        }
        pcProperty?.let { applyButtonTheme(backgroundColor, textColor, button, it) }
    }

    /**
     * Tints the background and sets the text or icon color, with black and gray as defaults; it
     * does nothing unless both colors are non-null. For an ImageButton such as the filter icon, an
     * active purpose filter swaps in the menu's selected background and text colors.
     */
    fun applyButtonTheme(backgroundColor: String?, textColor: String?, button: View, pc: PCUIProperty) {
        if (backgroundColor != null && textColor != null) {
            button.background.setTint(ColorUtils.parseColorOrDefault(Color.BLACK, backgroundColor))
            if (button is Button) {
                button.setTextColor(ColorUtils.parseColorOrDefault(Color.GRAY, textColor))
            } else if (button is ImageButton) {
                var iconColor: String? = textColor
                if (isFilterSelected(button)) {
                    val menuProperty = pc.menuProperty
                    iconColor = menuProperty.selectedTextColor
                    button.background.setTint(
                        ColorUtils.parseColorOrDefault(Color.BLACK, menuProperty.selectedBackgroundColor)
                    )
                }
                ImageViewCompat.setImageTintList(
                    button,
                    ColorStateList.valueOf(ColorUtils.parseColorOrDefault(Color.GRAY, iconColor))
                )
            }
        }
    }

    companion object {
        /**
         * Shared by every instance and read throughout this class; while null, the screen keeps
         * default colors and no adapter is created.
         */
        @JvmField
        var pcProperty: PCUIProperty? = null

        /**
         * Kept in the companion and given the dialog explicitly. On ON_RESUME it clears focus from
         * reject, accept and confirm; every other lifecycle event is ignored.
         */
        private fun clearButtonFocusOnResume(
            dialog: TvSdkListDialog,
            event: Lifecycle.Event
        ) {
            if (event == Lifecycle.Event.ON_RESUME) {
                dialog.btnSdkListReject.clearFocus()
                dialog.btnSdkListAccept.clearFocus()
                dialog.btnSdkListConfirm.clearFocus()
            }
        }
    }
}
