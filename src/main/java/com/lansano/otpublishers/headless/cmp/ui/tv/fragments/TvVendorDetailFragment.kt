/*
 * Shows one vendor's details on a TV consent screen: its name, a privacy-notice link and a consent
 * checkbox inside a focusable card. onCreate keeps the context, and onCreateView inflates the
 * layout, loads the data model and calls bindViews to look up the views and attach listeners. It
 * then fills in the text, colors and initial checkbox state from vendorDetails, so that field must
 * be set before the view is created. Checkbox changes go through updateConsent to the SDK and,
 * when enabled, to uiEventListener as a UI event. onKey and onFocusChange handle remote keys and
 * restyle the card and the link.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.EventChannel
import com.lansano.otpublishers.headless.Internal.Event.UiEvent
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.StyleIds
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.CheckBoxColorHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ScreenUIProperty
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.cmp.CmpUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentDataModel

import java.util.ArrayList

import org.json.JSONObject

/**
 * The fragment is its own key and focus listener for the consent card and the policy link, and
 * tells the two apart by view id.
 */
class TvVendorDetailFragment : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var tvVendorName: TextView
    lateinit var tvPolicyUrl: Button
    lateinit var vendorDetailLyt: RelativeLayout
    lateinit var consentCard: LinearLayout
    lateinit var consentToggleLabel: TextView
    /**
     * Holds the card color derived from the vendor background in onCreateView; it stays null when
     * that background is empty, and onFocusChange then leaves the card background unchanged on
     * blur.
     */
    var cardBackgroundColor: String? = null
    lateinit var consentCheckbox: CheckBox
    lateinit var nestedScrollView: ScrollView
    /**
     * Captured in onCreate; when it is null, onCreateView returns an unbound layout and bindViews
     * skips focus routing.
     */
    var fragmentContext: Context? = null
    var sdk: OTPublishersHeadlessSDK? = null
    var vendorDetails: JSONObject? = null
    /**
     * Receives forwarded key codes through handleListKey from onKey.
     */
    var navigationListener: VendorListTVFragment? = null
    var uiEventListener: EventChannel? = null
    // Whether checkbox changes are reported as UI events
    var consentEventsEnabled = true
    // UI property holders — initialized in onCreateView, accessed across methods
    var vendorUiProperty: ScreenUIProperty? = null
    /**
     * Loaded in onCreateView and read again in onKey for the QR dialog title.
     */
    var vendorData: ConsentDataModel? = null
    /**
     * Filled by bindViews in lookup order and used only there, to set left and right focus targets
     * on every entry.
     */
    val focusableViews = ArrayList<View>()

    companion object {
        @JvmField
        var pcProperty: PCUIProperty? = PCUIProperty()

        private fun updateConsent(
            fragment: TvVendorDetailFragment,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // A missing details object or a blank or whitespace-only id leaves vendorId null or
            // empty, and then nothing is written or sent.
            val vendorId = fragment.vendorDetails?.optString("id")?.trim()

            if (!vendorId.isNullOrEmpty()) {
                // The SDK write happens whatever consentEventsEnabled says; that flag gates only
                // the UI event below.
                fragment.sdk?.updateVendorConsent("google", vendorId, isChecked)
                if (fragment.consentEventsEnabled) {
                    // Event type 15: vendor consent changed
                    val event = UiEvent(15).apply {
                        id = vendorId
                        status = if (isChecked) 1 else 0
                    }
                    val listener = fragment.uiEventListener
                    if (listener != null) {
                        listener.sendEvent(event)
                        // Returning here skips the null-listener log, which is reached only when
                        // no listener is set.
                        return
                    }
                    OTLogger.log(
                        "OneTrust",
                        6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
            }
        }

        // Requests focus first, then sends both focus events, so accessibility services announce
        // the view that now holds focus.
        private fun focusAndAnnounce(view: View) {
            view.requestFocus()
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is kept so that onCreateView, onViewCreated and bindViews can reach system
        // services without calling requireContext.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ctx = fragmentContext
        if (ctx != null) {
            // With theming on, the inflater is cloned with a themed wrapper so that the inflated
            // views pick up the TV style.
            val wrappedInflater = if (CommonUtils.shouldApplyTheme(ctx)) {
                inflater.cloneInContext(ContextThemeWrapper(ctx, StyleIds.tvTheme))
            } else {
                inflater
            }
            val vw = wrappedInflater.inflate(LayoutIds.vendorDetailTvFragment, container, false)
            vendorData = CmpUtils(22, ctx).loadDataModel()
            vendorUiProperty = vendorData?.vendorDetailProperty

            // bindViews must run before any field access below, because it assigns the lateinit
            // views and attaches the checked-change listener.
            bindViews(vw)
            nestedScrollView.isSmoothScrollingEnabled = true
            tvVendorName.text = vendorDetails?.optString("name")
            tvPolicyUrl.text = vendorData?.privacyNoticeText
            consentToggleLabel.text = vendorUiProperty?.consentLabelProperty?.text
            consentCard.visibility = View.VISIBLE
            // Set the initial state without reporting it as a UI event
            consentEventsEnabled = false
            consentCheckbox.isChecked =
                vendorDetails?.optInt("consentStatus") == 1

            // This must come before the pcProperty block, because applyColors there reads the
            // cardBackgroundColor set here. Color.parseColor throws on a malformed string.
            vendorUiProperty?.backgroundColor?.takeIf { it.isNotEmpty() }?.let { bgColor ->
                cardBackgroundColor = ButtonPropertyHelper.deriveCardColor(bgColor)
                vendorDetailLyt.setBackgroundColor(Color.parseColor(bgColor))
            }

            pcProperty?.let { property ->
                property.textProperty.textColor?.takeIf { it.isNotEmpty() }?.let { hex ->
                    tvVendorName.setTextColor(Color.parseColor(hex))
                    tvPolicyUrl.setTextColor(Color.parseColor(hex))
                    // Colors the checkbox tint, the label and the card with the shared text color
                    // and derived card color.
                    applyColors(hex, cardBackgroundColor)
                    // Passing false gives the link its unfocused style; onFocusChange changes it
                    // once focus moves.
                    ButtonPropertyHelper.applyButtonStyle(
                        false,
                        tvPolicyUrl,
                        property.confirmMyChoiceProperty
                    )
                }
            }

            val details = vendorDetails
            // A null vendorDetails, the marker key or an empty object all reach this branch.
            if (details == null || details.has("IS_EMPTY_OBJECT") || details.length() == 0) {
                OTLogger.log("TV", 3, "vendorDetails is empty")
                // This id is the same view bound as vendorDetailLyt, so the whole detail section
                // is hidden while the fragment still returns its root.
                vw.findViewById<View>(ViewIds.vdLinearLytTv).visibility = View.GONE
            }
            return vw
        }
        // Without a context the layout is returned unbound: no views are looked up and no
        // listeners are attached.
        return inflater.inflate(LayoutIds.vendorDetailTvFragment, container, false)
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Key 21 on the consent card toggles the checkbox and reports the change.
        if (v.id == ViewIds.tvVdCardConsent) {
            // Toggling turns events back on first, so this change is reported. This branch does
            // not consume the key: code 21 matches neither of the cases further down, so unless
            // the QR branch also matches, control reaches the final return false.
            if (ButtonPropertyHelper.mapKeyCode(keyCode, event) == 21) {
                consentEventsEnabled = true
                consentCheckbox.isChecked = !consentCheckbox.isChecked
            }
        }

        // Show the privacy notice link as a QR code
        if (v.id == ViewIds.vendorsPrivacyNoticeTv &&
            ButtonPropertyHelper.mapKeyCode(
                keyCode,
                event
            ) == 21
        ) {
            // optString gives an empty string, not null, when policyUrl is absent, so the dialog
            // still opens.
            val policyUrl = vendorDetails?.optString("policyUrl")
            val linkText = vendorData?.privacyNoticeText
            val dialog = QrCodeDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("OTTVQrCode", "QRCode")
                }
                this.qrCodeData = policyUrl
                this.title = linkText
            }
            // The style is set on the dialog class rather than the instance, so it is in place
            // before show runs.
            QrCodeDialogFragment.uiProperty = pcProperty
            dialog.show(childFragmentManager, "QRCode")
            return true
        }

        // Back key is passed to the list fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Only ACTION_UP of the back key is forwarded, as code 24, and it is consumed; a
            // key-down event falls through to the mapping below.
            navigationListener?.handleListKey(24)
            return true
        }

        when (ButtonPropertyHelper.mapKeyCode(keyCode, event)) {
            24 -> {
                navigationListener?.handleListKey(24)
                return true
            }
            22 -> {
                navigationListener?.handleListKey(22)
                return true
            }
        }
        return false
    }

    // Applies focused or unfocused colors to the consent card and the policy link.
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Both branches draw on the shared pcProperty, so a null pcProperty makes the focused
        // colors null and applyColors skips them.
        val uiProperty = pcProperty?.confirmMyChoiceProperty

        if (view.id == ViewIds.tvVdCardConsent) {
            if (hasFocus) {
                applyColors(uiProperty?.focusTextColor, uiProperty?.focusBackgroundColor)
            } else {
                // Unfocused, the card goes back to the text color and derived background used at
                // creation.
                applyColors(
                    pcProperty?.textProperty?.textColor,
                    cardBackgroundColor
                )
            }
        }

        if (view.id == ViewIds.vendorsPrivacyNoticeTv) {
            ButtonPropertyHelper.applyButtonStyle(hasFocus, tvPolicyUrl, uiProperty)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = fragmentContext
        // When accessibility is off, the method returns before the label and delegates are set;
        // without a context, the check is skipped and setup goes ahead.
        if (ctx != null) {
            (ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
                .takeIf { it.isEnabled } ?: return
        }

        // Bind the TalkBack label to the consent checkbox.
        consentToggleLabel.labelFor = consentCheckbox.id

        // Install accessibility delegates for the policy link and the consent card.
        tvPolicyUrl.accessibilityDelegate = QrCodeDelegate(this)
        consentCard.accessibilityDelegate = ConsentCheckboxDelegate(this)
    }

    // Applies the text color to the checkbox and its label, and the background color to the consent card.
    fun applyColors(strTextColor: String?, strSectionBG: String?) {
        // Both states get the same color below, so the tint looks the same whether the box is
        // checked or not.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        // Null or empty strings are skipped one by one, so a call can change only the text color,
        // only the background, or neither.
        strTextColor?.takeIf { it.isNotEmpty() }?.let {
            CheckBoxColorHelper.applyTint(
                states,
                intArrayOf(Color.parseColor(it), Color.parseColor(it)),
                consentCheckbox
            )
            consentToggleLabel.setTextColor(Color.parseColor(it))
        }
        strSectionBG?.takeIf { it.isNotEmpty() }?.let {
            consentCard.setBackgroundColor(Color.parseColor(it))
        }
    }

    fun bindViews(view: View) {
        tvVendorName = view.findViewById(ViewIds.vendorNameTv)
        focusableViews.add(tvVendorName)
        tvPolicyUrl = view.findViewById(ViewIds.vendorsPrivacyNoticeTv)
        focusableViews.add(tvPolicyUrl)
        vendorDetailLyt = view.findViewById(ViewIds.vdLinearLytTv)
        focusableViews.add(vendorDetailLyt)
        consentCard = view.findViewById(ViewIds.tvVdCardConsent)
        focusableViews.add(consentCard)
        consentToggleLabel = view.findViewById(ViewIds.vdConsentLabelTv)
        focusableViews.add(consentToggleLabel)
        consentCheckbox = view.findViewById(ViewIds.tvVdConsentCb)
        focusableViews.add(consentCheckbox)
        nestedScrollView = view.findViewById(ViewIds.bgMain)
        focusableViews.add(nestedScrollView)
        //Check if it is amazon device or not
        val ctx = fragmentContext
        if (ctx != null) {
            // Focus routing below applies only when accessibility is on and the device is either
            // not in TV mode or not made by Amazon. An Amazon TV with accessibility on keeps the
            // default routing.
            val am = (ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
                .takeIf { it.isEnabled }

            if (am != null) {
                val service =
                    ctx.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                if (service.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION || !Build.MANUFACTURER.equals(
                        "Amazon", ignoreCase = true
                    )
                ) {
                    // Route RIGHT from every vendor-detail element to the same target.
                    focusableViews.forEach { it?.nextFocusRightId = ViewIds.rightFocusTarget }

                    // Route LEFT from every vendor-detail element to the same target.
                    focusableViews.forEach { it?.nextFocusLeftId = ViewIds.leftFocusTarget }

                }
            }
        }

        // This listener is attached before onCreateView sets the initial checked state, which is
        // why that step turns consentEventsEnabled off first.
        consentCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateConsent(this, buttonView, isChecked)
        }
        consentCard.setOnKeyListener(this)
        consentCard.setOnFocusChangeListener(this)
        tvPolicyUrl.setOnKeyListener(this)
        tvPolicyUrl.setOnFocusChangeListener(this)
        // Hide views this screen does not use.
        view.findViewById<View>(ViewIds.hiddenInfoView).visibility = View.GONE
        view.findViewById<View>(ViewIds.hiddenCardView).visibility = View.GONE
        view.findViewById<View>(ViewIds.hiddenDetailView).visibility = View.GONE
        view.findViewById<View>(ViewIds.hiddenHeaderView).visibility = View.GONE

        // Keep focus on these views at the bottom and top edges.
        tvPolicyUrl.nextFocusDownId = ViewIds.vendorsPrivacyNoticeTv
        consentCard.nextFocusUpId = ViewIds.tvVdCardConsent
    }

    /**
     * The card is preferred whenever it is visible; the link is used only when it has text, and
     * otherwise nothing is focused.
     */
    fun requestInitialFocus() {
        when {
            consentCard.visibility == View.VISIBLE -> consentCard.requestFocus()
            !CommonUtils.isNullOrEmpty(tvPolicyUrl.text.toString()) -> tvPolicyUrl.requestFocus()
        }
    }

    /**
     * Uses the same target order as requestInitialFocus, but also marks the target important for
     * accessibility and announces it after a 1000 ms delay.
     */
    fun requestFocusDelayed() {
        val target = when {
            consentCard.visibility == View.VISIBLE -> consentCard
            !CommonUtils.isNullOrEmpty(tvPolicyUrl.text.toString()) -> tvPolicyUrl
            else -> null
        } ?: return
        ViewCompat.setImportantForAccessibility(target, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)

        // Focus and announce the target after a delay.
        target.postDelayed({ focusAndAnnounce(target) }, 1000)
    }

}
