/*
 * Shows one group's illustrations in a bottom sheet and styles the sheet from stored vendor data.
 * The caller sets otPublishersSdk, groupsData and the shared companion pcData before showing it.
 * onCreate dismisses the sheet when no SDK is set. onCreateView picks a SharedPreferences source,
 * turns its stored vendor JSON into a merged ScreenUIProperty kept on pcData, then inflates,
 * styles and fills the views and attaches IllustrationsAdapter. The dialog's show listener styles
 * the sheet, blocks normal cancelling and routes the back key and back button to dismiss().
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileHelper
import com.lansano.otpublishers.headless.Internal.Helper.OTErrorLogger
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultUserPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.OTSingleProfilePreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyMerger
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyProvider
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyTheme
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.CmpUtils
import com.lansano.otpublishers.headless.cmp.ui.CmpUiHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.IllustrationsAdapter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IabIllustrationDetailsFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Captured in onCreateView and used as the context for the list's layout manager and adapter.
     * It is null before then.
     */
    private var context: Context? = null

    lateinit var iabIllustrationTitle: TextView

    lateinit var iabIllustrationGroupName: TextView

    /**
     * Assigned only in onCreateView, so being non-null marks that the view exists. The show
     * listener, onConfigurationChanged and applyTextStyle check it before styling.
     */
    var uiUtils: TextViewHelper? = null

    var otPublishersSdk: OTPublishersHeadlessSDK? = null

    /**
     * Group JSON read for "groupName" and "iabIllustrations". When it is null, the group name,
     * title and list are all left unfilled.
     */
    var groupsData: JSONObject? = null

    lateinit var vdLinearLyt: LinearLayout

    lateinit var vendorDetailHeader: RelativeLayout

    lateinit var vendorDetailContent: RelativeLayout

    lateinit var illustrationDetailBack: ImageView

    var uiProperty: ScreenUIProperty? = null

    /**
     * Taken from the details summary description color. The adapter gets "#000000" when it stays
     * null.
     */
    var summaryTextColor: String? = null

    lateinit var illustrationDetails: RecyclerView

    var otConfiguration: OTConfiguration? = null

    /**
     * Assigned only when stored vendor data exists and pcData carries a pcUiProperty, so readers
     * check isInitialized first.
     */
    lateinit var pcUIProperty: PCUIProperty

    lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Styling waits for the show listener because the dialog only has its final BottomSheetDialog
     * instance once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            this.onBottomSheetShow(dialogInterface)
        }
        return dialog
    }

    /**
     * The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog. Setting it
     * non-cancelable stops outside touches and the default back handling from closing the sheet,
     * which leaves closing to onBottomSheetKey and the back button.
     */
    private fun onBottomSheetShow(dialog: DialogInterface) {
        bottomSheetDialog = dialog as BottomSheetDialog
        if (uiUtils != null) {
            TextViewHelper.applyBottomSheetStyle(activity, bottomSheetDialog)
        }
        bottomSheetDialog.setCancelable(false)
        pcData?.let { pcData ->
            pcData.title?.let { title ->
                bottomSheetDialog.setTitle(title)
            }
        }

        bottomSheetDialog.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent ->
            this.onBottomSheetKey(dialogInterface, keyCode, event)
        }
    }


    /**
     * Returns false, so the key is never marked as consumed, but a back key still dismisses the
     * sheet first.
     */
    private fun onBottomSheetKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (MobileDataUtils.isBackKeyEvent(keyCode, event)) {
            dismiss()
        }

        return false
    }

    /**
     * retainInstance keeps the caller-assigned fields across configuration changes. Without an SDK
     * instance the sheet is dismissed at once, and a duplicate fragment with the same tag is then
     * checked for.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        if (otPublishersSdk == null) {
            dismiss()
        }

        MobileDataUtils.checkDuplicateFragment(this,
                activity,
                "OT_IAB_ILLUSTRATION_DETAILS_TAG")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        context = getContext()

        val theme: Int = TextViewHelper.resolveTheme(requireContext(), otConfiguration)
        val appContext = requireContext()
        // Mode 0 is Context.MODE_PRIVATE.
        val defaultPreferences: SharedPreferences = appContext.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                0)
        val useCmpFlagPreferences: Boolean = CMPFlags.isEnabled
        var cmpProfilePreferences: SharedPreferences? = null
        var profilePreferences: SharedPreferences? = null
        var isMultiProfileEnabled = false
        // resolve the preferences of the active profile when multi profile is enabled
        run profiles@{
            if (useCmpFlagPreferences) {
                val defaultUserPreferences = (if (useCmpFlagPreferences) {
                    DefaultUserPreferences(appContext, ".OT_CMP_DEFAULT_USER", 0)
                } else {
                    DefaultUserPreferences(appContext, "OTT_DEFAULT_USER", 0)
                }).getPreferences()
                if (MultiProfileHelper.readBoolean(false, defaultUserPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                    // An empty string is used when no active profile id is stored.
                    val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.log("OTCMP", 3, "activeprofileId = $activeProfileId")
                    cmpProfilePreferences = ActiveProfilePreferences(appContext, defaultPreferences, activeProfileId)
                    isMultiProfileEnabled = true
                    return@profiles
                }
            }
            val defaultUserPreferences = (if (CMPFlags.isEnabled) {
                DefaultUserPreferences(appContext, ".OT_CMP_DEFAULT_USER", 0)
            } else {
                DefaultUserPreferences(appContext, "OTT_DEFAULT_USER", 0)
            }).getPreferences()
            if (MultiProfileHelper.readBoolean(false, defaultUserPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePreferences = OTSingleProfilePreferences(appContext, defaultPreferences, activeProfileId)
                isMultiProfileEnabled = true
            }
        }
        // For example, CMPFlags on with multi profile picks cmpProfilePreferences, multi profile
        // alone picks profilePreferences, and anything else uses the default preferences.
        val vendorPreferences: SharedPreferences? = if (CMPFlags.isEnabled && isMultiProfileEnabled) {
            cmpProfilePreferences
        } else if (isMultiProfileEnabled) {
            profilePreferences
        } else {
            defaultPreferences
        }
        // An empty or missing value skips the UI property build, so uiProperty stays null and the
        // styling and adapter steps below do nothing.
        val vendorDetailsData = vendorPreferences!!.getString("OT_CMP_VENDOR_DATA", "")
        if (vendorDetailsData != null && vendorDetailsData.isNotEmpty()) {
            // Malformed stored text throws a JSONException from this constructor, and that is not
            // caught in this method.
            val vendorDetailsJson = JSONObject(vendorDetailsData)
            val uiContext = requireContext()
            val uiProvider = UiPropertyProvider(uiContext)
            UiPropertyTheme(theme, uiContext)

            val pcModel = pcData
            val defaultUi = uiProvider.screenUIProperty()
            val cmpUtils = CmpUtils(theme, context)
            // pcModel!! throws here if pcData was not set before the view is created while vendor
            // data is stored.
            val tempUiPropertyDataObject = cmpUtils.buildUiData(vendorDetailsJson, true, pcModel!!)
            pcModel.screenUIProperty = tempUiPropertyDataObject
            // The merged result overwrites the raw value assigned on the line before. It combines
            // the provider defaults with the stored values under the provider's theme.
            pcModel.screenUIProperty = UiPropertyMerger.merge(
                defaultUi,
                tempUiPropertyDataObject, uiProvider.theme()
            )
            uiProperty = pcModel.screenUIProperty
            pcData?.pcUiProperty?.let { pcUiProperty ->
                pcUIProperty = pcUiProperty
            }
        }

        val layoutContext = requireContext()
        val layoutId = R.layout.iab_illustration_details_fragment
        // The layout is inflated under the SDK theme only when shouldApplySdkTheme says so.
        val v: View = if (CommonUtils.shouldApplySdkTheme(layoutContext)) {
            inflater.cloneInContext(ContextThemeWrapper(layoutContext, R.style.OTSDKTheme))
                .inflate(layoutId, container, false)
        } else {
            inflater.inflate(layoutId, container, false)
        }

        // init view holders
        iabIllustrationTitle = v.findViewById<TextView>(R.id.iab_illustration_title)
        iabIllustrationGroupName = v.findViewById<TextView>(R.id.iab_group_name)
        vendorDetailHeader = v.findViewById<RelativeLayout>(R.id.iab_illustration_detail_header)
        vendorDetailContent = v.findViewById<RelativeLayout>(R.id.iab_illustration_detail_RL)
        illustrationDetailBack = v.findViewById<View>(R.id.iab_illustration_detail_back) as ImageView
        vdLinearLyt = v.findViewById<LinearLayout>(R.id.iab_illustration_linearLyt)
        illustrationDetails = v.findViewById<RecyclerView>(R.id.iab_illustration_details_list)
        pcData?.let {
            CmpUiHelper.applyScreenLabel(
                "IabIllustrations",
                it.label,
                v
            )
        }
        // Set after the views are bound, so later styling calls see the view as created.
        uiUtils = TextViewHelper()


        // Only JSONException is caught in this block.
        try {
            uiProperty?.let { uiProperty ->
                uiProperty.detailsSummaryDescriptionTextProperty.let { summaryDescriptionTextProperty ->
                    summaryDescriptionTextProperty.color?.let { color ->
                        summaryTextColor = color
                    }
                }

                // One background color is applied to all three containers so they match.
                uiProperty.backgroundColor?.let { backgroundColor ->
                    val bgColor = Color.parseColor(backgroundColor)

                    vendorDetailContent.setBackgroundColor(bgColor)
                    vendorDetailHeader.setBackgroundColor(bgColor)
                    vdLinearLyt.setBackgroundColor(bgColor)
                }

                uiProperty.backButtonProperty?.let { buttonProperty ->
                    buttonProperty.color?.let { iconColor ->
                        illustrationDetailBack.setColorFilter(Color.parseColor(iconColor))
                    }
                    illustrationDetailBack.setContentDescription(buttonProperty.description())
                }

                // apply text color and font style to the view holders
                if (::pcUIProperty.isInitialized) pcUIProperty.let { pcUiProperty ->
                    applyTextStyle(
                        iabIllustrationTitle, pcUiProperty.summaryTitleTextProperty
                    )
                    applyTextStyle(
                        iabIllustrationGroupName, pcUiProperty.purposeItemTextProperty
                    )
                }
            }
        } catch (e: JSONException) {
            OTErrorLogger.logError(
                e,
                StringBuilder("Error while applying styles to Illustration details, err : "),
                6,
                "OneTrust")
        }

        groupsData?.let { data ->
            val groupName = data.optString("groupName")
            iabIllustrationGroupName.text = groupName
            ViewCompat.setAccessibilityHeading(iabIllustrationGroupName, true)

            // A missing key gives null, which the check below treats the same as an empty array.
            val illustrationsArray = if (data.has("iabIllustrations")) {
                data.getJSONArray("iabIllustrations")
            } else {
                null
            }

            pcData?.title?.let { title ->
                iabIllustrationTitle.text = title
                ViewCompat.setAccessibilityHeading(iabIllustrationTitle, true)
            }

            // The list is skipped only when there are no illustrations and showIllustrations is
            // not true. An empty array with showIllustrations true still attaches an adapter with
            // zero items.
            if (JsonUtils.isJsonArrayEmpty(illustrationsArray) &&
                    pcData?.showIllustrations != true) {
                return@let
            }
            
            val data = illustrationsArray ?: JSONArray()

            // The adapter is attached only when the context, uiProperty and pcData are all
            // non-null. Otherwise the list stays empty.
            context?.let { ctx ->
                uiProperty?.let { uiProperty ->
                    pcData?.let { pcData ->
                        illustrationDetails.layoutManager = LinearLayoutManager(ctx)
                        illustrationDetails.adapter = IllustrationsAdapter(
                            ctx,
                            data,
                            summaryTextColor ?: "#000000",
                            this.uiProperty,
                            otConfiguration,
                            uiProperty,
                            pcData
                        )
                    }
                }
            }
        }

        // Back button clicks go to onClick, which dismisses the sheet.
        illustrationDetailBack.setOnClickListener(this)

        return v
    }

    /**
     * Nothing is applied unless the color is non-empty, so font style and size are skipped too
     * when there is no color. A size such as "14" becomes 14f scaled pixels, and a non-numeric
     * size throws NumberFormatException.
     */
    fun applyTextStyle(textView: TextView?, textProperty: TextProperty) {
        if (textView != null) {
            textProperty.color?.takeIf { it.isNotEmpty() }?.let { color ->
                textView.setTextColor(Color.parseColor(color))
                TextViewHelper.applyFontStyle(textView, textProperty.fontStyle)
                textProperty.fontProperty.fontSize?.takeIf { it.isNotEmpty() }?.let { size ->
                    textView.textSize = size.toFloat()
                }
                // uiUtils is already set when onCreateView calls this, so the font property is
                // applied then.
                uiUtils?.let {
                    TextViewHelper.applyFontProperty(
                        textView, textProperty.fontProperty, otConfiguration
                    )
                }
            }
        }
    }


    override fun onClick(v: View) {
        if (v.id == R.id.iab_illustration_detail_back) {
            dismiss()
        }
    }

    /**
     * The bottom sheet style is applied again after a configuration change, once the view has been
     * created.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (uiUtils != null) {
            TextViewHelper.applyBottomSheetStyle(activity, bottomSheetDialog)
        }
    }

    /**
     * A static shared by every instance and set by the caller. The show listener and onCreateView
     * read it, and onCreateView also writes the merged screenUIProperty back into it.
     */
    companion object {
        var pcData: PcDataModel? = null
    }
}
