/*
 * Shows a full-height side sheet on TV where the user picks purpose categories to filter a vendor
 * or SDK list, and passes the picks back when Apply is pressed. Text and styling come from the
 * companion's vendorListProperty and pcProperty, which are read throughout and are meant to be set
 * before the sheet is shown. onCreateView builds the category list from purpose groups stored in
 * the default user's or the active profile's shared preferences. onKey turns D-pad input on the
 * three controls into clear, apply or dismiss actions. The selection lives in purposeMap, which
 * seeds the adapter and which Apply hands to actionListener and parentFragment.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.ValidationUtils
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogHelper
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultUserPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.Helper.UIUtils
import com.lansano.otpublishers.headless.UI.UIProperty.FilterProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.CategoryListAdapter

import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Bottom sheet that lets the user choose purpose filters for the TV vendor list.
 */
class TvVendorListFilterFragment : BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {

    /**
     * Bound in onCreateView from the inflated layout; onFocusChange, onKey and onViewCreated read
     * them afterwards.
     */
    lateinit var filterTitle: TextView
    lateinit var filterList: RecyclerView
    lateinit var btnClear: Button
    lateinit var btnApply: Button
    lateinit var backIcon: ImageButton
    /**
     * Vendor list that receives an applied filter: Apply writes its selection fields, refreshes
     * its adapter and reloads its first vendor. Stays null when only actionListener is used.
     */
    @JvmField
    var parentFragment: VendorListTVFragment? = null
    /**
     * Created in onCreateView only when population gets that far, so onKey reaches it through safe
     * calls.
     */
    var filterAdapter: CategoryListAdapter? = null
    @JvmField
    var activity: FragmentActivity? = null
    @JvmField
    var purposeMap: HashMap<Any, Any>? = HashMap()

    /**
     * The SDK list that opened the filter (instead of a vendor list): apply hands it the chosen
     * purpose ids.
     */
    var actionListener: TvSdkListDialog? = null


    /**
     * Assigns the reference instead of copying entries, so later changes made through
     * updatedPurposes are seen here too.
     */
    fun setPurposeMap(updatedPurposes: HashMap<Any, Any>) {
        this.purposeMap = updatedPurposes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, for the full-height
        // TV sheet style to take effect.
        activity = getActivity()
        setStyle(
            STYLE_NORMAL,
            R.style.SDKTVBottomSheetDialogCMPFullHeight
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs when the sheet appears: after the optional flag-guarded setup, back and outside
        // touches can no longer cancel it, so closing goes through the key listener below or the
        // buttons.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            if (MobileDataUtils.isFlagEnabled(getActivity(), "OT_PConCreateDialog")) {
                UIUtils.setupDialog(requireActivity(), bottomSheetDialog)
            }
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            bottomSheetDialog.setTitle(vendorListProperty?.title)
        }

