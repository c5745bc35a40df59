/*
 * Shows a titled QR code in a bottom-sheet dialog pinned to the end edge of the screen, full
 * height and a fixed width. Callers set title and qrCodeData, and the companion uiProperty
 * supplies colours and labels, before the view is built. bindViews reads them once from
 * onCreateView. Outside touches and back-press cancel are disabled, so the sheet closes through
 * the D-pad centre key or the back button. onViewCreated adds focus wiring and a spoken
 * announcement only when accessibility is on and the device is a television from the manufacturer
 * matched there.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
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
import android.view.accessibility.AccessibilityManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.DimenIds
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.ResourceDimens
import com.lansano.otpublishers.headless.UI.Helper.TVUtils
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils

internal class QrCodeDialogFragment :
    BottomSheetDialogFragment() {

    companion object {
        /**
         * This is shared by every instance through the companion. It must be set before the dialog
         * is shown, because onStart and bindViews read it and skip styling when it is null.
         */
        internal var uiProperty: PCUIProperty? = null
    }

    /**
     * Captured in onCreate, it shadows Fragment's context property inside this class. While it is
     * null, onCreateView inflates without binding views.
     */
    private var context: Context? = null
    var title: String? = null
    var qrCodeData: String? = null
    /**
     * These are assigned only in bindViews. Reading them before views are bound throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var linearLayout: LinearLayout
    private lateinit var qrLayout: LinearLayout
    private lateinit var subGrpBack: ImageButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, DimenIds.dialogTheme)
        context = super.context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // These settings are applied on show, when the dialog can be cast to BottomSheetDialog.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            if (MobileDataUtils.isFlagEnabled(activity, "OT_PConCreateDialog")) {
                TextViewHelper.applyDialogSettings(requireActivity(), bottomSheetDialog)
            }
            // Neither the back key nor an outside touch cancels the sheet, so only the dismiss()
            // calls in this class close it.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            if (!CommonUtils.isNullOrEmpty(title)) bottomSheetDialog.setTitle(title)
        }
        // The key code is resolved through TVUtils. D-pad centre dismisses and returns true to
        // consume the key. Any other key, or a null event, returns false so default handling
        // continues.
        dialog.setOnKeyListener { _, keyCode, event ->
            val keycode = if (event != null) TVUtils.resolveKeyCode(keyCode, event) else null
            when (keycode) {
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    dismiss()
                    true
                }
                else -> false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Without a captured context the layout is inflated bare and bindViews is skipped. The
        // title, colours, QR image and back listener then stay unset.
        context?.let {
            // When shouldApplyTheme is true, the inflater is cloned with contentTheme so the
            // layout's attributes resolve against that theme.
            val view = if (
                CommonUtils.shouldApplyTheme(it)
            ) {
                inflater
                    .cloneInContext(
                        ContextThemeWrapper(
                            it,
                            DimenIds.contentTheme
                        )
                    )
                    .inflate(
                        LayoutIds.vendorQrcodeLayout,
                        container,
                        false
                    )
            } else {
                inflater
                    .inflate(
                        LayoutIds.vendorQrcodeLayout,
                        container,
                        false
                    )
            }

            // bindViews must run before the click listener is attached, because it is what assigns
            // subGrpBack.
            bindViews(view)
            subGrpBack.setOnClickListener {
                dismiss()
            }
            return view
        }
        return inflater.inflate(LayoutIds.vendorQrcodeLayout, container, false)
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog window exists by then. Gravity END with
        // MATCH_PARENT height gives a full-height panel on the end side, dialogWidth pixels wide.
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.END
                layoutParams.width =
                    resources.getDimensionPixelSize(ResourceDimens.dialogWidth)
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                window.setWindowAnimations(DimenIds.windowAnimation)
                // The window background is black blended with a lightened uiProperty background
                // colour. It is skipped when no background colour is set.
                uiProperty?.backgroundColor?.let {
                    window.decorView.setBackgroundColor(
                        ColorUtils.blendColors(Color.BLACK, TVUtils.getLighterColor(it))
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only when accessibility is on and the device is a television from the matched
        // manufacturer does the QR area join D-pad navigation. The title and the
        // qrCodeAnnouncement text are then spoken.
        context?.let { ctx ->
            val am =
                ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val accessibilityEnabled = am.isEnabled
            if (accessibilityEnabled && (ctx.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                    .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION && Build.MANUFACTURER.equals(
                    "Amazon",
                    ignoreCase = true
                )) {
                // Focus moves down from the back button to qrLayout, which is made focusable so it
                // can accept that focus.
                subGrpBack.nextFocusDownId = qrLayout.id
                qrLayout.isFocusableInTouchMode = true
                qrLayout.isFocusable = true
                AccessibilityUtils.announce(ctx, "$title. ${TVDataUtils.getInstance().accessibilityData.qrCodeAnnouncement}")
            }
        }
    }

    /**
     * Looks up the views and applies the uiProperty colours. Color.parseColor throws
     * IllegalArgumentException for a non-empty string it cannot parse.
     */
    private fun bindViews(view: View) {
        linearLayout = view.findViewById(ViewIds.vendorQrcodeTvLayout)
        qrLayout = view.findViewById(ViewIds.otTvQrcodeLayout)
        val titleTextView = view.findViewById<TextView>(ViewIds.qrcodeTitle)
        val qrcodeImageView = view.findViewById<ImageView>(ViewIds.qrcodeImage)
        subGrpBack = view.findViewById<ImageButton>(ViewIds.tvQrcodeBack)
        titleTextView.text = title
        val buttonProperty = uiProperty?.buttonProperty
        val backgroundColor = buttonProperty?.backgroundColor
        val focusTintColor = uiProperty?.textProperty?.textColor

        // The button property's background colour is applied to the container first and may be
        // overridden below.
        if (!CommonUtils.isNullOrEmpty(backgroundColor)) {
            linearLayout.setBackgroundColor(Color.parseColor(backgroundColor))
        }
        if (!CommonUtils.isNullOrEmpty(focusTintColor)) {
            titleTextView.setTextColor(Color.parseColor(focusTintColor))
        }

        // The QR image is generated only when both the activity and qrCodeData exist, using the
        // fixed colour string and focusTintColor.
        activity?.let { mActivity ->
            qrCodeData?.let {
                OTQRCodeUtils.generateQRCode(it,mActivity,"#00000000",
                    focusTintColor,qrcodeImageView)
            }
        }

        // Runs after the button background colour, so it replaces it when a colour is set.
        uiProperty?.backgroundColor?.let { linearLayout.setBackgroundColor(Color.parseColor(it)) }

        // The unfocused back-button style is applied once, so the button is styled before any
        // focus change happens.
        buttonProperty?.let {
            TVUtils.applyBackButtonFocusStyle(
                false,
                it,
                subGrpBack,
                focusTintColor
            )
        }

        // The style is reapplied on every focus change with the new focus state. It does nothing
        // when there is no button property.
        subGrpBack.setOnFocusChangeListener { view, isFocused ->
            buttonProperty?.let {
                TVUtils.applyBackButtonFocusStyle(
                    isFocused,
                    it,
                    subGrpBack,
                    focusTintColor
                )
            }
        }

        // The back button's content description comes from the aria label and may be set to null.
        subGrpBack.contentDescription = uiProperty?.ariaLabelProperty?.getLabel()

        // Set Container description
        uiProperty?.containerDescription?.let {
            if (it.isNotEmpty()) {
                val accessibilityText = it.replace("<X>", titleTextView.text.toString())

                // This is the same view as qrLayout, looked up again by the same ID.
                view.findViewById<View>(ViewIds.otTvQrcodeLayout).contentDescription =
                    accessibilityText
            }
        }

    }
}
