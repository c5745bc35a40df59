/*
 * Shows the details of one consent group (purpose) as a right-docked bottom-sheet dialog on TV,
 * with controls to change its consent and legitimate-interest state. The caller sets groupDetails,
 * uiModel, sdk and callbackHolder before showing it. onCreateView binds the views and
 * populateViews styles them and picks what is visible from PurposeDataMapper's result and the UI
 * model. D-pad keys reach the dialog-level listener first and then the per-view listeners, which
 * toggle state or open child dialogs for the vendor list, SDK list or illustrations. Every toggle
 * writes straight to the SDK's local state and updates selectedState; saveAndDismiss reads the
 * final consent and LI back from the SDK and reports them to callbackHolder before closing.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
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
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.DimenIds
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.ResourceDimens
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Internal.Helper.OTErrorLogger
import com.lansano.otpublishers.headless.Internal.Helper.SdkConsentHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.PurposeDataMapper
import com.lansano.otpublishers.headless.cmp.ui.ColorResolver
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.SubGroupsAdapter
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

/**
 * Group details screen on cmp v2 tv.
 */
internal class TvGroupDetailsDialog : BottomSheetDialogFragment(), SubGroupsAdapter.Listener,
    View.OnKeyListener, View.OnFocusChangeListener {

    var titleText: TextView? = null
    var descriptionText: TextView? = null
    var subGroupList: RecyclerView? = null
    var subGroupTitle: TextView? = null
    var dividerView: View? = null
    var appContext: Context? = null
    var headerBar: LinearLayout? = null
    var consentLayout: LinearLayout? = null
    var legIntLayout: LinearLayout? = null
    var optInCheckBox: CheckBox? = null
    var optOutCheckBox: CheckBox? = null
    var purposeText: TextView? = null
    var consentText: TextView? = null
    var legalText: TextView? = null
    var infoText: TextView? = null
    var consentCheckBox: CheckBox? = null
    var legIntCheckBox: CheckBox? = null
    var closeButton: ImageButton? = null
    /**
     * When true, populateViews skips building the sub-group list even if the UI model asks for it.
     */
    var subGroupsShown = false
    /**
     * Records which controls changed: toggleConsent and onGroupToggled move it 0 to 1 after a
     * consent change, 0 to 2 after an LI change, and to 3 once both have changed (for example, 2
     * then a consent toggle gives 3). The opt-in/opt-out path sets it to 1. saveAndDismiss passes
     * it to callbackHolder.
     */
    var selectedState = UNSET_CODE
    /**
     * True when the UI model shows toggles or has a toggle title; false means the opt-in/opt-out
     * checkbox pair is used instead.
     */
    var isToggleMode = true
    var iabButtonsLayout: LinearLayout? = null
    var legIntButtonsLayout: LinearLayout? = null
    var vendorListButton: Button? = null
    var detailsButton: Button? = null
    var alwaysOnLayout: LinearLayout? = null
    var sdkButton: Button? = null
    var vendorsText: TextView? = null
    var vendorIcon: ImageView? = null
    var purposeIcon: ImageView? = null
    var sdkIcon: ImageView? = null
    /**
     * The group's JSON; must be set before the view is created, since populateViews, key handling
     * and onResume dereference it with !!.
     */
    var groupDetails: JSONObject? = null
    /**
     * Must be set before the view is created; populateViews and onFocusChange take its pcProperty
     * with !!.
     */
    var uiModel: PcDataModel? = null
    /**
     * Holds consent and LI state; every toggle writes to it at once and saveAndDismiss reads back
     * from it.
     */
    var sdk: OTPublishersHeadlessSDK? = null
    var subGroupAdapter: SubGroupsAdapter? = null
    /**
     * Receives onPurposeChanged from saveAndDismiss; must be non-null by then or closing throws.
     */
    var callbackHolder: SubGroupsAdapter.ViewHolder? = null
    var purposeData: PurposeData? = null
    /**
     * Background color resolved from pcProperty in populateViews; null leaves the header bar's own
     * background.
     */
    var headerColor: String? = null
    /**
     * ARGB hex with alpha 00, so a fully transparent fill; used as the unfocused background of the
     * consent and LI rows.
     */
    val transparentColor = "#00FFFFFF"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom-sheet theme must be set here, before onCreateDialog builds the dialog, for it
        // to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, DimenIds.bottomSheetTheme)
        appContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The show listener runs after the dialog is on screen, so cancel settings and title
            // are applied to the built BottomSheetDialog.
            setOnShowListener { onDialogShow(it) }
            // The dialog's key listener sees each key before the focused view's own key listener
            // does.
            setOnKeyListener { dialog, keyCode, event ->
                onDialogKey(dialog, keyCode, event)
            }
        }
    }

    fun onDialogShow(bottomSheetDialog: DialogInterface) {
        // The cast holds because BottomSheetDialogFragment.onCreateDialog returns a
        // BottomSheetDialog.
        val dialog = bottomSheetDialog as BottomSheetDialog
        dialog.apply {
            if (MobileDataUtils.isEnabled(activity, "OT_PConCreateDialog")) {
                TextViewHelper.applyDialogWindowSettings(requireActivity(), this)
            }
            // Back and outside taps never cancel the dialog directly; back is caught in
            // onDialogKey so the state is saved and reported first.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            groupDetails?.let { setTitle(it.optString("groupName")) }
        }
    }

    fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Back is acted on only at key-up, so one press saves and dismisses once rather than on
        // both down and up.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            saveAndDismiss()
            return true
        }

        val focusedKeyCode = ButtonPropertyHelper.resolveKeyCode(keyCode, event)
        // These DPAD_LEFT shortcuts for the details button and the two rows apply only when
        // getEnabledAccessibilityManager returns non-null; the vendor list button opens on
        // DPAD_LEFT either way. Returning true stops the key from reaching the view's own
        // listener.
        if (focusedKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (detailsButton!!.hasFocus() && AccessibilityUtils.getEnabledAccessibilityManager(requireContext()) != null) {
                openGroupDetails()
                return true
            }
            if (consentLayout!!.hasFocus() && AccessibilityUtils.getEnabledAccessibilityManager(requireContext()) != null) {
                toggleConsent()
                return true
            }
            if (legIntLayout!!.hasFocus() && AccessibilityUtils.getEnabledAccessibilityManager(requireContext()) != null) {
                toggleOptIn()
                return true
            }
            if (vendorListButton!!.hasFocus()) {
                openVendorList()
                return true
            }
        }

        // Other keys go on to the focused view's key listener.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With the theme override on, the inflater is cloned into a ContextThemeWrapper so the
        // layout inflates under the overlay theme.
        val themeWrapper = if (CommonUtils.useThemeOverride(requireContext())) {
            val dialogThemeWrapper =
                ContextThemeWrapper(requireContext(), DimenIds.themeOverlay)
            inflater.cloneInContext(dialogThemeWrapper)
        } else {
            inflater
        }
        val view = themeWrapper.inflate(LayoutIds.groupDetailTvLayout, container, false)
        // bindViews must run before populateViews, which dereferences every bound view with !!.
        bindViews(view)
        populateViews()

        val requiredContext = requireContext()
        val accessibilityManager =
            requiredContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Headings, the close button label and the custom accessibility delegates are only
        // installed while accessibility is enabled; the close label is read with !!, so it must be
        // present then.
        accessibilityManager.takeIf { it.isEnabled }?.let {
            ViewCompat.setAccessibilityHeading(titleText!!, true)
            ViewCompat.setAccessibilityHeading(subGroupTitle!!, true)
            closeButton!!.contentDescription =
                uiModel?.pcProperty?.closeButtonProperty?.accessibilityLabel()!!
            ViewCompat.setAccessibilityDelegate(consentLayout!!, CheckBoxAccessibilityDelegate(this))
            legIntLayout!!.accessibilityDelegate = ToggleAccessibilityDelegate(this)
            detailsButton!!.accessibilityDelegate = PrimaryActionAccessibilityDelegate(this)
            vendorListButton!!.accessibilityDelegate = SecondaryActionAccessibilityDelegate(this)
            sdkButton!!.accessibilityDelegate = TertiaryActionAccessibilityDelegate(this)
        }
        return view
    }

    /**
     * Looks up every view and wires listeners; the consent and LI rows get their own key handlers,
     * while the buttons, close button and legal text share onKey and the focus listener.
     */
    fun bindViews(view: View) {
        titleText = view.findViewById(ViewIds.titleText)
        descriptionText = view.findViewById(ViewIds.descriptionText)
        subGroupList = view.findViewById(ViewIds.subGroupList)
        subGroupTitle = view.findViewById(ViewIds.subGroupTitle)
        dividerView = view.findViewById(ViewIds.dividerView)
        headerBar = view.findViewById(ViewIds.headerBar)
        consentLayout = view.findViewById(ViewIds.consentLayout)
        legIntLayout = view.findViewById(ViewIds.legIntLayout)
        optInCheckBox = view.findViewById(ViewIds.optInCheckBox)
        optOutCheckBox = view.findViewById(ViewIds.optOutCheckBox)
        purposeText = view.findViewById(ViewIds.purposeText)
        consentText = view.findViewById(ViewIds.consentText)
        legalText = view.findViewById(ViewIds.legalText)
        infoText = view.findViewById(ViewIds.infoText)
        consentCheckBox = view.findViewById(ViewIds.consentCheckBox)
        legIntCheckBox = view.findViewById(ViewIds.legIntCheckBox)
        closeButton = view.findViewById(ViewIds.closeButton)
        vendorsText = view.findViewById(ViewIds.vendorsText)
        // The list size does not depend on its content, and it is laid out as a vertical list.
        subGroupList!!.setHasFixedSize(true)
        subGroupList!!.layoutManager = LinearLayoutManager(activity)

        consentLayout!!.onFocusChangeListener = this
        legIntLayout!!.onFocusChangeListener = this
        closeButton!!.setOnKeyListener(this)
        legalText!!.setOnKeyListener(this)
        closeButton!!.onFocusChangeListener = this
        alwaysOnLayout = view.findViewById(ViewIds.alwaysOnLayout)
        sdkButton = view.findViewById(ViewIds.sdkButton)
        vendorIcon = view.findViewById(ViewIds.vendorIcon)
        purposeIcon = view.findViewById(ViewIds.purposeIcon)
        sdkIcon = view.findViewById(ViewIds.sdkIcon)
        // This listener pushes each LI checkbox change to the SDK; updateLegIntState removes and
        // re-adds it around programmatic changes.
        legIntCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onGroupToggled(
                buttonView,
                isChecked
            )
        }
        iabButtonsLayout = view.findViewById(ViewIds.iabButtonsLayout)
        vendorListButton = view.findViewById(ViewIds.vendorListButton)
        legIntButtonsLayout = view.findViewById(ViewIds.legIntButtonsLayout)
        detailsButton = view.findViewById(ViewIds.detailsButton)
        vendorListButton!!.setOnKeyListener(this)
        vendorListButton!!.onFocusChangeListener = this
        detailsButton!!.setOnKeyListener(this)
        detailsButton!!.onFocusChangeListener = this
        sdkButton!!.setOnKeyListener(this)
        sdkButton!!.onFocusChangeListener = this
        consentLayout!!.setOnKeyListener { v, keyCode, event ->
            onConsentLayoutKey(v, keyCode, event)
        }
        legIntLayout!!.setOnKeyListener { v, keyCode, event ->
            onLegIntLayoutKey(v, keyCode, event)
        }
        closeButton!!.setOnClickListener { onCloseClick(it) }
    }

    /**
     * The close button click takes the same path as back: save, report, dismiss.
     */
    fun onCloseClick(view: View) {
        saveAndDismiss()
    }

    /**
     * DPAD_LEFT on the consent row toggles consent and consumes the key; other keys pass on for
     * normal focus movement.
     */
    fun onConsentLayoutKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val focusedKeyCode = ButtonPropertyHelper.resolveKeyCode(keyCode, event)

        return if (focusedKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            toggleConsent()
            true
        } else {
            false
        }
    }

    /**
     * DPAD_LEFT on the LI row calls toggleOptIn and consumes the key.
     */
    fun onLegIntLayoutKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val focusedKeyCode = ButtonPropertyHelper.resolveKeyCode(keyCode, event)

        return if (focusedKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            toggleOptIn()
            true
        } else {
            false
        }
    }

    /**
     * Called by the LI checkbox listener. Writes the LI value for this group and then cascades it
     * through the group hierarchy.
     */
    fun onGroupToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val groupId = groupDetails!!.optString("groupId")
        sdk!!.updatePurposeLegitInterest(groupId, isChecked)
        OTLogger.log(
            "OneTrust",
            6,
            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
        )

        // A parent group (has "children", empty "parent") pushes the same LI value to each child's
        // groupId. An error while reading the children is logged and the remaining children are
        // skipped.
        if (groupDetails!!.has("children") && CommonUtils.isEmptyOrNull(groupDetails!!.optString("parent"))) {
            val otSdk = sdk!!
            val details = groupDetails!!
            try {
                for (i in 0 until details.getJSONArray("children").length()) {
                    val id = details.getJSONArray("children").getJSONObject(i).optString("groupId")

                    otSdk.updatePurposeLegitInterest(id, isChecked)
                }
            } catch(e: Exception) {
                ExceptionLogger.log(
                    e,
                    StringBuilder("error while updating subgroup LI status on TV, err : "),
                    6,
                    "TVPCDetail"
                )
            }
        } else if (!groupDetails!!.has("children") && !CommonUtils.isEmptyOrNull(groupDetails!!.optString("parent"))) {
            val parentGroupId = groupDetails!!.optString("parent")

            if (!isChecked) {
                sdk!!.updatePurposeLegitInterest(parentGroupId, false)
            } else {
                try {
                    sdk!!.updatePurposeLegitInterest(parentGroupId, true)
                } catch(e: JSONException) {
                    OTErrorLogger.log(
                        e,
                        StringBuilder("error while updating parent LI status on TV, err: "),
                        6,
                        "TVPCDetail"
                    )
                }
            }
        }

        // The adapter re-reads sub-group state from the SDK so child rows show the cascaded
        // values.
        subGroupAdapter?.notifyDataSetChanged()
        // Example: from 0 or 2 this gives 2 (LI changed only); from 1 or 3 it gives 3 (consent and
        // LI both changed).
        selectedState = if (selectedState == UNSET_CODE || selectedState == 2) 2 else 3
    }

    /**
     * Writes consent for this group to the SDK; for non-IAB groups SdkConsentHelper also applies
     * newState to the group's SDKs.
     */
    fun updateConsent(newState: Boolean) {
        val groupId = groupDetails!!.optString("groupId")
        OTLogger.log(
            "OneTrust",
            6,
            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
        )
        sdk!!.updatePurposeConsent(groupId, newState)
        if (!groupDetails!!.optBoolean("isIabPurpose")) {
            // Update SDKs consented
            SdkConsentHelper(requireContext()).updateSdkConsent(groupId, sdk!!, newState)
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun populateViews() {
        // Requires groupDetails to be set: purposeData is dereferenced with !! below, so a null
        // group fails here.
        purposeData = groupDetails?.let { PurposeDataMapper.map(it) }
        // For example, showToggles false with toggleTitle "On" still gives true; a null uiModel
        // gives false.
        isToggleMode = uiModel?.let {
            it.showToggles || !it.detailsProperty?.toggleTitle.isNullOrEmpty()
        } ?: false

        TextViewHelper.setTextContent(requireContext(), titleText!!, groupDetails?.optString("groupName"))
        purposeText!!.text = uiModel?.detailsProperty?.consentTitle
        consentText!!.text = uiModel?.detailsProperty?.legIntTitle
        legalText!!.visibility = View.GONE
        descriptionText!!.visibility = View.GONE

        // IAB purposes with a non-empty legal description show that text in legalText; every other
        // group shows groupDescription in descriptionText.
        if (purposeData!!.isIabPurpose && !CommonUtils.isEmptyOrNull(groupDetails!!.optString("descriptionLegal"))) {
            legalText!!.visibility = View.VISIBLE
            TextViewHelper.setTextContent(
                requireContext(),
                legalText!!,
                groupDetails?.optString("descriptionLegal")
            )
        } else {
            descriptionText!!.visibility = View.VISIBLE
            TextViewHelper.setTextContent(
                requireContext(),
                descriptionText!!,
                groupDetails?.optString("groupDescription")
            )
        }
        vendorListButton!!.text = uiModel?.detailsProperty?.vendorListButton?.textProperty?.text
        detailsButton!!.text = uiModel?.detailsProperty?.detailsButton?.textProperty?.text

        // Both button rows start hidden and are shown only when the purpose qualifies and the
        // button has text.
        iabButtonsLayout!!.visibility = View.GONE
        legIntButtonsLayout!!.visibility = View.GONE

        if (purposeData!!.isIabPurpose) {
            if (!uiModel?.detailsProperty?.vendorListButton?.textProperty?.text.isNullOrEmpty()) {
                iabButtonsLayout!!.visibility = View.VISIBLE
            }
        }
        if (purposeData!!.showIllustrations) {
            if (!uiModel?.detailsProperty?.detailsButton?.textProperty?.text.isNullOrEmpty()) {
                legIntButtonsLayout!!.visibility = View.VISIBLE
            }
        }

        closeButton!!.visibility = View.VISIBLE

        try {
            // The vendor count text is shown only when non-empty, in the color from the UI model's
            // vendorsCountText.
            val numVendors = groupDetails?.optString("vendorsLinkedInfo")

            if (!CommonUtils.isEmptyOrNull(numVendors)) {
                TextViewHelper.setTextContent(requireContext(), vendorsText!!, numVendors)
                vendorsText!!.visibility = View.VISIBLE
                vendorsText!!.setTextColor(
                    Color.parseColor(uiModel?.detailsProperty?.vendorsCountText?.textColor!!)
                )
            } else {
                vendorsText!!.visibility = View.GONE
            }
        } catch (e: JSONException) {
            OTErrorLogger.log(
                e,
                StringBuilder("json exception on vendor count calculation"),
                6,
                "TVPCDetail"
            )
        }

        val pcProperty = uiModel?.pcProperty!!
        headerColor = pcProperty.backgroundColor?.let { ButtonPropertyHelper.resolveBackgroundColor(it) }
        // An empty or null description color falls back to "#696969", which colors the text,
        // divider, icons and unfocused controls.
        val color =
            pcProperty.descriptionTextProperty.textColor.takeIf { !it.isNullOrEmpty() } ?: "#696969"
        descriptionText!!.setTextColor(Color.parseColor(color))
        titleText!!.setTextColor(Color.parseColor(color))
        headerColor?.let { headerBar!!.setBackgroundColor(Color.parseColor(it)) }
        dividerView!!.setBackgroundColor(Color.parseColor(color))
        subGroupTitle!!.setTextColor(Color.parseColor(color))
        legalText!!.setTextColor(Color.parseColor(color))

        // Setup purpose specific button styling
        ButtonPropertyHelper.applyButtonFocusStyle(false, vendorListButton, pcProperty.buttonProperty)
        ButtonPropertyHelper.applyButtonFocusStyle(false, detailsButton, pcProperty.buttonProperty)
        ButtonPropertyHelper.applyButtonFocusStyle(false, sdkButton, pcProperty.buttonProperty)

        // Setup controls
        applyConsentColors(color, transparentColor)
        applyLegIntColors(color, transparentColor)

        // Icons colors
        vendorIcon!!.drawable.setTint(Color.parseColor(color))
        sdkIcon!!.drawable.setTint(Color.parseColor(color))
        purposeIcon!!.drawable.setTint(Color.parseColor(color))
        ButtonPropertyHelper.applyCloseButtonStyle(
            false,
            pcProperty.buttonProperty,
            closeButton!!,
            pcProperty.descriptionTextProperty.textColor.takeIf { col -> !col.isNullOrEmpty() } ?: "#696969"
        )

        // Populate right side
        val purposeData = purposeData!!

        // Set everything invisible first, then turn it back on.
        consentLayout!!.visibility = View.GONE
        legIntLayout!!.visibility = View.GONE

        if (purposeData.isAlwaysActive || purposeData.hasConsent) consentLayout!!.visibility = View.VISIBLE

        if (purposeData.isIabPurpose) {
            if (purposeData.hasConsent) {
                consentLayout!!.visibility = View.VISIBLE
            }

            if (purposeData.hasLegInt) {
                legIntLayout!!.visibility = View.VISIBLE
            }
        }

        // Route focus down from the close button
        if (consentLayout!!.visibility == View.VISIBLE) {
            closeButton!!.nextFocusDownId = ViewIds.consentLayout
        } else {
            closeButton!!.nextFocusDownId = ViewIds.descriptionText
        }

        if (purposeData.isIabPurpose) {
            if (!uiModel?.detailsProperty?.vendorListButton?.textProperty?.text.isNullOrEmpty()) {
                iabButtonsLayout!!.visibility = View.VISIBLE
            }
        }
        // Here the illustration button row is shown whenever showIllustrations is true, whether or
        // not the details button has text.
        if (purposeData.showIllustrations) {
            legIntButtonsLayout!!.visibility = View.VISIBLE
        }


        // The SDK section needs both a non-empty SDK set and the showSdkList flag.
        if (purposeData.hasSdks && purposeData.showSdkList) {
            alwaysOnLayout!!.visibility = View.VISIBLE
        } else {
            alwaysOnLayout!!.visibility = View.GONE
        }

        sdkButton!!.text = uiModel?.detailsProperty?.sdkListButton?.textProperty?.text

        // Always-active groups show only the info text and no toggle state; the toggle setup below
        // runs only for groups that can change.
        if (purposeData.isAlwaysActive) {
            val consentInfo = uiModel?.pcProperty!!

            val info = consentInfo.alwaysActiveTextProperty.text

            if (!CommonUtils.isEmptyOrNull(info)) {
                infoText!!.visibility = View.VISIBLE
                infoText!!.text = info

                infoText!!.setTextColor(
                    ColorResolver.parse(
                        Color.GRAY,
                        consentInfo.descriptionTextProperty.textColor
                    )
                )
            }
        } else {
            // In toggle mode the opt-in/opt-out pair is hidden and the consent and LI checkboxes
            // are used instead, with titles chosen by IAB or not.
            if (isToggleMode) {
                optInCheckBox!!.visibility = View.GONE
                optOutCheckBox!!.visibility = View.GONE

                if (purposeData.isIabPurpose) {
                    purposeText!!.text = uiModel?.purposeToggleTitle
                } else {
                    purposeText!!.text = uiModel?.detailsProperty?.toggleTitle
                }

                consentText!!.text = uiModel!!.legIntToggleTitle

                val isLegInt = sdk!!.getPurposeLegitInterestLocal(groupDetails!!.optString("groupId"))

                // Check if the purpose can show LI
                val liVisibility =
                    if (purposeData.hasLegInt) {
                        if (groupDetails!!.has("legIntStatus")) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        View.GONE
                    }

                legIntLayout!!.visibility = liVisibility
                legIntCheckBox!!.visibility = liVisibility
                consentCheckBox!!.visibility = View.VISIBLE

                updateLegIntState(liVisibility, isLegInt)
            }
        }

        // Handle Subgroups
        subGroupTitle!!.visibility = View.GONE
        dividerView!!.visibility = iabButtonsLayout!!.visibility
        dividerView!!.visibility = legIntButtonsLayout!!.visibility

        if (!subGroupsShown && uiModel?.subGroupData?.showSubGroups == true) {
            // requireNonNull throws if a group flagged for sub-groups has no "children" array.
            val children = Objects.requireNonNull(groupDetails!!.optJSONArray("children"))
            subGroupAdapter = SubGroupsAdapter(
                children,
                requireContext(),
                sdk!!,
                this,
                uiModel!!
            )
            subGroupList!!.adapter = subGroupAdapter
            subGroupTitle!!.text = uiModel?.detailsProperty?.subGroupsTitle
            subGroupTitle!!.visibility = View.VISIBLE
            dividerView!!.visibility = legIntLayout!!.visibility
        } else {
            dividerView!!.visibility = View.GONE
        }
    }

    /**
     * Sets the checkboxes from the SDK's local values, where 1 means on. The LI listener is
     * removed while isChecked is set so this sync does not call onGroupToggled and write back to
     * the SDK.
     */
    fun updateLegIntState(liVisibility: Int, isLegInt: Int?) {
        if (liVisibility == View.VISIBLE) {
            legIntCheckBox!!.setOnCheckedChangeListener(null)
            legIntCheckBox!!.isChecked = isLegInt == 1
            legIntCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
                onGroupToggled(buttonView, isChecked)
            }
        }

        val consentState = sdk?.getPurposeConsentLocal(groupDetails!!.optString("groupId"))
        // A null or non-1 consent value leaves consent unchecked.
        consentCheckBox!!.isChecked = consentState != null && consentState == 1
    }

    /**
     * Opens the illustration dialog as a child, passing the group JSON and the UI model; nothing
     * opens when groupDetails is null.
     */
    fun openGroupDetails() {
        val dialogKey = "right_docked_dialog"
        val fragmentManager = childFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(dialogKey)

        if (existingFragment != null && existingFragment.isAdded) {
            return
        }

        groupDetails?.let { details ->
            TvIllustrationDialog().apply {
                arguments = Bundle().apply {
                    putString("TVIllustration", "GroupDetails")
                }
            }.apply {
                groupObject = details
            }.apply {
                pcDataModel = this@TvGroupDetailsDialog.uiModel
            }.show(fragmentManager, "")
        }
    }

    /**
     * Opens the SDK list filtered to this group's id. The static pcProperty is assigned even when
     * no dialog is shown; the dialog itself needs sdk to be non-null.
     */
    fun openSdkList() {
        val selectedPurposes = ArrayList<String>()
        groupDetails?.let {
            val id = it.optString("groupId")

            if (id != null) {
                selectedPurposes.add(id)
            }
        }

        val headlessSdk = sdk
        val dialogToShow = if (headlessSdk != null) {
            TvSdkListDialog().apply {
                arguments = Bundle().apply {
                    putString("TV_PC_CONTENT", "OT_SDK_LIST")
                }
            }.apply {
                this.listener = null
                this.selectedFilters = selectedPurposes
                this.otSdk = headlessSdk
                this.eventHelper = null
            }
        } else {
            null
        }

        TvSdkListDialog.pcProperty = uiModel?.pcProperty

        dialogToShow?.show(childFragmentManager, "OT_SDK_LIST")
    }

    /**
     * Opens the IAB vendor list with purpose filtering on, filtered to this group's id mapped to
     * its "type"; nothing opens without sdk.
     */
    fun openVendorList() {
        val selectedPurposes = HashMap<String, String>()
        groupDetails?.let {
            val id = it.optString("groupId")
            val type = groupDetails?.optString("type")

            if (id != null && type != null) {
                selectedPurposes[id] = type
            }
        }

        val headlessSdk = sdk
        val dialogToShow = if (headlessSdk != null) {
            VendorListTVFragment().apply {
                arguments = Bundle().apply {
                    putString("TV_PC_CONTENT", "OT_VENDOR_LIST")
                }
                this.eventListener = null
                this.listener = null
                this.sdk = headlessSdk
                this.vendorUtils = headlessSdk.otVendorUtils
                this.purposeFilterEnabled = true
                this.selectedPurposes = selectedPurposes
                vendorListType = "iab"
            }
        } else {
            null
        }

        dialogToShow?.show(childFragmentManager, "OT_VENDOR_LIST")
    }

    /**
     * Reads the final consent and LI back from the SDK rather than from the checkboxes, so state
     * written through any path, including sub-groups, is reported.
     */
    fun saveAndDismiss() {
        var i = sdk!!.getPurposeConsentLocal(groupDetails!!.optString("groupId"))
        val newConsent = i == 1
        i = sdk!!.getPurposeLegitInterestLocal(groupDetails!!.optString("groupId"))
        val newLI = i == 1

        callbackHolder!!.onPurposeChanged(selectedState, newConsent, newLI)

        dismiss()
    }

    /**
     * Moves focus to the first visible control: the consent row, else the LI row, else the
     * description. For the rows, accessibility focus follows after 100 ms on a Handler.
     */
    fun focusFirstView() {
        when {
            consentLayout?.visibility == View.VISIBLE -> {
                consentLayout!!.requestFocus()
                Handler().postDelayed({ focusConsentLayout() }, 100)
            }

            legIntLayout?.visibility == View.VISIBLE -> {
                legIntLayout!!.requestFocus()
                Handler().postDelayed({ focusLegIntLayout() }, 100)
            }

            else -> {
                descriptionText?.let {
                    it.requestFocus()
                    it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
        }
    }

    /**
     * Gives the consent row accessibility focus so a screen reader announces it.
     */
    fun focusConsentLayout() {
        consentLayout!!.performAccessibilityAction(
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
            null
        )
    }

    fun focusLegIntLayout() {
        legIntLayout!!.performAccessibilityAction(
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
            null
        )
    }

    override fun setupBackAccessibility() {
        // Do nothing.
    }

    /**
     * In toggle mode flipping the checkbox fires its listener, which calls onGroupToggled.
     * Otherwise it selects opt-out: consent goes to false and the pair flips, only if opt-out was
     * not already checked.
     */
    fun toggleOptIn() {
        if (isToggleMode) {
            legIntCheckBox?.let { it.isChecked = !it.isChecked }
        } else {
            optOutCheckBox?.let {
                if (!it.isChecked) {
                    updateConsent(false)
                    optInCheckBox?.isChecked = false
                    it.isChecked = true
                    selectedState = 1
                }
            }
        }
    }

    /**
     * Toggle mode flips consent and writes it; the LI bit in selectedState is kept (2 or 3 becomes
     * 3, else 1). Otherwise it selects opt-in once, writing consent true.
     */
    fun toggleConsent() {
        if (isToggleMode) {
            val newSetting = !consentCheckBox!!.isChecked
            consentCheckBox!!.isChecked = newSetting
            updateConsent(newSetting)
            selectedState = if (selectedState > 1) 3 else 1
        } else {
            optInCheckBox?.let {
                if (!it.isChecked) {
                    updateConsent(true)
                    it.isChecked = true
                    optOutCheckBox?.isChecked = false
                    selectedState = 1
                }
            }
        }
    }

    override fun onAdapterKeyEvent(keyCode: Int) {
        // Do nothing.
    }

    override fun onPurposeChanged(purpose: Int, newConsent: Boolean, newLI: Boolean) {
        // Do nothing.
    }

    /**
     * Repaints whichever control changed focus: focused colors come from buttonProperty and must
     * be non-null; unfocused colors return to the description color on a transparent fill.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val pcProperty = uiModel?.pcProperty!!
        val descriptionColor =
            pcProperty.descriptionTextProperty.textColor.takeIf { !it.isNullOrEmpty() } ?: "#696969"
        if (v.id == ViewIds.consentLayout) {
            if (hasFocus) {
                applyConsentColors(
                    pcProperty.buttonProperty.focusedTextColor!!,
                    pcProperty.buttonProperty.focusedBackgroundColor!!
                )
            } else {
                applyConsentColors(
                    descriptionColor,
                    transparentColor
                )
            }
        }

        if (v.id == ViewIds.legIntLayout) {
            if (hasFocus) {
                applyLegIntColors(
                    pcProperty.buttonProperty.focusedTextColor!!,
                    pcProperty.buttonProperty.focusedBackgroundColor!!
                )
            } else {
                applyLegIntColors(
                    descriptionColor,
                    transparentColor
                )
            }
        }

        if (v.id == ViewIds.vendorListButton) {
            ButtonPropertyHelper.applyButtonFocusStyle(hasFocus, vendorListButton, pcProperty.buttonProperty)
        }
        if (v.id == ViewIds.detailsButton) {
            ButtonPropertyHelper.applyButtonFocusStyle(hasFocus, detailsButton, pcProperty.buttonProperty)
        }
        if (v.id == ViewIds.sdkButton) {
            ButtonPropertyHelper.applyButtonFocusStyle(hasFocus, sdkButton, pcProperty.buttonProperty)
        }
        if (v.id == ViewIds.closeButton) {
            ButtonPropertyHelper.applyCloseButtonStyle(
                hasFocus,
                pcProperty.buttonProperty,
                closeButton!!,
                pcProperty.descriptionTextProperty.textColor.takeIf { col -> !col.isNullOrEmpty() } ?: "#696969"
            )
        }
    }


    /**
     * Runs after onCreateView and on each return to the foreground, re-syncing the controls with
     * the SDK's stored values.
     */
    override fun onResume() {
        super.onResume()
        val purposeId = groupDetails!!.optString("groupId")
        val isLegInt = sdk!!.getPurposeLegitInterestLocal(purposeId)

        // Check if the purpose can show LI
        val liVisibility =
            if (groupDetails!!.has("legIntStatus")) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Opt-in/opt-out case
        if (!isToggleMode) {
            if (sdk!!.getPurposeConsentLocal(groupDetails!!.optString("groupId")) == 1) {
                optInCheckBox!!.isChecked = true
            } else {
                optOutCheckBox!!.isChecked = true
            }
        } else {
            updateLegIntState(liVisibility, isLegInt)
        }
    }

    /**
     * Shared key handler for the close button, legal text and the three action buttons; DPAD_LEFT
     * acts as activation.
     */
    override fun onKey(keyView: View, keyCode: Int, event: KeyEvent): Boolean {
        val accessibilityManager = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        val talkbackEnabled = accessibilityManager
            .takeIf { it.isEnabled } != null

        // With talkback on, keys are only handled here on Amazon TV devices
        if (talkbackEnabled) {
            val uiModeManager = requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION ||
                !Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
            ) {
                return true
            }
        }

        if (!isToggleMode) {
            if (keyView.id == ViewIds.consentLayout &&
                ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                if (!optInCheckBox!!.isChecked) {
                    updateConsent(true)
                    optInCheckBox!!.isChecked = true
                    optOutCheckBox!!.isChecked = false
                    selectedState = 1
                }
            } else if (keyView.id == ViewIds.legIntLayout &&
                ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                if (!optOutCheckBox!!.isChecked) {
                    updateConsent(false)
                    optInCheckBox!!.isChecked = false
                    optOutCheckBox!!.isChecked = true
                    selectedState = 1
                }
            }

            // Refresh the accessibility info of both toggle titles
            ViewCompat.setAccessibilityDelegate(purposeText!!, ToggleCheckBoxNodeInfoDelegate(this))
            ViewCompat.setAccessibilityDelegate(consentText!!, SecondToggleCheckBoxNodeInfoDelegate(this))
            purposeText!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        } else {
            if (keyView.id == ViewIds.consentLayout &&
                ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                val newSetting = !consentCheckBox!!.isChecked
                consentCheckBox!!.isChecked = newSetting
                updateConsent(newSetting)
            } else if (keyView.id == ViewIds.legIntLayout &&
                ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                legIntCheckBox!!.isChecked = !legIntCheckBox!!.isChecked
            }
        }

        if (keyView.id == ViewIds.vendorListButton &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            openVendorList()
            return true
        }
        if (keyView.id == ViewIds.detailsButton &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            openGroupDetails()
            return true
        }
        // The close button and back key-up both save, report and dismiss, and still fall through
        // to the checks below.
        if (keyView.id == ViewIds.closeButton &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            saveAndDismiss()
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            saveAndDismiss()
        }
        // DOWN on the legal text is consumed so focus does not move past it.
        if (keyView.id == ViewIds.legalText && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true
        }
        if (keyView.id == ViewIds.sdkButton &&
            ButtonPropertyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            openSdkList()
            return true
        }

        return false
    }

    /**
     * Docks the window to the end edge at a fixed dimension width and full height, with the UI
     * model's background color, or the transparent color when none is set.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                val wlp = window.attributes
                wlp.gravity = Gravity.END
                wlp.width = resources.getDimensionPixelSize(ResourceDimens.dialogWidth)
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = wlp
                window.setWindowAnimations(DimenIds.windowAnimation)
                window.decorView
                    .setBackgroundColor(
                        Color.parseColor(
                            ButtonPropertyHelper.resolveBackgroundColor(uiModel?.pcProperty?.backgroundColor ?: transparentColor)
                        )
                    )
            }
        }
    }

    /**
     * The first argument colors the checkbox tints and texts and the second fills the consent row.
     * Both tint states get the same color, so a checkbox looks the same checked or not.
     */
    fun applyConsentColors(colorOnFocus: String, colorOnUnfocus: String) {
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        val colors = intArrayOf(
            Color.parseColor(colorOnFocus), Color.parseColor(colorOnFocus)
        )
        CompoundButtonCompat.setButtonTintList(consentCheckBox!!, ColorStateList(colorStates, colors))
        CompoundButtonCompat.setButtonTintList(optInCheckBox!!, ColorStateList(colorStates, colors))
        infoText!!.setTextColor(Color.parseColor(colorOnFocus))
        purposeText!!.setTextColor(Color.parseColor(colorOnFocus))
        consentLayout!!.setBackgroundColor(Color.parseColor(colorOnUnfocus))
        ButtonPropertyHelper.applyColor(purposeText!!, colorOnFocus)
    }


    /**
     * Same scheme as applyConsentColors for the LI row: the LI and opt-out checkboxes, the LI
     * title, and the row background.
     */
    fun applyLegIntColors(colorOnFocus: String, colorOnUnfocus: String) {
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        val colors = intArrayOf(
            Color.parseColor(colorOnFocus), Color.parseColor(colorOnFocus)
        )
        CompoundButtonCompat.setButtonTintList(legIntCheckBox!!, ColorStateList(colorStates, colors))
        CompoundButtonCompat.setButtonTintList(optOutCheckBox!!, ColorStateList(colorStates, colors))
        consentText!!.setTextColor(Color.parseColor(colorOnFocus))
        legIntLayout!!.setBackgroundColor(Color.parseColor(colorOnUnfocus))
        ButtonPropertyHelper.applyColor(consentText!!, colorOnFocus)
    }

    companion object {
        /**
         * The starting value of selectedState, before any consent or LI change.
         */
        const val UNSET_CODE = 0
    }
}