        // Dismiss the bottomsheet when the back key is released
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true // Event consumed
            } else {
                false // Continue with regular event handling
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without an activity there is nothing to theme against or read preferences from, so the
        // plain layout is returned without binding any views.
        val context = activity ?: return inflater.inflate(
            R.layout.ott_vl_filter_rv_layout,
            container,
            false
        )

        // When CommonUtils.shouldApplyTheme allows it, a cloned inflater wrapped in the
        // rounded-rect theme is used so the layout's theme attributes resolve against that style.
        val view = if (CommonUtils.shouldApplyTheme(context)) {
            val contextThemeWrapper = ContextThemeWrapper(
                context,
                R.style.RoundRectBottomSheetDialog
            )
            inflater.cloneInContext(contextThemeWrapper)
                .inflate(R.layout.ott_vl_filter_rv_layout, container, false)
        } else {
            inflater.inflate(R.layout.ott_vl_filter_rv_layout, container, false)
        }
        filterTitle = view.findViewById(R.id.ot_tv_filter_title)
        filterList = view.findViewById(R.id.ot_tv_filter_list)
        btnClear = view.findViewById(R.id.ot_tv_filter_clear)
        btnApply = view.findViewById(R.id.ot_tv_filter_apply)
        view.findViewById<LinearLayout>(R.id.ot_tv_filter_layout)
            .setBackgroundColor(ColorUtils.parseColor(Color.BLACK, pcProperty?.backgroundColor))

        //Focus properties
        filterTitle.requestFocus()
        backIcon = view.findViewById(R.id.tv_vl_filter_back)
        // The fragment is both key and focus listener for all three controls; onKey and
        // onFocusChange tell them apart by view id.
        btnApply.setOnKeyListener(this)
        btnClear.setOnKeyListener(this)
        btnApply.onFocusChangeListener = this
        btnClear.onFocusChangeListener = this
        backIcon.setOnKeyListener(this)
        backIcon.onFocusChangeListener = this
        // The summary title text colour serves as the brand colour for both the title text and the
        // back icon styling.
        val brandBackgroundColor = pcProperty?.summaryTitleProperty?.textColor
        val buttonProperty = pcProperty?.buttonProperty
        // Both buttons start in their unfocused style; onFocusChange restyles them as focus moves.
        buttonProperty?.run {
            ButtonPropertyHelper.applyButtonStyle(false, btnApply, this)
            ButtonPropertyHelper.applyButtonStyle(false, btnClear, this)
        }
        filterTitle.setTextColor(ColorUtils.parseColor(Color.TRANSPARENT, brandBackgroundColor))
        buttonProperty?.let {
            ButtonPropertyHelper.applyBackIconStyle(
                false,
                buttonProperty,
                backIcon,
                brandBackgroundColor
            )
        }

        try {
            btnClear.text = pcProperty?.clearButtonText
            btnApply.text = vendorListProperty?.applyButtonProperty?.getText()
            filterTitle.text = vendorListProperty?.title
            // Populate the bottomsheet.
            if (purposeMap==null) {
                // The field is nullable and open to outside code, so it is reset to an empty map
                // and later reads see an empty selection rather than null.
                purposeMap=HashMap()
            }
            // Same exit as the top of the method, but here the texts and styles are already set.
            val activityContext = activity ?: return view
            // Mode 0 is Context.MODE_PRIVATE; this store also holds the active profile id read
            // below.
            val defaultPreferences: SharedPreferences = activityContext.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                0
            )
            var cmpProfilePreferences: SharedPreferences? = null
            var profilePreferences: SharedPreferences? = null
            var isMultiProfile = false
            // The multi-profile flag is read as a string defaulting to "false". Both branches
            // check the same flag, so CMP mode only chooses which wrapper serves the active
            // profile: ActiveProfilePreferences in CMP mode, ProfilePreferences otherwise.
            if (CMPFlags.isCmpMode && ValidationUtils.isTrue(
                    DefaultUserPreferences(
                        activityContext,
                        if (CMPFlags.isCmpMode) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER",
                        0
                    ).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                )
            ) {
                // A missing active profile id becomes an empty string and is passed on unchanged.
                val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.log("OTCMP", 3, "activeprofileId = $activeProfileId")
                cmpProfilePreferences =
                    ActiveProfilePreferences(activityContext, defaultPreferences, activeProfileId)
                isMultiProfile = true
            } else if (ValidationUtils.isTrue(
                    DefaultUserPreferences(
                        activityContext,
                        if (CMPFlags.isCmpMode) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER",
                        0
                    ).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                )
            ) {
                val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePreferences =
                    ProfilePreferences(activityContext, defaultPreferences, activeProfileId)
                isMultiProfile = true
            }
            // With multiple profiles the active profile's preferences are read
            val sharedPreferences: SharedPreferences? = when {
                // For example, CMP mode with the flag "true" reads cmpProfilePreferences, while
                // the flag "false" in either mode reads defaultPreferences.
                CMPFlags.isCmpMode && isMultiProfile -> cmpProfilePreferences
                isMultiProfile -> profilePreferences
                else -> defaultPreferences
            }
            // Both status maps are absent-safe: a missing key gives null, and the parsed objects
            // below are not kept.
            val consentStatusMap = sharedPreferences!!.getString("OT_CMP_CONSENT_STATUS_MAP", null)
            val liStatusMap = sharedPreferences.getString("OT_CMP_LI_STATUS_MAP", null)
            // A malformed stored status map ends the population here
            if (!consentStatusMap.isNullOrEmpty()) {
                JSONObject(consentStatusMap)
            }
            if (!liStatusMap.isNullOrEmpty()) {
                JSONObject(liStatusMap)
            }
            // An absent or empty OT_CMP_PC_GROUPS string leaves this an empty array, giving an
            // empty purpose list and nothing to filter by.
            var pcGroups = JSONArray()
            val pcGroupsString = sharedPreferences.getString("OT_CMP_PC_GROUPS", "")
            if (pcGroupsString != null && pcGroupsString.isNotEmpty()) {
                pcGroups = JSONArray(pcGroupsString)
            }
            val purposeList = UIUtils.getPurposeList(pcGroups)
            // The adapter gets the current selection and this fragment; row text falls back to
            // black when no summary title colour is set.
            filterAdapter = CategoryListAdapter(
                purposeList,
                pcProperty?.summaryTitleProperty?.textColor ?: "#000000",
                purposeMap ?: HashMap(),
                this,
                pcProperty
            )
            filterList.layoutManager = LinearLayoutManager(activityContext)
            filterList.adapter = filterAdapter
        } catch (e: Exception) {
            // Any failure above is logged, and the sheet still shows with whatever was bound
            // before the error.
            ExceptionLogHelper.log(e, StringBuilder("error while populating VL fields"), 6, "TVVendorListFilter")
        }

        return view
    }

    /**
     * Restyles a control as it gains or loses focus, matched by view id. The two buttons are
     * styled even when buttonProperty is null, while back icon styling is skipped in that case.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val buttonProperty = pcProperty?.buttonProperty
        if (v.id == R.id.ot_tv_filter_clear) {
            ButtonPropertyHelper.applyButtonStyle(hasFocus, btnClear, buttonProperty)
        }
        if (v.id == R.id.ot_tv_filter_apply) {
            ButtonPropertyHelper.applyButtonStyle(hasFocus, btnApply, buttonProperty)
        }
        if (v.id == R.id.tv_vl_filter_back) {
            buttonProperty?.run {
                val brandBackgroundColor = pcProperty?.summaryTitleProperty?.textColor
                ButtonPropertyHelper.applyBackIconStyle(
                    hasFocus,
                    buttonProperty,
                    backIcon,
                    brandBackgroundColor
                )
            }
        }
    }

    /**
     * Handles key events on Clear, Apply and the back icon. Each action fires only when
     * ButtonPropertyHelper.resolveKeyCode returns KEYCODE_DPAD_LEFT; returning true consumes the
     * event.
     */
    override fun onKey(
        view: View,
        keyCode: Int,
        keyEvent: KeyEvent
    ): Boolean {

        // With accessibility on, key events are consumed unless running on an Amazon TV
        val context = activity
        if (context != null) {
            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (accessibilityManager.isEnabled) {
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                // For example, with accessibility on, TV mode and a manufacturer of "amazon" in
                // any case, this condition is false and handling continues below; on any other
                // device with accessibility on, every key is swallowed here.
                if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION ||
                    !Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
                ) {
                    return true
                }
            }
        }


        // When clear filter button is pressed
        if (view.id == R.id.ot_tv_filter_clear) {
            if (ButtonPropertyHelper.resolveKeyCode(
                    keyCode,
                    keyEvent
                ) == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                //When selection is cleared, adapter will be notified
                filterAdapter?.selectedCategories = HashMap()
                filterAdapter?.notifyDataSetChanged()
                // purposeMap now points to the adapter's new empty map, or a fresh one if there is
                // no adapter, so a later Apply sends an empty list and turns the filter off.
                setPurposeMap(filterAdapter?.selectedCategories ?: HashMap())
                // The clear announcement is spoken only when both an activity and announcement
                // text exist.
                activity?.let { context ->
                    pcProperty?.clearFilterAnnouncement?.let { announcement ->
                        AccessibilityUtils.announceChange(context, announcement)
                    }
                }
                return true
            }
        }

        // Apply filters
        if (view.id == R.id.ot_tv_filter_apply) {
            if (ButtonPropertyHelper.resolveKeyCode(
                    keyCode,
                    keyEvent
                ) == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                // When purposeMap is null no target is told anything, but the sheet is still
                // dismissed below. Ids go to actionListener as strings in the map's own order, so
                // keys 3 and 7 become "3" and "7".
                purposeMap?.let {
                    actionListener?.onFiltersUpdated(ArrayList(it.keys.map { id -> id.toString() }))
                    // When both targets are set, both are updated; the parent receives the same
                    // map object, while the listener gets a new list.
                    parentFragment?.run {
                        //Data is saved according to the selected value
                        isPurposeFilterEnabled = it.isNotEmpty()
                        selectedPurposes = it
                        uiProperty?.buttonProperty?.let { buttonProperty ->
                            applyFocusStyle(false, vlFilter, buttonProperty)
                        }
                        // The vendor adapter's filter is rebuilt from the selection and first is
                        // set to 0 before the full redraw.
                        iabVendorAdapter?.apply {
                            isFilterApplied = it.isNotEmpty()
                            mFilteredPurpose = it
                            applyFilter()
                            first = 0
                            notifyDataSetChanged()
                        }
                        //Filter icon shows whether a filter is selected
                        vlFilter.isSelected = isFilterSelected(vlFilter)
                        // A JSON error while loading the first vendor is logged and does not stop
                        // the dismiss below.
                        try {
                            loadFirstVendor()
                        } catch (e: JSONException) {
                            ExceptionLogger.log("error while setting first vendor detail,err ", e, 6, "TVVendorList")
                        }
                    }
                }
                dismiss() //Bottomsheet is dismissed
                return true
            }
        }

        // Dismiss the bottomsheet when back button is pressed
        if (view.id == R.id.tv_vl_filter_back) {
            // Only the resolved DPAD_LEFT code closes the sheet from the back icon; other keys
            // fall through.
            if (ButtonPropertyHelper.resolveKeyCode(
                    keyCode,
                    keyEvent
                ) == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                dismiss()
                return true
            }
        }
        // Unhandled keys go on to default processing, so focus can still move between the
        // controls.
        return false
    }

    /**
     * Window settings go here because the dialog window exists by onStart: the sheet is pinned to
     * the end edge at a fixed width and full height.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params = attributes
            params.gravity = Gravity.END
            params.width =
                resources.getDimensionPixelSize(R.dimen.adapter_view_width)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setWindowAnimations(R.style.MobileDialog_TvVendorList_Filter)
            // An empty colour string leaves the themed background. Non-empty strings pass through
            // normalizeColor before Color.parseColor, which throws on a value it cannot parse.
            vendorListProperty?.backgroundColor?.run {
                if (isNotEmpty()) {
                    decorView
                        .setBackgroundColor(
                            Color.parseColor(ButtonPropertyHelper.normalizeColor(this))
                        )
                }
            }
        }

    }

    /**
     * Accessibility setup runs only when AccessibilityUtils returns a manager. The title becomes a
     * heading and each control gets its own delegate. With a screen reader on, the title and
     * filter announcement are read together, so "Filter" and "Select purposes" become "Filter.
     * Select purposes".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { context ->
            if (AccessibilityUtils.getAccessibilityManager(context) != null) {
                ViewCompat.setAccessibilityHeading(filterTitle, true)
                btnApply.accessibilityDelegate = ApplyFilterDelegate(this)
                btnClear.accessibilityDelegate = ClearFilterDelegate(this)
                backIcon.contentDescription = pcProperty?.backButtonProperty?.getDescription()
                backIcon.accessibilityDelegate = BackIconAccessibilityDelegate(this)
                activity?.let { context ->
                    if (AccessibilityUtils.isScreenReaderOn(context)) {
                        AccessibilityUtils.announce(
                            context,
                            "${filterTitle.text}. ${pcProperty?.filterAnnouncement}"
                        )
                    }
                }
            }

        }


        // One-shot listener: it removes itself on the first layout pass, then moves focus to the
        // first row, which replaces the earlier focus on the title. With an empty list, focus
        // stays where it was.
        filterList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                filterList.removeOnLayoutChangeListener(this)
                if (filterList.childCount > 0) {
                    val firstViewHolder = filterList.getChildAt(0)
                    firstViewHolder.requestFocus()
                }
            }
        })
    }

    /**
     * Static fields shared by all instances; every styling and text step reads them with null
     * checks, so unset values leave views with their layout defaults.
     */
    companion object {
        @JvmField
        var vendorListProperty: FilterProperty? = null
        @JvmField
        var pcProperty: PCUIProperty? = null
    }

}
