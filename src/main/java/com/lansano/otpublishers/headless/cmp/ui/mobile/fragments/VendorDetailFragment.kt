/*
 * Shows a bottom sheet with the details of one vendor. It reads the vendor's JSON from the SDK,
 * lets the user switch consent and legitimate interest, and fills in privacy links, lifespan,
 * retention, a device storage disclosure and per-category lists. The Android lifecycle drives the
 * order. onCreate gets an SDK instance, and onCreateDialog sets up the sheet once it is shown.
 * onCreateView merges the styling, binds every view, attaches the listeners and calls
 * bindVendorData. onResume then sets the toggles from the status codes in the vendor JSON.
 * bindVendorData loads vendorId and vendorDetails, which onResume and the toggle listeners read
 * later. Toggle changes go back to the SDK and out as UiEvents through eventListener. Closing the
 * sheet asks vendorListFragment to refresh.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Event.UiEvent
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ErrorReporter
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Network.NetworkHelper
import com.lansano.otpublishers.headless.Internal.Network.VendorDisclosureApi
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultUserPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.OTProfilePreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkStyleProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyMerger
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyProvider
import com.lansano.otpublishers.headless.UI.UIProperty.UiPropertyTheme
import com.lansano.otpublishers.headless.UI.adapter.DeclarationAdapter
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.UI.mobiledatautils.LinkAccessibilityDelegate
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.CmpDataProvider
import com.lansano.otpublishers.headless.cmp.api.DisclosureResponseCallback
import com.lansano.otpublishers.headless.cmp.ui.CmpUiHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentDataModel
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.VendorDetailAdapter

import org.json.JSONObject

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Implements View.OnClickListener, so the back icon and both policy links share one onClick that
 * dispatches on the view id.
 */
class VendorDetailFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Every lateinit view below is assigned only in onCreateView, and only when vendor detail data
     * exists. Reading one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var vendorsName: TextView
    private lateinit var policyURLTextView: TextView
    private lateinit var liPolicyURLTextView: TextView
    private lateinit var vendorDetailHeader: RelativeLayout
    private lateinit var vendorDetailContent: RelativeLayout
    private lateinit var vdConsentToggle: SwitchCompat
    private lateinit var vdLIToggle: SwitchCompat
    private lateinit var vdLinearLyt: LinearLayout
    private lateinit var consentSwitchTitle: TextView
    private lateinit var legIntSwitchTitle: TextView
    /**
     * consentView goes with the consent toggle and listView goes with the legitimate interest
     * toggle. onResume hides each one together with its toggle and title when the status is
     * neither 1 nor 0.
     */
    private lateinit var consentView: View
    private lateinit var listView: View
    private lateinit var vendorDetailBack: ImageView
    private lateinit var purposeTitle: TextView
    private lateinit var declarationTitle: TextView
    private lateinit var declarationRv: RecyclerView
    private lateinit var retentionTitle: TextView
    private lateinit var standardRetentionDetail: TextView
    private lateinit var liPurposeTitle: TextView
    private lateinit var featureTitle: TextView
    private lateinit var spFeatureTitle: TextView
    private lateinit var spPurposeTitle: TextView
    private lateinit var purposeRv: RecyclerView
    private lateinit var liPurposeRv: RecyclerView
    private lateinit var featureRv: RecyclerView
    private lateinit var spFeatureRv: RecyclerView
    private lateinit var spPurposeRv: RecyclerView
    private lateinit var scrollablePurposes: LinearLayout
    private lateinit var otPoweredByLogo: TextView
    private lateinit var cookieLifespanLabel: TextView
    private lateinit var cookieLifespanValue: TextView
    private lateinit var cookieLifespanDesc: TextView
    /**
     * These disclosure views are internal rather than private, so other code in the same module
     * can reach them.
     */
    internal lateinit var disclosureLyt: RelativeLayout
    internal lateinit var disclosureLabel: TextView
    internal lateinit var disclosureRecyclerView: RecyclerView
    internal lateinit var domainUsedTitle: TextView
    internal lateinit var domainsRecyclerView: RecyclerView

    /**
     * Despite the name, this holds a colour string. initListeners copies the toggle thumb colour
     * into it, and it is passed as the third argument of every setToggleColors call, for both
     * toggles.
     */
    @JvmField
    var consentEnabledText: String? = null

    /**
     * Holds the track-on colour from uiProperty. It is passed to setToggleColors whenever a toggle
     * is checked.
     */
    @JvmField
    var legIntEnabledText: String? = null

    /**
     * Holds the track-off colour from uiProperty. It is passed to setToggleColors whenever a
     * toggle is unchecked.
     */
    @JvmField
    var legIntDisabledText: String? = null

    // Vendor id passed in the fragment arguments
    @JvmField
    var vendorId: String? = null
    /**
     * Taken by bindVendorData from urls.privacy in the vendor JSON. It becomes an empty string
     * when urls is missing or empty, and the link view is then hidden.
     */
    private var privacyPolicyUrl: String? = null
    /**
     * Taken from urls.legIntClaim in the same way as privacyPolicyUrl. onClick opens it from the
     * legitimate interest link.
     */
    private var legIntClaimUrl: String? = null
    /**
     * JSON returned by getVendorDetails for vendorId. It stays null until bindVendorData runs, and
     * while it is null onResume and the dialog title leave their views untouched.
     */
    private var vendorDetails: JSONObject? = null
    /**
     * Colour of the section description text, set at the start of setupSections and reused there
     * for the declaration list.
     */
    private var textColor: String? = null
    /**
     * Only its null check matters: the TextViewHelper methods are called statically. It is set
     * just before initListeners, and until then every toggle colouring and bottom sheet sizing
     * step is skipped.
     */
    private var uiHelper: TextViewHelper? = null
    /**
     * Shadows Fragment.getContext inside this class. It is assigned at the start of onCreateView
     * and passed to every LinearLayoutManager in setupSections.
     */
    private var context: Context? = null

    /**
     * Can be set from outside before the fragment is created. onCreate builds an instance only
     * when none was supplied and an activity is attached.
     */
    @JvmField
    var otPublishersSdk: OTPublishersHeadlessSDK? = null
    /**
     * Assigned only in the show listener installed by onCreateDialog. onConfigurationChanged
     * reuses it to size the sheet again.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Read for the vendor title colour and the powered-by logo. Every read uses safe calls, so a
     * null value just skips the colour and passes null to the logo helper.
     */
    private var uiModel: PcDataModel? = null
    /**
     * Vendor detail styling taken from the merged data in onCreateView. bindVendorData,
     * initListeners and setupSections read texts, colours, fonts and aria labels from it.
     */
    internal var uiProperty: ScreenUIProperty? = null
    /**
     * Labels, titles and layout config for this screen. When CmpDataProvider gives none,
     * onCreateView returns no view.
     */
    internal var vendorData: ConsentDataModel? = null

    /**
     * Asked to refresh its list each time this sheet closes, whether through the back icon or the
     * back key.
     */
    @JvmField
    var vendorListFragment: VendorListFragment? = null

    /**
     * Receives the UiEvents that the toggle clicks create. When it is unset, sendEventViaListener
     * drops the event and logs an error.
     */
    @JvmField
    var eventListener: EventChannel? = null

    /**
     * Supplies the theme mode, custom typefaces looked up by font name, and the powered-by logo
     * settings.
     */
    @JvmField
    var otConfiguration: OTConfiguration? = null
    /**
     * Link style from UiPropertyProvider. A null value, or an underlineLinks value other than
     * false, underlines both policy links in bindVendorData.
     */
    private var underlineProperty: LinkStyleProperty? = null

    /**
     * Runs before any view exists. It does only setup that needs no layout: retaining the
     * instance, getting an SDK instance and screen setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment keeps the same object when the activity is recreated, so fields set
        // from outside, such as the SDK, the listener and the configuration, stay in place.
        retainInstance = true
        if (otPublishersSdk == null && activity != null) otPublishersSdk = OTPublishersHeadlessSDK(requireActivity())

        // Screen setup is delegated to MobileDataUtils under the OT_VENDOR_DETAILS key.
        MobileDataUtils.setupScreen(this, activity, "OT_VENDOR_DETAILS")
    }

    /**
     * Must run after the view fields are bound and uiProperty is set, because it reads the toggle
     * colours from uiProperty and attaches listeners to the views. Each toggle gets two listeners.
     * The checked-change listener stores the new state through the SDK and recolours the track.
     * The click listener sends a UiEvent. Setting isChecked from code, as onResume does, fires
     * only the checked-change listener, so no UiEvent is sent for it.
     */
    fun initListeners() {
        policyURLTextView.setOnClickListener(this)
        liPolicyURLTextView.setOnClickListener(this)
        vendorDetailBack.setOnClickListener(this)
        // The three colours are copied once, so a later change to uiProperty does not reach the
        // toggles.
        consentEnabledText = uiProperty?.toggleThumbColor
        legIntEnabledText = uiProperty?.toggleTrackOnColor
        legIntDisabledText = uiProperty?.toggleTrackOffColor
        // A missing vendorId is sent as an empty string rather than skipping the update. For
        // example, checking the switch stores consent true and colours the track with
        // legIntEnabledText, and unchecking it stores false and uses legIntDisabledText.
        vdConsentToggle.setOnCheckedChangeListener { _, isChecked ->
            otPublishersSdk?.updateVendorConsent("iab", vendorId ?: "", isChecked)
            if (isChecked) {
                if (uiHelper != null) {
                    TextViewHelper.setToggleColors(requireContext(), vdConsentToggle, consentEnabledText, legIntEnabledText)
                }
            } else {
                if (uiHelper != null) {
                    TextViewHelper.setToggleColors(requireContext(), vdConsentToggle, consentEnabledText, legIntDisabledText)
                }
            }
        }
        // Same pattern as the consent switch, but it writes legitimate interest through
        // updateVendorLegitInterest.
        vdLIToggle.setOnCheckedChangeListener { _, isChecked ->
            otPublishersSdk?.updateVendorLegitInterest("iab", vendorId ?: "", isChecked)
            if (isChecked) {
                if (uiHelper != null) {
                    TextViewHelper.setToggleColors(requireContext(), vdLIToggle, consentEnabledText, legIntEnabledText)
                }
            } else {
                if (uiHelper != null) {
                    TextViewHelper.setToggleColors(requireContext(), vdLIToggle, consentEnabledText, legIntDisabledText)
                }
            }
        }
        // A tap flips the checked state before the click listener runs, so toggleStatus is the new
        // state. Tapping an off switch sends 1.
        vdConsentToggle.setOnClickListener {
            // Event code 15 carries the vendor id, the new status as 1 or 0, and the iab list
            // mode.
            UiEvent(15).apply {
                itemId = vendorId ?: ""
                toggleStatus = if (vdConsentToggle.isChecked) 1 else 0
                vendorListMode = "iab"
                sendEventViaListener()
            }
        }
        vdLIToggle.setOnClickListener {
            // Event code 16 carries only the vendor id and the status; no vendorListMode is set on
            // it.
            UiEvent(16).apply {
                itemId = vendorId ?: ""
                toggleStatus = if (vdLIToggle.isChecked) 1 else 0
            }.sendEventViaListener()
        }
    }

    /**
     * Dispatches on the view id, and ids not listed are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The sheet is dismissed before the vendor list refreshes. The back key handler in
            // onCreateDialog uses the same order.
            R.id.vendor_detail_back -> {
                dismiss()
                vendorListFragment?.refreshVendorList()
            }
            // A null URL opens nothing. An empty URL cannot be tapped, because bindVendorData
            // hides that link.
            R.id.VD_vendors_privacy_notice -> {
                privacyPolicyUrl?.let { CommonUtils.openUrl(requireContext(), it) }
            }
            R.id.VD_vendors_li_privacy_notice -> {
                legIntClaimUrl?.let { CommonUtils.openUrl(requireContext(), it) }
            }
        }
    }

    /**
     * Sizes the bottom sheet again after a rotation or resize. It is skipped until onCreateView
     * has set uiHelper.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (uiHelper != null) {
            TextViewHelper.configureBottomSheet(activity, bottomSheetDialog)
        }
    }

    /**
     * The bottom sheet can only be configured once it is shown, so all setup lives in the show
     * listener instead of running right after super.onCreateDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The DialogInterface handed to the show listener is the dialog itself, so it is cast to
        // BottomSheetDialog and stored for onConfigurationChanged.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            bottomSheetDialog = dialogInterface as BottomSheetDialog
            if (uiHelper != null) TextViewHelper.configureBottomSheet(activity, bottomSheetDialog)
            // With cancel turned off, neither an outside tap nor the back key closes the sheet by
            // default. The key listener below takes over the back key.
            bottomSheetDialog.setCancelable(false)
            // The title is set only if bindVendorData has already loaded vendorDetails. optString
            // gives an empty title when name is missing.
            vendorDetails?.let { bottomSheetDialog.setTitle(it.optString("name")) }
            // Reacting only on ACTION_UP makes one back press dismiss once and refresh the list
            // once, instead of also acting on the key down event.
            bottomSheetDialog.setOnKeyListener { _: DialogInterface?, i: Int, keyEvent: KeyEvent ->
                if (keyEvent.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    vendorListFragment?.refreshVendorList()
                }
                // Returns false for every key, so the key is still reported as not handled.
                false
            }
        }
        return dialog
    }

    /**
     * Builds the styling in layers: theme defaults from UiPropertyProvider, then CMP vendor detail
     * data, then UiPropertyMerger merging the two with the provider's link style. Without that
     * data it creates no view. Otherwise it inflates the layout, binds every view, attaches the
     * listeners and binds the vendor data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.context = getContext()
        // networkClient holds the theme mode picked from otConfiguration. Both the theme
        // constructor and CmpDataProvider receive it.
        val networkClient = TextViewHelper.getThemeMode(requireContext(), otConfiguration)
        val ctx = requireContext()
        val themeProperty = UiPropertyProvider(ctx)
        UiPropertyTheme(networkClient, ctx)
        underlineProperty = themeProperty.getLinkStyleProperty()
        val modelProperty = themeProperty.getVendorDetailsProperty()
        val helperData = CmpDataProvider(networkClient, requireContext()).getVendorDetailData()
        if (helperData != null) {
            // The merged property replaces the one that came with the data, so from here on
            // vendorDetailsProperty already includes the theme defaults and the link style.
            helperData.vendorDetailsProperty = UiPropertyMerger.merge(
                modelProperty,
                helperData.vendorDetailsProperty,
                themeProperty.getLinkStyleProperty()
            )
        }

        // Only the merged data is stored. A null result falls through to return null.
        vendorData = helperData
        vendorData?.let { data ->
            uiProperty = data.vendorDetailsProperty
            val themeContext = requireContext()
            val layoutId = R.layout.ot_vendor_details_fragment
            // When the theme flag is set, inflating through a clone of the inflater wrapped in
            // OTSDKTheme makes the layout resolve its theme attributes from that style instead of
            // the host theme.
            val view = if (CommonUtils.isOTThemeEnabled(themeContext)) {
                val themeWrapper = ContextThemeWrapper(
                    themeContext,
                    R.style.OTSDKTheme
                )
                inflater.cloneInContext(themeWrapper).inflate(layoutId, container, false)
            } else {
                inflater.inflate(layoutId, container, false)
            }
            vendorsName = view.findViewById(R.id.VD_vendor_name)
            policyURLTextView = view.findViewById(R.id.VD_vendors_privacy_notice)
            liPolicyURLTextView = view.findViewById(R.id.VD_vendors_li_privacy_notice)
            vendorDetailHeader = view.findViewById(R.id.vendor_detail_header)
            vendorDetailContent = view.findViewById(R.id.vendor_detail_RL)
            val vendorDetailTitle = view.findViewById<TextView>(R.id.VD_page_title)
            vendorDetailBack = view.findViewById(R.id.vendor_detail_back)
            vdConsentToggle = view.findViewById(R.id.VD_consent_switch)
            vdLIToggle = view.findViewById(R.id.VD_LI_switch)
            vdLinearLyt = view.findViewById(R.id.vd_linearLyt)
            consentSwitchTitle = view.findViewById(R.id.VD_consent_title)
            legIntSwitchTitle = view.findViewById(R.id.VD_LISwitch_title)
            consentView = view.findViewById(R.id.name_view)
            listView = view.findViewById(R.id.consent_title_view)
            purposeRv = view.findViewById(R.id.vd_purpose_rv)
            declarationRv = view.findViewById(R.id.vd_declaration_rv)
            liPurposeRv = view.findViewById(R.id.vd_liPurpose_rv)
            featureRv = view.findViewById(R.id.vd_feature_rv)
            spFeatureRv = view.findViewById(R.id.vd_spFeature_rv)
            spPurposeRv = view.findViewById(R.id.vd_SpPurpose_rv)
            purposeTitle = view.findViewById(R.id.VD_purpose_title)
            declarationTitle = view.findViewById(R.id.VD_declaration_title)
            retentionTitle = view.findViewById(R.id.VD_retention_title)
            standardRetentionDetail = view.findViewById(R.id.VD_standard_retention_title)
            // This title is used to show leg int purposes
            liPurposeTitle = view.findViewById(R.id.VD_LIPurpose_title)
            featureTitle = view.findViewById(R.id.VD_Feature_title)
            spFeatureTitle = view.findViewById(R.id.VD_SpFeature_title)
            spPurposeTitle = view.findViewById(R.id.VD_SpPurpose_title)
            cookieLifespanLabel = view.findViewById(R.id.VD_lifespan_label)
            cookieLifespanValue = view.findViewById(R.id.VD_lifespan_value)
            cookieLifespanDesc = view.findViewById(R.id.VD_lifespan_desc)
            disclosureLyt = view.findViewById(R.id.disclosure_RL)
            disclosureLabel = view.findViewById(R.id.VD_disclosure_title)
            disclosureRecyclerView = view.findViewById(R.id.VD_disclosure_rv)
            scrollablePurposes = view.findViewById(R.id.scrollable_content)
            otPoweredByLogo = view.findViewById(R.id.view_powered_by_logo)
            domainUsedTitle = view.findViewById(R.id.VD_domain_used_title)
            domainsRecyclerView = view.findViewById(R.id.VD_domains_rv)

            // Applies the layout config under the VendorDetail key before any listener or data
            // binding touches the views.
            CmpUiHelper.configureView("VendorDetail", data.layoutConfig, view)

            // From here on, the toggle colouring and bottom sheet sizing calls guarded by uiHelper
            // take effect.
            uiHelper = TextViewHelper()
            initListeners()
            // A failure while binding is reported, and the view is still returned. A malformed
            // vendor JSON therefore gives a partly filled sheet, not a crash.
            try {
                bindVendorData()
            } catch (e: Exception) {
                val msg = "Rendering Vendor detail UI with OT data failed - "
                ErrorReporter.report(msg, e, Log.ERROR, "VendorDetail")
            }

            return view
        }
        // Without vendor detail data the fragment has no content view.
        return null
    }

    /**
     * Sets both toggles from the status codes in vendorDetails each time the sheet resumes. A code
     * of 1 checks the toggle, 0 unchecks it, and any other value hides the toggle, its title and
     * its divider view. For example, consentStatus -1 with legIntStatus 1 hides the consent row
     * and checks the legitimate interest toggle. When a toggle's state changes, its checked-change
     * listener writes that value back through the SDK.
     */
    override fun onResume() {
        super.onResume()
        try {
            vendorDetails?.let {
                // getInt throws when a key is missing or not numeric. Both statuses are read
                // before either toggle changes, so one bad key leaves both toggles as they were,
                // and the catch only logs the error.
                val consentStatus = it.getInt("consentStatus")
                val legIntStatus = vendorDetails?.getInt("legIntStatus")
                when {
                    consentStatus == 1 -> {
                        vdConsentToggle.isChecked = true
                        if (uiHelper != null) {
                            TextViewHelper.setToggleColors(
                                requireContext(),
                                vdConsentToggle,
                                consentEnabledText,
                                legIntEnabledText
                            )
                        }
                    }
                    consentStatus == 0 -> {
                        vdConsentToggle.isChecked = false
                        if (uiHelper != null) {
                            TextViewHelper.setToggleColors(
                                requireContext(),
                                vdConsentToggle,
                                consentEnabledText,
                                legIntDisabledText
                            )
                        }
                    }
                    else -> {
                        // Any other status: the vendor has no consent toggle, so it is hidden.
                        vdConsentToggle.visibility = View.GONE
                        consentSwitchTitle.visibility = View.GONE
                        consentView.visibility = View.GONE
                    }
                }
                when {
                    legIntStatus == 1 -> {
                        vdLIToggle.isChecked = true
                        if (uiHelper != null) {
                            TextViewHelper.setToggleColors(
                                requireContext(),
                                vdLIToggle,
                                consentEnabledText,
                                legIntEnabledText
                            )
                        }
                    }
                    legIntStatus == 0 -> {
                        vdLIToggle.isChecked = false
                        if (uiHelper != null) {
                            TextViewHelper.setToggleColors(
                                requireContext(),
                                vdLIToggle,
                                consentEnabledText,
                                legIntDisabledText
                            )
                        }
                    }
                    else -> {
                        // Any other status: the vendor has no legitimate interest toggle, so it is hidden.
                        vdLIToggle.visibility = View.GONE
                        legIntSwitchTitle.visibility = View.GONE
                        listView.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are logged under the VendorDetail tag, and the sheet stays open with the
            // toggles unchanged.
            ExceptionLogger.log(e, StringBuilder("error while setting toggle values"), Log.ERROR, "VendorDetail")
        }
    }

    /**
     * An extension on UiEvent, so the click handlers can finish with one call. A null listener,
     * for example after the activity was recreated and the listener was not set again, drops the
     * event and logs an error.
     */
    private fun UiEvent.sendEventViaListener() {
        val l = eventListener
        if (l != null) {
            l.sendEvent(this)
        } else {
            OTLogger.log(
                "OneTrust",
                Log.ERROR,
                "Error on sending UI events, listener set was found to be null." +
                    "This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
            )
        }
    }

    /**
     * The order of steps matters. Styling comes from uiProperty first, then the accessibility
     * texts, then the vendor JSON loaded through the vendorId argument, then the sections, the
     * disclosure and the retention. The powered-by logo is set last, even without arguments. This
     * method sets vendorId and vendorDetails, which onResume and the toggle listeners need, so it
     * must run before the sheet resumes.
     */
    fun bindVendorData() {
        uiProperty?.apply {
            // This title text is later replaced by the name from the vendor JSON, so only the
            // title's styling stays.
            applyTextProperty(vendorsName, titleTextProperty)
            // A non-empty vendor title colour from uiModel overrides the colour that
            // titleTextProperty just applied.
            uiModel?.pcUiProperty?.vendorTitleTextProperty?.let { data ->
                data.textColor?.let { textColor ->
                    if (textColor.isNotEmpty()) {
                        vendorsName.setTextColor(Color.parseColor(textColor))
                    }
                }
            }
            applyTextProperty(consentSwitchTitle, consentTitleTextProperty)
            applyTextProperty(legIntSwitchTitle, legitInterestTitleTextProperty)
            // Both links share the privacy notice link style. Their texts are replaced below by
            // privacyNoticeText and legIntClaimText.
            applyTextProperty(policyURLTextView, privacyNoticeLinkProperty.linkTextProperty)
            applyTextProperty(liPolicyURLTextView, privacyNoticeLinkProperty.linkTextProperty)
            // All section headings share the summary title style. setupSections replaces their
            // text with the section titles when a section has items.
            applyTextProperty(purposeTitle, detailsSummaryTitleTextProperty)
            applyTextProperty(declarationTitle, detailsSummaryTitleTextProperty)
            applyTextProperty(retentionTitle, detailsSummaryTitleTextProperty)
            applyTextProperty(liPurposeTitle, detailsSummaryTitleTextProperty)
            applyTextProperty(spPurposeTitle, detailsSummaryTitleTextProperty)
            applyTextProperty(spFeatureTitle, detailsSummaryTitleTextProperty)
            applyTextProperty(featureTitle, detailsSummaryTitleTextProperty)
            applyTextProperty(cookieLifespanLabel, detailsSummaryTitleTextProperty)
            applyTextProperty(disclosureLabel, detailsSummaryTitleTextProperty)
            applyTextProperty(domainUsedTitle, detailsSummaryTitleTextProperty)
            // The lifespan value, the lifespan description and the standard retention line use the
            // description style, and the headings use the title style.
            applyTextProperty(cookieLifespanValue, detailsSummaryDescriptionTextProperty)
            applyTextProperty(cookieLifespanDesc, detailsSummaryDescriptionTextProperty)
            applyTextProperty(standardRetentionDetail, detailsSummaryDescriptionTextProperty)
            var backgroundColor = this.backgroundColor
            var iconColor = backButtonProperty.color
            // Links are underlined unless the link style explicitly turns it off
            if (underlineProperty?.underlineLinks != false) {
                policyURLTextView.paintFlags = policyURLTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                liPolicyURLTextView.paintFlags =
                    liPolicyURLTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            // A non-empty background colour is painted on the content, the header, the scroll area
            // and the toggle container together. Color.parseColor throws on an unparsable string,
            // and onCreateView's catch then ends the binding.
            backgroundColor?.let {
                if (backgroundColor.isNotEmpty()) {
                    vendorDetailContent.setBackgroundColor(Color.parseColor(backgroundColor))
                    vendorDetailHeader.setBackgroundColor(Color.parseColor(backgroundColor))
                    scrollablePurposes.setBackgroundColor(Color.parseColor(backgroundColor))
                    vdLinearLyt.setBackgroundColor(Color.parseColor(backgroundColor))
                }
            }
            // SRC_IN recolours only the opaque pixels of the back icon, so its shape stays and its
            // colour becomes the configured one.
            iconColor?.let {
                if (iconColor.isNotEmpty()) {
                    vendorDetailBack.setColorFilter(
                        Color.parseColor(iconColor),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
        // The toggle descriptions reuse the switch title texts, so a screen reader names each
        // switch.
        vdConsentToggle.contentDescription = uiProperty?.consentTitleTextProperty?.text
        vdLIToggle.contentDescription = uiProperty?.legitInterestTitleTextProperty?.text
        policyURLTextView.text = vendorData?.privacyNoticeText
        // The link delegates announce the configured aria label. Both links share the label from
        // the privacy notice link property.
        ViewCompat.setAccessibilityDelegate(
            policyURLTextView,
            LinkAccessibilityDelegate(uiProperty?.privacyNoticeLinkProperty?.getAriaLabel())
        )
        liPolicyURLTextView.text = vendorData?.legIntClaimText
        ViewCompat.setAccessibilityDelegate(
            liPolicyURLTextView,
            LinkAccessibilityDelegate(uiProperty?.privacyNoticeLinkProperty?.getAriaLabel())
        )
        vendorDetailBack.contentDescription = uiProperty?.backButtonProperty?.getAriaLabel()
        // Without arguments nothing vendor-specific loads and vendorDetails stays null, so
        // onResume leaves the toggles alone.
        if (arguments != null) {
            vendorId = requireArguments().getString("vendorId")
            // The vendor JSON is fetched in iab mode, and a missing id is queried as an empty
            // string.
            vendorDetails = otPublishersSdk?.getVendorDetails("iab", vendorId ?: "")
            vendorDetails?.let {
                // getString throws when name is missing. That stops the rest of the binding,
                // including the sections and the retention.
                val vendorsData = it.getString("name")
                val maxRetention = vendorDetails?.optJSONObject("dataRetention")
                vendorsName.text = vendorsData
                ViewCompat.setAccessibilityHeading(vendorsName, true)
                // With accessibility on and a non-empty name, MobileDataUtils gives each toggle in
                // vdLinearLyt a content description built from the vendor name.
                if (!vendorsData.isNullOrEmpty() && MobileDataUtils.isAccessibilityEnabled(requireContext())) {
                    MobileDataUtils.setToggleContentDescription(requireContext(), vendorsData, vdLinearLyt, R.id.VD_consent_switch)
                    MobileDataUtils.setToggleContentDescription(requireContext(), vendorsData, vdLinearLyt, R.id.VD_LI_switch)
                }
                val urlsObj = vendorDetails?.optJSONObject("urls")
                // Example: urls {"privacy":"p"} gives privacyPolicyUrl p. A missing or empty urls
                // object gives an empty string, which hides the link below. optString also gives
                // an empty string when the privacy key alone is missing.
                privacyPolicyUrl = if (JsonUtils.isNullOrEmpty(urlsObj) || urlsObj == null) "" else urlsObj.optString("privacy")
                if (CommonUtils.isNullOrEmpty(privacyPolicyUrl)) {
                    policyURLTextView.visibility = View.GONE
                }
                legIntClaimUrl = if (JsonUtils.isNullOrEmpty(urlsObj) || urlsObj == null) "" else urlsObj.optString("legIntClaim")
                // This code only ever shows the legitimate interest link. When the URL is empty,
                // the link keeps the visibility the layout gives it.
                if (!CommonUtils.isNullOrEmpty(legIntClaimUrl)) {
                    liPolicyURLTextView.visibility = View.VISIBLE
                }
                // Example: a lifespanLabel of Lifespan is shown as Lifespan: with a trailing
                // colon.
                cookieLifespanLabel.text = String.format("%s:", vendorData?.lifespanLabel)
                cookieLifespanDesc.text = vendorData?.lifespanDescription
                cookieLifespanDesc.text = vendorData?.lifespanDescription

                vendorDetails?.let { data ->
                    vendorData?.let { safeVendorData ->

                        val cookieAgeInSecs = data.optLong("cookieMaxAgeSeconds")

                        // optLong gives 0 when cookieMaxAgeSeconds is missing or not numeric.
                        // CMPFlags.formatCookieLifespan turns the seconds into text and is passed
                        // vendorData as well.
                        cookieLifespanValue.text =
                            CMPFlags.formatCookieLifespan(cookieAgeInSecs, safeVendorData)
                    }
                }

                // Only a vendor whose JSON has the deviceStorageDisclosureUrl key gets a
                // disclosure request. Without the key the whole disclosure block is hidden.
                if (vendorDetails?.has("deviceStorageDisclosureUrl") == true) {
                    disclosureLabel.visibility = TextView.GONE
                    disclosureLabel.text = String.format("%s:", vendorData?.disclosureLabelText)
                    val storageDisclosureUrl = vendorDetails?.getString("deviceStorageDisclosureUrl")

                    // Resolve the CMP preferences, switching to the active profile when multi-profile is enabled
                    val purposeContext = requireContext()
                    // Chooses the preferences that hold the stored purpose list; mode 0 is
                    // MODE_PRIVATE. With CMP enabled and the multi-profile flag set in the CMP
                    // defaults, the active profile wrapper is used. Otherwise, when the flag is
                    // set in the CMP or OTT defaults, the profile wrapper is used. Otherwise the
                    // CMP default file is used. Both wrappers take OT_ACTIVE_PROFILE_ID from the
                    // default file.
                    val purposeDefaultPreferences = purposeContext.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                        0
                    )
                    var purposeActivePreferences: SharedPreferences? = null
                    var purposeProfilePreferences: SharedPreferences? = null
                    var purposeMultiProfile = false
                    // Example: with CMP enabled and the flag unset, both tests read the same CMP
                    // default file and fail, so the default preferences are chosen.
                    if (CMPFlags.isCmpEnabled && MultiProfileHelper.readFlag(
                            false,
                            DefaultUserPreferences(purposeContext, ".OT_CMP_DEFAULT_USER", 0).getPreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val profileId = purposeDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        OTLogger.log("OTCMP", Log.DEBUG, "activeprofileId = $profileId")
                        purposeActivePreferences = ActiveProfilePreferences(purposeContext, purposeDefaultPreferences, profileId)
                        purposeMultiProfile = true
                    } else if (MultiProfileHelper.readFlag(
                            false,
                            (if (CMPFlags.isCmpEnabled) DefaultUserPreferences(purposeContext, ".OT_CMP_DEFAULT_USER", 0)
                            else DefaultUserPreferences(purposeContext, "OTT_DEFAULT_USER", 0)).getPreferences(),
                            "OT_ENABLE_MULTI_PROFILE"
                        )
                    ) {
                        val profileId = purposeDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        purposeProfilePreferences = OTProfilePreferences(purposeContext, purposeDefaultPreferences, profileId)
                        purposeMultiProfile = true
                    }
                    // With CMP enabled, the multi-profile flag can only be set by the first
                    // branch. With CMP disabled, only the second branch can set it. Each selection
                    // therefore returns the wrapper that its own branch assigned.
                    val purposePreferences = if (CMPFlags.isCmpEnabled && purposeMultiProfile) purposeActivePreferences
                    else if (purposeMultiProfile) purposeProfilePreferences
                    else purposeDefaultPreferences

                    var purposeArray = JSONObject()
                    // The stored string is a JSON object whose purposes member becomes the map
                    // handed to the disclosure callback. An empty or missing string leaves that
                    // map an empty object, and malformed JSON throws out of the binding.
                    val listData = purposePreferences!!.getString("OT_CMP_PURPOSE_LIST_FOR_VENDOR_DETAILS", "")

                    var purposes = JSONObject()
                    if (!listData.isNullOrEmpty()) {
                        purposeArray = JSONObject(listData)
                    }
                    if (purposeArray.has("purposes")) {
                        purposes = purposeArray.getJSONObject("purposes")
                    }

                    // An empty disclosure URL skips the request entirely.
                    if (!storageDisclosureUrl.isNullOrEmpty()) {
                        // The callback gets this fragment and the purposes map.
                        // DisclosureResponseCallback wraps it below together with a one-slot
                        // response array.
                        val disclosureCallback = VendorDisclosureCallback(this, purposes)
                        val requestContext = requireContext()
                        // The same three-way choice of preferences is made again for the request.
                        val requestDefaultPreferences = requestContext.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                            0
                        )
                        var requestActivePreferences: SharedPreferences? = null
                        var requestProfilePreferences: SharedPreferences? = null
                        var requestMultiProfile = false
                        if (CMPFlags.isCmpEnabled && MultiProfileHelper.readFlag(
                                false,
                                DefaultUserPreferences(requestContext, ".OT_CMP_DEFAULT_USER", 0).getPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val profileId = requestDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            OTLogger.log("OTCMP", Log.DEBUG, "activeprofileId = $profileId")
                            requestActivePreferences = ActiveProfilePreferences(requestContext, requestDefaultPreferences, profileId)
                            requestMultiProfile = true
                        } else if (MultiProfileHelper.readFlag(
                                false,
                                (if (CMPFlags.isCmpEnabled) DefaultUserPreferences(requestContext, ".OT_CMP_DEFAULT_USER", 0)
                                else DefaultUserPreferences(requestContext, "OTT_DEFAULT_USER", 0)).getPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val profileId = requestDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            requestProfilePreferences = OTProfilePreferences(requestContext, requestDefaultPreferences, profileId)
                            requestMultiProfile = true
                        }
                        val requestPreferences = (if (CMPFlags.isCmpEnabled && requestMultiProfile) requestActivePreferences
                        else if (requestMultiProfile) requestProfilePreferences
                        else requestDefaultPreferences)!!

                        val params = CommonUtils.getSDKParams(requestContext)
                        requestPreferences.getString("OTT_BLOBLOCATION", "")!!
                        requestPreferences.getString("OTT_DOMAIN", "")!!
                        requestPreferences.getString("OTT_LANG_CODE", "")!!
                        CMPFlags.syncState(requestContext)
                        NetworkHelper.getSDKVersion(requestContext.getString(R.string.ot_sdk_version_name), params)
                        params.getOTCountryCode()
                        params.getOTRegionCode()
                        requestPreferences.getString("OT_CMP_OT_CONSENT_STR", "")
                        val gppString = requestPreferences.getString("IABGPP_2_String", "")
                        if (gppString.isNullOrEmpty()) {
                            requestPreferences.getString("IABTCF_TCString", "")
                        }
                        requestPreferences.getString("IABGPP_HDR_GppString", "")
                        requestPreferences.getString("IABTCF_AddtlConsent", "")
                        val otProfileSyncParams = params.getOtProfileSyncParams()
                        if (otProfileSyncParams != null) {
                            if (!otProfileSyncParams.getSyncProfileAuth().isNullOrEmpty()) {
                                otProfileSyncParams.getSyncProfileAuth()
                            }
                            if (!otProfileSyncParams.getIdentifier().isNullOrEmpty()) {
                                otProfileSyncParams.getIdentifier()
                            }
                            if (!otProfileSyncParams.getIdentifierType().isNullOrEmpty()) {
                                otProfileSyncParams.getIdentifierType()
                            }
                        }
                        // The info log fires when the profile sync params are missing, their
                        // syncProfile is empty, or syncProfile does not parse as true.
                        // parseBoolean accepts only true in any letter case, so yes counts as
                        // false.
                        if (otProfileSyncParams == null ||
                            otProfileSyncParams.getSyncProfile().isNullOrEmpty() ||
                            !java.lang.Boolean.parseBoolean(otProfileSyncParams.getSyncProfile())
                        ) {
                            OTLogger.log(
                                "NetworkRequestHandler",
                                Log.INFO,
                                "OT Profile Sync params not set, sending syncProfile false."
                            )
                        }
                        val ucPurposeFlowEnabled = params.getUCPurposeFlowEnabled()
                        if (ucPurposeFlowEnabled != null && ucPurposeFlowEnabled.isNotEmpty()) {
                            java.lang.Boolean.parseBoolean(params.getUCPurposeFlowEnabled())
                        }

                        // A third run of the same choice of preferences, used for the
                        // OT_CMP_ADD_RENAME_HEADER read.
                        val headerDefaultPreferences = requestContext.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                            0
                        )
                        var headerActivePreferences: SharedPreferences? = null
                        var headerProfilePreferences: SharedPreferences? = null
                        var headerMultiProfile = false
                        if (CMPFlags.isCmpEnabled && MultiProfileHelper.readFlag(
                                false,
                                DefaultUserPreferences(requestContext, ".OT_CMP_DEFAULT_USER", 0).getPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val profileId = headerDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            OTLogger.log("OTCMP", Log.DEBUG, "activeprofileId = $profileId")
                            headerActivePreferences = ActiveProfilePreferences(requestContext, headerDefaultPreferences, profileId)
                            headerMultiProfile = true
                        } else if (MultiProfileHelper.readFlag(
                                false,
                                (if (CMPFlags.isCmpEnabled) DefaultUserPreferences(requestContext, ".OT_CMP_DEFAULT_USER", 0)
                                else DefaultUserPreferences(requestContext, "OTT_DEFAULT_USER", 0)).getPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val profileId = headerDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            headerProfilePreferences = OTProfilePreferences(requestContext, headerDefaultPreferences, profileId)
                            headerMultiProfile = true
                        }
                        val headerPreferences = if (CMPFlags.isCmpEnabled && headerMultiProfile) headerActivePreferences
                        else if (headerMultiProfile) headerProfilePreferences
                        else headerDefaultPreferences
                        headerPreferences!!.getBoolean("OT_CMP_ADD_RENAME_HEADER", false)

                        // Request the vendor's device storage disclosure
                        val response = arrayOfNulls<JSONObject>(1)
                        OTLogger.log("OTCMP", Log.DEBUG, "IAB Vendor Disclosure API called ")
                        // Retrofit with the scalars converter delivers the disclosure response as
                        // a plain string. enqueue sends the call off the calling thread and
                        // returns at once, so the disclosure list is filled later through
                        // DisclosureResponseCallback, after bindVendorData has finished.
                        Retrofit.Builder()
                            .baseUrl("https://mobile-data.onetrust.io")
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .client(OkHttpClient.Builder().build())
                            .build()
                            .create(VendorDisclosureApi::class.java)
                            .getVendorDisclosure(storageDisclosureUrl)
                            .enqueue(DisclosureResponseCallback(response, disclosureCallback))
                    }
                } else {
                    // Hides the disclosure block as a whole, label and list included.
                    disclosureLyt.visibility = RelativeLayout.GONE
                }
                // The dataRetention object is passed on, so the purpose and special purpose
                // adapters can receive retention data for each item.
                setupSections(maxRetention)
                vendorData?.apply {
                    // The retention line appears only when showDataRetention is on and
                    // stdRetention is a non-empty, non-negative integer string. Example:
                    // stdRetention 30 shows standardRetentionText followed by (30 and daysText in
                    // brackets. A non-numeric value makes toInt throw NumberFormatException, which
                    // onCreateView's catch reports.
                    if (showDataRetention) {
                        retentionTitle.text = retentionTitleText
                        ViewCompat.setAccessibilityHeading(retentionTitle, true)
                        if (maxRetention != null && maxRetention.has("stdRetention") &&
                            !CommonUtils.isNullOrEmpty(maxRetention.getString("stdRetention"))
                        ) {
                            val maxRetAge: String? = maxRetention.getString("stdRetention")
                            if (!CommonUtils.isNullOrEmpty(maxRetAge) && maxRetAge?.toInt()!! >= 0) {
                                standardRetentionDetail.visibility = TextView.VISIBLE
                                retentionTitle.visibility = TextView.VISIBLE
                                standardRetentionDetail.text =
                                    vendorData?.standardRetentionText + " (" + maxRetAge + " " + vendorData?.daysText + ")"
                            }
                        }
                    }
                }
            }
        }
        // Runs even without arguments. uiModel's property is passed as it is, null included.
        CmpUiHelper.setPoweredByLogo(otPoweredByLogo, otConfiguration, uiModel?.pcUiProperty)
    }

    /**
     * Applies one TextProperty in order: text, non-empty colour, typeface, size and alignment. For
     * the typeface, a custom typeface registered in otConfiguration under fontName wins. Failing
     * that, fontFamily is used with the style from fontStyle. Failing that, TypefaceHelper applies
     * the style alone.
     */
    fun applyTextProperty(
        textView: TextView,
        configurationProperty: TextProperty
    ) {
        textView.run {
            text = configurationProperty.text

            // An empty colour string is skipped, so the view keeps the colour it had. An
            // unparsable one throws from Color.parseColor.
            configurationProperty.textColor?.let {
                if (it.isNotEmpty()) {
                    setTextColor(Color.parseColor(it))
                }
            }
            val fontProperty = configurationProperty.fontProperty
            // let is only used as a scope here. A null or empty fontName skips the lookup in
            // otConfiguration.
            val otTypeFaceMap: Typeface? =
                fontProperty.fontName.let { fontFamily ->
                    if (!CommonUtils.isNullOrEmpty(fontFamily))
                        otConfiguration?.getOtTypeFaceMap(fontFamily)
                    else
                        null
                }

            if (otTypeFaceMap != null) {
                setTypeface(otTypeFaceMap)
            } else {
                // The style comes from FontProperty.getTypefaceStyle for this view, so it is
                // worked out before either fallback uses it.
                val style = FontProperty.getTypefaceStyle(textView, fontProperty.fontStyle)
                if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
                    setTypeface(Typeface.create(fontProperty.fontFamily, style))
                } else {
                    TypefaceHelper.applyStyle(textView, style)
                }
            }
            // The textSize setter works in scaled pixels, so a fontSize of "14" gives 14sp. An
            // empty size keeps the current one, and a non-numeric size throws
            // NumberFormatException.
            fontProperty.fontSize?.takeIf { it.isNotEmpty() }?.let {
                textSize = it.toFloat()
            }
            // Alignment is applied last by TextViewHelper, after the text and font are set.
            TextViewHelper.applyTextAlignment(this, configurationProperty.textAlignment)
        }
    }

    /**
     * Builds up to six lists from arrays in vendorDetails: purposes, legitimate interest purposes,
     * features, special features, special purposes and data declarations. A section becomes
     * visible only when its array has at least one item. Each visible section gets a new vertical
     * LinearLayoutManager with nested scrolling off, so the list scrolls with the content around
     * it. getJSONArray throws when a key is missing, which ends the binding at that section.
     */
    fun setupSections(dataRetention: JSONObject?) {
        textColor = uiProperty?.detailsSummaryDescriptionTextProperty?.textColor
        // The item text colour falls back to black when the description colour is null or empty.
        // For example, an empty string becomes #000000.
        val sectionTextColor = textColor?.takeIf { it.isNotEmpty() } ?: "#000000"

        // Purpose Section
        val purposes = vendorDetails?.getJSONArray("purposes")
        // A null vendorDetails counts as zero items, so every section stays hidden.
        val purposeLength = purposes?.length() ?: 0
        if (purposeLength > 0) {
            purposeTitle.visibility = View.VISIBLE
            vendorData?.purposesTitle?.let {
                purposeTitle.text = it
                ViewCompat.setAccessibilityHeading(purposeTitle, true)
            }
            purposeRv.visibility = View.VISIBLE
            purposeRv.layoutManager = LinearLayoutManager(context)
            purposeRv.isNestedScrollingEnabled = false
            // Only purposes and special purposes receive retention data: the matching object from
            // dataRetention and daysText as the last adapter argument. The other sections pass
            // null for both.
            val vendorPubData: JSONObject? =
                dataRetention?.takeIf { it.has("purposes") }?.getJSONObject("purposes")
            val legalBasis: String = vendorData?.daysText ?: ""
            purposeRv.adapter = vendorDetails?.getJSONArray("purposes")?.let {
                VendorDetailAdapter(
                    it,
                    sectionTextColor,
                    uiProperty,
                    otConfiguration,
                    vendorPubData,
                    legalBasis
                )
            }
        }

        // LegInt purposes
        val legIntPurposes = vendorDetails?.getJSONArray("legIntPurposes")
        // Legitimate interest purposes reuse VendorDetailAdapter with no retention data.
        val legIntPurposesLength = legIntPurposes?.length() ?: 0
        if (legIntPurposesLength > 0) {
            liPurposeTitle.visibility = View.VISIBLE
            vendorData?.legIntPurposesTitle?.let {
                liPurposeTitle.text = it
                ViewCompat.setAccessibilityHeading(liPurposeTitle, true)
            }
            liPurposeRv.visibility = View.VISIBLE
            liPurposeRv.layoutManager = LinearLayoutManager(context)
            liPurposeRv.isNestedScrollingEnabled = false
            liPurposeRv.adapter = vendorDetails?.getJSONArray("legIntPurposes")?.let {
                VendorDetailAdapter(
                    it,
                    sectionTextColor,
                    uiProperty,
                    otConfiguration,
                    null,
                    null,
                    )
            }
        }

        // Features
        val features = vendorDetails?.getJSONArray("features")
        // Features follow the same show-if-not-empty rule and get no retention data.
        val featuresLength = features?.length() ?: 0
        if (featuresLength > 0) {
            featureTitle.visibility = View.VISIBLE
            vendorData?.featuresTitle?.let {
                featureTitle.text = it
                ViewCompat.setAccessibilityHeading(featureTitle, true)
            }
            featureRv.visibility = View.VISIBLE
            featureRv.layoutManager = LinearLayoutManager(context)
            featureRv.isNestedScrollingEnabled = false
            featureRv.adapter = vendorDetails?.getJSONArray("features")?.let {
                VendorDetailAdapter(it, sectionTextColor, uiProperty, otConfiguration, null, null)
            }
        }

        // Special Features
        val specialFeatures = vendorDetails?.getJSONArray("specialFeatures")
        // Special features are built the same way as features, with their own title and list.
        val specialFeaturesLength = specialFeatures?.length() ?: 0
        if (specialFeaturesLength > 0) {
            spFeatureTitle.visibility = View.VISIBLE
            vendorData?.specialFeaturesTitle?.let {
                spFeatureTitle.text = it
                ViewCompat.setAccessibilityHeading(spFeatureTitle, true)
            }
            spFeatureRv.visibility = View.VISIBLE
            spFeatureRv.layoutManager = LinearLayoutManager(context)
            spFeatureRv.isNestedScrollingEnabled = false
            spFeatureRv.adapter =
                vendorDetails?.getJSONArray("specialFeatures")?.let {
                    VendorDetailAdapter(it, sectionTextColor, uiProperty, otConfiguration, null, null)
                }
        }

        // Special Purpose
        val specialPurposes = vendorDetails?.getJSONArray("specialPurposes")
        val specialPurposesLength = specialPurposes?.length() ?: 0
        if (specialPurposesLength > 0) {
            spPurposeTitle.visibility = View.VISIBLE
            vendorData?.specialPurposesTitle?.let {
                spPurposeTitle.text = it
                ViewCompat.setAccessibilityHeading(spPurposeTitle, true)
            }
            spPurposeRv.visibility = View.VISIBLE
            spPurposeRv.layoutManager = LinearLayoutManager(context)
            spPurposeRv.isNestedScrollingEnabled = false
            // The specialPurposes key of dataRetention is looked up only when present. Otherwise
            // the adapter gets null retention data.
            val vendorPubData: JSONObject? =
                dataRetention?.takeIf { it.has("specialPurposes") }?.getJSONObject("specialPurposes")
            val legalBasis: String = vendorData?.daysText ?: ""
            spPurposeRv.adapter =
                vendorDetails?.getJSONArray("specialPurposes")?.let {
                    VendorDetailAdapter(
                        it,
                        sectionTextColor,
                        uiProperty,
                        otConfiguration,
                        vendorPubData,
                        legalBasis
                    )
                }
        }

        // Data Declaration
        val dataDeclaration = vendorDetails?.getJSONArray("dataDeclaration")
        val dataDeclarationLength = dataDeclaration?.length() ?: 0
        if (dataDeclarationLength > 0) {
            // Data declarations use DeclarationAdapter instead of VendorDetailAdapter, with the
            // same black fallback colour and no retention data.
            declarationTitle.text = vendorData?.declarationTitle
            declarationTitle.visibility = View.VISIBLE
            ViewCompat.setAccessibilityHeading(declarationTitle, true)
            declarationRv.visibility = View.VISIBLE
            declarationRv.layoutManager = LinearLayoutManager(context)
            val purposeObj = textColor?.takeIf { it.isNotEmpty() } ?: "#000000"
            declarationRv.adapter =
                vendorDetails?.getJSONArray("dataDeclaration")?.let {
                    DeclarationAdapter(it, purposeObj, uiProperty, otConfiguration, null, null)
                }
            declarationRv.isNestedScrollingEnabled = false
        }
    }
}
