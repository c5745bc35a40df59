/*
 * Shows a non-cancelable bottom sheet that lists consent purposes from the UCP UI property, with a
 * save button that records consent and then closes the sheet. onCreate builds the SDK and takes
 * its UcpHandler. onCreateDialog attaches a show listener that sets up the sheet and sends the
 * back key to dismiss. onCreateView inflates and binds the views, fills them from UcpUIProperty,
 * and gives the list an adapter built with the handler and with this fragment as its
 * DismissCallback. onCreate must run before onCreateView, because the adapter needs the handler.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.ColorIds
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.StringIds
import com.lansano.otpublishers.headless.StyleIds
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.UcpHandler
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DismissCallback
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.UIProperty.UcpUIProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CmpUtils
import com.lansano.otpublishers.headless.cmp.ucp.ui.adapters.PurposesAdapter

class PurposesDialogFragment : BottomSheetDialogFragment(), View.OnClickListener, DismissCallback {
    private lateinit var title: TextView
    private lateinit var mainText: TextView
    /**
     * Filled in onCreateView from CmpUtils.getUiProperty. When it is null the texts stay empty and
     * both optional text sections are hidden.
     */
    private var uiProperty: UcpUIProperty? = null
    private var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Set only once the dialog is shown, so a configuration change before that passes null to
     * setupBottomSheet.
     */
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Only its non-null state is read; it decides whether the TextViewHelper calls run.
     */
    private var uiHelper: TextViewHelper? = null
    private var ucpHandler: UcpHandler? = null
    private lateinit var saveConsentPreferences: Button
    private lateinit var mainInfoText: TextView
    private lateinit var closeConsentPref: ImageView
    private var context: Context? = null
    private lateinit var headerDivider: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var otPoweredByLogo: TextView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The PurposesAdapter calls this through the DismissCallback it receives. Only action 1 closes
     * the sheet; every other value is ignored.
     */
    override fun onAction(actionType: Int) {
        if (actionType == 1) dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.save_consent_preferences -> {
                // Relies on the sdk made in onCreate. Consent is saved before the sheet is
                // dismissed.
                sdk!!.saveConsent("UC Preference Center - Confirm")
                dismiss()
            }
            ViewIds.close_cp -> dismiss()
        }
    }

    /**
     * Re-runs the sheet setup so the shown sheet follows the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (uiHelper != null) {
            TextViewHelper.setupBottomSheet(activity, bottomSheet)
        }
    }

    private val configureDialog =
        DialogInterface.OnShowListener {
            bottomSheet = it as BottomSheetDialog
            if (uiHelper != null) {
                TextViewHelper.setupBottomSheet(activity, bottomSheet)
            }
            // With cancel turned off, the key listener below is the only way the back key closes
            // the sheet.
            bottomSheet?.setCancelable(false)
            bottomSheet?.setCanceledOnTouchOutside(false)
            // The back key closes the sheet; all key events are consumed
            bottomSheet?.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Only ACTION_UP closes the sheet, so one press dismisses once rather than on
                    // both the down and up events.
                    dismiss()
                }
                true
            }
        }

    private val onCloseClick = View.OnClickListener { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, along with its sdk and handler, across configuration changes, so
        // the null check below skips making a second SDK.
        retainInstance = true
        context = getContext()
        // Creates an SDK only if none exists yet.
        if (null != context && sdk == null) {
            sdk = OTPublishersHeadlessSDK(context!!)
        }
        // Stays null when there was no context. The adapter is then null and the list shows
        // nothing.
        if (sdk != null) ucpHandler = sdk!!.getUcpHandler()
        uiHelper = TextViewHelper()
        MobileDataUtils.sendPageEvent(this, activity, "OT_UC_PURPOSES")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The BottomSheetDialog can only be configured once it is shown, so that work waits for
        // this listener.
        dialog.setOnShowListener(configureDialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context = getContext()
        context?.let {
            // On tablets the layout is inflated under the SDK theme; phones use the host's theme.
            val viewLowerH = if (CommonUtils.isTablet(it)) {
                inflater.cloneInContext(ContextThemeWrapper(it, StyleIds.sdk_theme))
                    .inflate(LayoutIds.uc_purposes, container, false)
            } else {
                inflater.inflate(LayoutIds.uc_purposes, container, false)
            }
            TextViewHelper.init(it, null)
            bindViews(viewLowerH)
            saveConsentPreferences.setOnClickListener(this)
            // Replaces the onCloseClick listener set in bindViews; both paths end in dismiss.
            closeConsentPref.setOnClickListener(this)
            uiProperty = CmpUtils.getUiProperty(it)
            title.text = uiProperty?.title
            title.setTextColor(Color.DKGRAY)
            val cTitle = uiProperty?.preferencesTitle
            // The section is shown only when show equals "true" ignoring case. For example, "TRUE"
            // shows it, while "yes" or a null cTitle hides it.
            mainText.visibility =
                if (cTitle != null && "true".equals(cTitle.show, ignoreCase = true)) View.VISIBLE else View.GONE
            mainText.text = cTitle?.text
            mainText.setTextColor(Color.DKGRAY)
            if (uiHelper != null) {
                TextViewHelper.setTextProperty(it, mainText, cTitle?.textStyle)
            }
            val bannerMainText = uiProperty?.preferencesDescription
            mainInfoText.visibility =
                if (bannerMainText != null && "true".equals(bannerMainText.show, ignoreCase = true)) View.VISIBLE else View.GONE
            mainInfoText.text = bannerMainText?.text
            mainInfoText.setTextColor(Color.DKGRAY)
            if (uiHelper != null) {
                TextViewHelper.setTextProperty(it, mainInfoText, bannerMainText?.textStyle)
            }
            // The logo needs both a property and showLogo true; with a null property it is hidden.
            otPoweredByLogo.visibility = if (uiProperty != null && uiProperty!!.showLogo) View.VISIBLE else View.GONE
            otPoweredByLogo.text = requireContext().getString(StringIds.powered_by_logo_text)
            // The divider is hidden only for an empty, non-null list; null purposes leave it
            // visible.
            uiProperty?.purposes?.let { header ->
                if (header.isEmpty()) {
                    headerDivider.visibility = View.GONE
                }
            }
            recyclerView.adapter = ucpHandler?.let { handler -> PurposesAdapter(it, uiProperty, this, handler) }
            // The tint and text colours are applied last, after all texts are set.
            saveConsentPreferences.background.setTint(resources.getColor(ColorIds.save_button_background))
            saveConsentPreferences.setTextColor(resources.getColor(ColorIds.save_button_text))
            saveConsentPreferences.text = "Save My Choices"
            return viewLowerH
        }
        // Without a context the layout is returned with no bound views, listeners or content.
        return inflater.inflate(LayoutIds.uc_purposes, container, false)
    }

    private fun bindViews(view: View) {
        // setHasFixedSize tells the list its size does not depend on its items, which lets it skip
        // some layout passes when items change.
        recyclerView = view.findViewById<RecyclerView>(ViewIds.consent_preferences_list).apply {
            setHasFixedSize(true)
            setLayoutManager(LinearLayoutManager(activity))
        }
        title = view.findViewById(ViewIds.title)
        saveConsentPreferences = view.findViewById(ViewIds.save_consent_preferences)
        mainText = view.findViewById(ViewIds.consent_preferences_title)
        mainInfoText = view.findViewById(ViewIds.consent_preferences_description)
        closeConsentPref = view.findViewById(ViewIds.close_cp)
        headerDivider = view.findViewById(ViewIds.header_rv_divider)
        // onCreateView replaces this listener with the fragment itself right after binding.
        closeConsentPref.setOnClickListener(onCloseClick)
        otPoweredByLogo = view.findViewById(ViewIds.view_powered_by_logo)
    }
}
