/*
 * Runs a TV consent flow inside a full-screen bottom sheet dialog, swapping a banner, a preference
 * center and a vendor list dialog through its child fragment manager. onCreate puts either the
 * banner or the preference center on the child back stack, and the show listener then locks the
 * sheet open at display height. Child screens report presses through handleButtonClick: consent
 * codes save on a background thread and dismiss at once, navigation codes open screens, and code
 * 23 steps back. consentFlowState records the current screen, so the back path knows which event
 * to send and whether to pop or dismiss.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Event.UiEvent
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreference
import com.lansano.otpublishers.headless.Internal.Preferences.OTSingleProfilePreferences
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.StyleIds
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.cmp.CMPFlags
import com.lansano.otpublishers.headless.cmp.api.CmpApiClient
import com.lansano.otpublishers.headless.cmp.api.CmpApiRequest
import java.util.HashMap
import resources.DialogViewIds

class TvConsentBottomSheetFragment : BottomSheetDialogFragment() {
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    var bottomSheetLayout: FrameLayout? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var hostActivity: FragmentActivity? = null
    /**
     * Kept if the caller already set it; onCreate creates one only when this is null and an
     * activity is attached. Several paths dereference it with !!.
     */
    var otPublishersSdk: OTPublishersHeadlessSDK? = null
    /**
     * Passed to every UI event dispatch and to each child screen; showPreferenceCenter requires it
     * non-null, so it must be set before onCreate when currentScreen is not 0.
     */
    var eventListener: EventChannel? = null
    /**
     * Read once in onCreate: 0 starts on the banner, any other value opens the preference center
     * with no banner beneath it. The value is also copied into TVDataUtils.
     */
    var currentScreen = 0
    /**
     * Created in onCreateView, so button handlers and the background save, which call it with !!,
     * must not run before the view exists.
     */
    var eventHelper: TextViewHelper? = null
    /**
     * Holds one of the companion state constants; each navigation path sets it and the back/close
     * branch of handleButtonClick reads it.
     */
    var consentFlowState = DEFAULT_STATE
    /**
     * Null when the flow starts on the preference center, which turns the focus and progress-bar
     * calls on it into no-ops.
     */
    var bannerFragment: TvBannerFragment? = null
    var preferenceCenterFragment: PreferenceCenterListener? = null
    /**
     * Handed to the banner in onCreate, so it must be set before then to reach the banner.
     */
    var otConfiguration: OTConfiguration? = null

    companion object {
        // Values of consentFlowState
        private const val DEFAULT_STATE = 0
        private const val PREFERENCE_PAGE_STATE = 1
        private const val BANNER_VENDORS_LIST = 3
        private const val GOOGLE_VENDORS_LIST = 4
        private const val IAB_VENDORS_LIST = 5
        private const val PURPOSE_VENDOR_LIST = 6

        /**
         * Runs from the show listener, once the dialog's content exists. setupFullHeight sizes the
         * frame first; then the sheet is looked up again by DialogViewIds.bottomSheet, and at
         * least one of the two lookups must find a view or the !! on bottomSheetBehavior throws.
         * The sheet is made non-cancelable, skips its collapsed state and takes the display height
         * as peek height, so it stays fully open until the code dismisses it.
         */
        @JvmStatic
        private fun configureBottomSheet(fragment: TvConsentBottomSheetFragment, di: DialogInterface) {
            val dialog = di as BottomSheetDialog
            fragment.bottomSheetDialog = dialog
            fragment.setupFullHeight(dialog)
            fragment.bottomSheetLayout = fragment.bottomSheetDialog!!.findViewById(DialogViewIds.bottomSheet)
            fragment.bottomSheetLayout?.let {
                fragment.bottomSheetBehavior = BottomSheetBehavior.from(it)
            }
            fragment.bottomSheetDialog!!.setCancelable(false)
            fragment.bottomSheetDialog!!.setCanceledOnTouchOutside(false)
            fragment.bottomSheetBehavior!!.skipCollapsed = true
            fragment.bottomSheetBehavior!!.isFitToContents = false
            val behavior = fragment.bottomSheetBehavior!!
            val displayMetrics = DisplayMetrics()
            // Without an activity the metrics stay at zero, so the peek height becomes 0.
            if (fragment.activity != null) {
                fragment.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            } else {
                OTLogger.log("OneTrust", 6, "TV: getActivity() returned null")
            }
            val windowHeight = displayMetrics.heightPixels
            behavior.peekHeight = windowHeight.toInt()
            // Returning false leaves every key to the dialog's default handling; with cancelable
            // turned off, a Back press does not cancel the dialog, so closing goes through code 23
            // or a consent button.
            fragment.bottomSheetDialog!!.setOnKeyListener { dialogInterface, keyCode, event ->
                ignoreKeyEvent(dialogInterface, keyCode, event)
            }
        }

        /**
         * Runs on the worker thread started by saveConsentAndDismiss. Consent is saved first, then
         * the moveEvent event, then event 17 carrying the interaction type, so listeners hear both
         * only after the save call returns. For example, button 11 arrives here as moveEvent 3
         * with "Banner - Allow All".
         */
        @JvmStatic
        private fun saveConsentInBackground(fragment: TvConsentBottomSheetFragment, interactionType: String, moveEvent: Int) {
            OTLogger.log("OneTrust", 4, "Saving Consent on BG thread")
            fragment.otPublishersSdk!!.saveConsent(interactionType)
            val uiEvent = UiEvent(moveEvent)
            fragment.eventHelper!!.dispatchEvent(uiEvent, fragment.eventListener)
            val uiClose = UiEvent(17)
            uiClose.interactionType = interactionType
            fragment.eventHelper?.dispatchEvent(uiClose, fragment.eventListener)
        }

        // Key events are not consumed by the dialog.
        @JvmStatic
        private fun ignoreKeyEvent(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return false
        }
    }


    /**
     * Records which control should take focus in the banner's arguments. Nothing happens when
     * there is no banner or it has no arguments, which also keeps requireArguments from throwing.
     * onCreate writes 0, the preference center path 1 and the banner vendor list path 2.
     */
    private fun saveFocusedButton(focusedId: Int) {
        if (bannerFragment?.arguments == null) return
        bannerFragment?.requireArguments()
            ?.putInt("OT_TV_FOCUSED_BTN", focusedId)
    }

    /**
     * Pushes the preference center as entry "OT_PC" on top of the child back stack, so when the
     * banner is underneath, a later pop by code 23 brings it back. eventListener and
     * otPublishersSdk must be non-null.
     */
    private fun showPreferenceCenter() {
        consentFlowState = PREFERENCE_PAGE_STATE
        val listener = eventListener!!
        val sdk = otPublishersSdk!!
        val otPcUI = PreferenceCenterListener().let {
            it.arguments = Bundle().apply {
                putString(
                    "TV_PC_CONTENT",
                    "OT_PC"
                )
            }
            it.eventListener = listener
            it.actionListener = this@TvConsentBottomSheetFragment
            it.otPublishersHeadlessSDK = sdk
            it
        }
        preferenceCenterFragment = otPcUI
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, otPcUI)
            .addToBackStack("OT_PC")
            .commit()
    }

    /**
     * Each check is independent and the codes are distinct, so a code runs at most one branch and
     * unlisted codes do nothing. Consent codes map to an event type and an interaction name; for
     * example, 22 saves with event 9 and "Preference Center - Reject All", while 13 and 16 share
     * event 2. Code 15 goes through loadPreferenceCenterData, which may fetch data before showing
     * the vendor list, whereas 17 and 18 open the IAB or Google list at once.
     */
    fun handleButtonClick(buttonType: Int) {
        if (buttonType == 14) saveConsentAndDismiss(
            10,
            "Preference Center - Confirm"
        )
        if (buttonType == 11) saveConsentAndDismiss(
            3,
            "Banner - Allow All"
        )
        if (buttonType == 12) saveConsentAndDismiss(
            4,
            "Banner - Reject All"
        )
        if (buttonType == 21) saveConsentAndDismiss(
            8,
            "Preference Center - Allow All"
        )
        if (buttonType == 22) saveConsentAndDismiss(
            9,
            "Preference Center - Reject All"
        )
        if (buttonType == 13) saveConsentAndDismiss(
            2,
            "Banner - Close"
        )
        if (buttonType == 16) saveConsentAndDismiss(
            2,
            "Banner - Continue Without Accepting"
        )
        if (buttonType == 15) {
            consentFlowState = BANNER_VENDORS_LIST
            saveFocusedButton(2)
            loadPreferenceCenterData(false)
        }
        if (buttonType == 17) {
            consentFlowState = IAB_VENDORS_LIST
            showVendorList(null, false, false)
        }
        if (buttonType == 18) {
            consentFlowState = GOOGLE_VENDORS_LIST
            showVendorList(null, false, true)
        }
        if (buttonType == 32) saveConsentAndDismiss(
            20,
            "VendorList - Reject All"
        )
        if (buttonType == 31) saveConsentAndDismiss(
            19,
            "VendorList - Allow All"
        )
        if (buttonType == 33) saveConsentAndDismiss(
            14,
            "VendorList - Confirm"
        )
        // Back/close. The state checks run in order and each one can change consentFlowState. For
        // example, GOOGLE_VENDORS_LIST sets PREFERENCE_PAGE_STATE, and the later checks no longer
        // match it. The banner state, and the banner's vendor list (a dialog that is not on the back
        // stack, so it is dismissed instead), set moveTo to "Banner - Close", which skips both the
        // pop and the dismiss below.
        if (buttonType == 23) {
            var moveTo = "Preference Center - Close"
            if (consentFlowState == DEFAULT_STATE) {
                eventHelper!!.dispatchEvent(UiEvent(2), eventListener)
                moveTo = "Banner - Close"
            }
            if (consentFlowState == PREFERENCE_PAGE_STATE) {
                eventHelper!!.dispatchEvent(UiEvent(6), eventListener)
                consentFlowState = DEFAULT_STATE
            }
            if (consentFlowState == BANNER_VENDORS_LIST) {
                eventHelper!!.dispatchEvent(UiEvent(13), eventListener)
                (childFragmentManager.findFragmentByTag("OT_VENDOR_LIST") as? DialogFragment)?.dismiss()
                moveTo = "Banner - Close"
                consentFlowState = DEFAULT_STATE
            }
            if (consentFlowState == GOOGLE_VENDORS_LIST || IAB_VENDORS_LIST == consentFlowState) {
                eventHelper!!.dispatchEvent(UiEvent(13), eventListener)
                consentFlowState = PREFERENCE_PAGE_STATE
            }
            if (consentFlowState == PURPOSE_VENDOR_LIST) {
                eventHelper!!.dispatchEvent(UiEvent(26), eventListener)
                consentFlowState = PREFERENCE_PAGE_STATE
            }
            // popBackStack only enqueues the pop, so the count checked next still includes the
            // entry being removed.
            if ("Banner - Close" != moveTo) {
                childFragmentManager.popBackStack()
            }
            // A count of 1 means the popped entry was the only one. Example: the flow started on
            // the preference center, so the stack is ["OT_PC"] and the state is
            // PREFERENCE_PAGE_STATE; the pop is queued, the count is 1, event 17 goes out with
            // "Preference Center - Close", and the sheet dismisses. With ["OT_BANNER", "OT_PC"]
            // the count is 2, and the banner returns instead.
            if (childFragmentManager.backStackEntryCount <= 1) {
                if (moveTo != "Banner - Close") {
                    val uiClose = UiEvent(17)
                    uiClose.interactionType = moveTo
                    eventHelper?.dispatchEvent(uiClose, eventListener)
                    dismiss()
                }
            }
        }
        if (buttonType == 42) saveConsentAndDismiss(
            22,
            "SDKList - Reject All"
        )
        if (buttonType == 41) saveConsentAndDismiss(
            21,
            "SDKList - Allow All"
        )
        if (buttonType == 43) saveConsentAndDismiss(
            23,
            "SDKList - Confirm"
        )
    }

    /**
     * The display height can change with the configuration, so the frame height is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupFullHeight(bottomSheetDialog)
    }

    /**
     * Builds the first screen. The SDK is created only if the caller did not supply one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity
        if (hostActivity != null && otPublishersSdk == null) otPublishersSdk = OTPublishersHeadlessSDK(requireContext())
        val preferenceTVCenterUIFragment: TvBannerFragment
        MobileDataUtils.registerFragment(this, activity, "OT_TV_CONTAINER")
        // Only 0 starts on the banner; any other value goes straight to the preference center and
        // leaves bannerFragment null.
        if (currentScreen == 0) {
            consentFlowState = DEFAULT_STATE
            val configuration = otConfiguration
            preferenceTVCenterUIFragment = TvBannerFragment().let {
                it.arguments = Bundle().apply {
                    putString(
                        "OTBannerTVFragment",
                        "OT_BANNER"
                    )
                }
                it.actionListener = this@TvConsentBottomSheetFragment
                it.otConfiguration = configuration
                it
            }
            bannerFragment = preferenceTVCenterUIFragment
            val uiFragmentManager = childFragmentManager.beginTransaction()
            // Must follow the assignment to bannerFragment above, or saveFocusedButton would find
            // no banner and skip the write.
            saveFocusedButton(0)
            uiFragmentManager.replace(ViewIds.fragmentContainer, preferenceTVCenterUIFragment)
                .addToBackStack("OT_BANNER")
                .commit()
        } else {
            showPreferenceCenter()
        }
        // Shares the starting screen through the TVDataUtils instance, whichever branch ran.
        val manager = TVDataUtils.getInstance()
        manager.currentScreen = currentScreen
    }

    /**
     * The dialog's content view is not set yet at this point, so lookups of the sheet views wait
     * for the show listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di -> configureBottomSheet(this, di) }
        return dialog
    }

    /**
     * Creates eventHelper, so event dispatches are possible only from here on. The container is
     * inflated with the TV theme when CommonUtils asks for an override.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        eventHelper = TextViewHelper()
        val context = requireContext()
        return if (CommonUtils.shouldUseThemeOverride(context)) {
            inflater.cloneInContext(ContextThemeWrapper(context, StyleIds.tvTheme)).inflate(
                LayoutIds.tvContainerLayout,
                container,
                false
            )
        } else inflater.inflate(LayoutIds.tvContainerLayout, container, false)
    }

    /**
     * Dismisses at once without waiting for the save. The worker thread keeps a reference to this
     * fragment and reads otPublishersSdk, eventHelper and eventListener after dismissal.
     * clickedButton becomes the event type; for example, button 12 passes 4 with "Banner - Reject
     * All".
     */
    private fun saveConsentAndDismiss(clickedButton: Int, moveTo: String) {
        val runnable = Runnable { saveConsentInBackground(this@TvConsentBottomSheetFragment, moveTo, clickedButton) }
        Thread(runnable).start()
        dismiss()
    }

    /**
     * When no dialog is passed and an activity is attached, a new BottomSheetDialog is created
     * only to look up the frame, so one of the two is required for the !! to pass. If
     * ViewIds.bottomSheetFrame is found, the frame takes the full display height, a transparent
     * background and the expanded state, and bottomSheetLayout and bottomSheetBehavior point at
     * it.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog?) {
        var dialog = bottomSheetDialog
        if (activity != null && dialog == null) {
            OTLogger.log("OTTV", 3, "setupFullHeight: null instance found, recreating bottomSheetDialog")
            dialog = BottomSheetDialog(requireActivity())
        }
        bottomSheetLayout = dialog!!.findViewById(ViewIds.bottomSheetFrame)
        bottomSheetLayout?.let { frmLayout ->
            bottomSheetBehavior = BottomSheetBehavior.from(frmLayout)
            val layoutParams = frmLayout.layoutParams
            val displayMetrics = DisplayMetrics()
            if (activity != null) {
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            } else {
                OTLogger.log("OneTrust", 6, "TV: getActivity() returned null")
            }
            val windowHeight = displayMetrics.heightPixels
            layoutParams?.height = windowHeight.toInt()
            frmLayout.layoutParams = layoutParams
            frmLayout.setBackgroundColor(Color.TRANSPARENT)
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Event 12 is sent before the SDK check, so it goes out even when no SDK is set and nothing is
     * shown. The list opens as a dialog tagged "OT_VENDOR_LIST" rather than as a back stack entry,
     * which is why code 23 finds it by tag to dismiss it. purposeMap and isOTListPurpose apply
     * only with a non-null map, and the type defaults to "iab".
     */
    private fun showVendorList(
        purposeMap: HashMap<*, *>?,
        isOTListPurpose: Boolean,
        isGoogleVendors: Boolean
    ) {
        eventHelper?.dispatchEvent(UiEvent(12), eventListener)
        otPublishersSdk?.let {
            VendorListTVFragment().let { vendorsFragment ->
                vendorsFragment.arguments = Bundle().apply {
                    putString(
                        "TV_PC_CONTENT",
                        "OT_VENDOR_LIST"
                    )
                }
                vendorsFragment.eventListener = eventListener
                vendorsFragment.actionListener = this@TvConsentBottomSheetFragment
                vendorsFragment.otPublishersHeadlessSDK = it
                vendorsFragment.otVendorUtils = it.getOtVendorUtils()
                purposeMap?.let { purpMap ->
                    vendorsFragment.isOTListPurpose = isOTListPurpose
                    vendorsFragment.purposeMap = purpMap
                }
                vendorsFragment.vendorListType = "iab"
                if (isGoogleVendors) vendorsFragment.vendorListType = "google"
                vendorsFragment.show(childFragmentManager, "OT_VENDOR_LIST")
            }
        }
    }

    /**
     * Shows the preference center when isPCFlow is true, otherwise the IAB vendor list, and
     * fetches data first when CMPFlags says it is required. The fetch is bound to
     * viewLifecycleOwner, so this must run while the view exists. Success clears the
     * fetch-required flag before navigating. Failure only hides the progress bar and logs, so
     * nothing opens and consentFlowState keeps the value the caller set.
     */
    internal fun loadPreferenceCenterData(isPCFlow: Boolean) {
        val context = requireContext()
        if (CMPFlags.isPcDataFetchRequired(context)) {
            val ctaCallback = object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    hostActivity?.let {
                        val prefs: SharedPreferences = it.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )
                        val useCmpStorage = CMPFlags.useCmpStorage
                        var isMultiProfileEnabled = false
                        var defPrefs: SharedPreferences? = null
                        var singlePrefs: SharedPreferences? = null
                        // Picks the preferences that hold the fetch flag. With CMP storage and
                        // multi-profile on, it uses the active profile's ActiveProfilePreferences.
                        // Otherwise, if the flag store for the current mode enables multi-profile,
                        // it uses OTSingleProfilePreferences, and failing that the default CMP
                        // user file. Example: useCmpStorage false with multi-profile on in
                        // "OTT_DEFAULT_USER" selects singlePrefs.
                        if (useCmpStorage && MultiProfileHelper.getBooleanFlag(
                                false,
                                OTSharedPreference(it, ".OT_CMP_DEFAULT_USER", 0).sharedPreferences,
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            isMultiProfileEnabled = true
                            val activeProfileID = prefs.getString(
                                "OT_ACTIVE_PROFILE_ID",
                                ""
                            )
                            OTLogger.log(
                                "OTCMP",
                                3,
                                "activeprofileId = $activeProfileID"
                            )
                            defPrefs = ActiveProfilePreferences(it, prefs, activeProfileID)
                        } else {
                            val mustConsentPreference = (if (CMPFlags.useCmpStorage) OTSharedPreference(
                                it,
                                ".OT_CMP_DEFAULT_USER",
                                0
                            ) else OTSharedPreference(
                                it,
                                "OTT_DEFAULT_USER",
                                0
                            )).sharedPreferences
                            if (MultiProfileHelper.getBooleanFlag(false, mustConsentPreference, "OT_ENABLE_MULTI_PROFILE")) {
                                isMultiProfileEnabled = true
                                val activeProfileId = prefs.getString(
                                    "OT_ACTIVE_PROFILE_ID",
                                    ""
                                )
                                singlePrefs = OTSingleProfilePreferences(it, prefs, activeProfileId)
                            }
                        }
                        // defPrefs is set only in the first branch and singlePrefs only in the
                        // second, matching the conditions tested here.
                        val spToBeEdited =
                            if (CMPFlags.useCmpStorage && isMultiProfileEnabled) defPrefs else if (isMultiProfileEnabled) singlePrefs else prefs
                        spToBeEdited!!.edit().apply {
                            putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)
                            apply()
                        }
                    }
                    bannerFragment?.hideProgressBar()
                    if (isPCFlow) {
                        // Display reason 210 travels with event 5 before the preference center is
                        // pushed, and focus index 1 is recorded after it.
                        val otUiDisplayReason = OTUIDisplayReason(
                            210,
                            OTUIDisplayReason.getResponseMessage(210)
                        )
                        val uiEvent = UiEvent(5)
                        uiEvent.displayReason = otUiDisplayReason
                        eventHelper?.dispatchEvent(uiEvent, eventListener)
                        showPreferenceCenter()
                        saveFocusedButton(1)
                    } else {
                        showVendorList(null, false, false)
                    }
                }

                override fun onFailure(e: OTResponse) {
                    bannerFragment?.hideProgressBar()
                    OTLogger.log("OTCMP", 6, "Failed to fetch PC Data : $e")
                }
            }
            // The progress bar stays visible until one of the callbacks hides it; with no banner,
            // nothing is shown.
            bannerFragment?.progressBar?.visibility = View.VISIBLE
            val client = CmpApiClient(context)
            client.fetchData(
                context,
                viewLifecycleOwner,
                CmpApiRequest(
                    client,
                    CMPFlags.environment,
                    otPublishersSdk,
                    ctaCallback
                )
            )
        } else {
            // Same navigation as the success callback, without the flag update or the progress
            // bar.
            if (isPCFlow) {
                val message: String = OTUIDisplayReason.getResponseMessage(
                    210
                )
                val otUIDisplayReason = OTUIDisplayReason(
                    210,
                    message
                )
                val uiEvent = UiEvent(5)
                uiEvent.displayReason = otUIDisplayReason
                eventHelper?.dispatchEvent(uiEvent, eventListener)
                showPreferenceCenter()
                saveFocusedButton(1)
            } else {
                showVendorList(null, false, false)
            }
        }
    }
}
