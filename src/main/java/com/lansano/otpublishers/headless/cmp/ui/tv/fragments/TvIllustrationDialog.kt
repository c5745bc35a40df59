/*
 * Shows a bottom-sheet dialog that lists the illustrations of one group, styled from a
 * PcDataModel. The caller sets pcDataModel and groupObject before the view is created, because
 * onCreateView binds the views and then calls bindContent once; values set later are not shown
 * until the view is rebuilt. bindContent fills the title and group name, applies sizes and colors,
 * and hands the group's iabIllustrations array to showIllustrations, which installs a
 * TVIllustrationAdapter on the list. onStart pins the window to the end edge with a fixed width,
 * and the back key or the back button dismisses it.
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
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.DimenIds
import com.lansano.otpublishers.headless.LayoutIds
import com.lansano.otpublishers.headless.StyleIds
import com.lansano.otpublishers.headless.ViewIds
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Helper.OTErrorLogger
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.TVGroupListAdapter
import com.lansano.otpublishers.headless.UI.TVUI.adapter.TVIllustrationAdapter
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcDataModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class TvIllustrationDialog : BottomSheetDialogFragment(),
    TVGroupListAdapter.ItemListener,
    View.OnFocusChangeListener {

    /**
     * Supplies the title, colors and back button styling; when null, bindContent and
     * showIllustrations skip all styling and no adapter is installed.
     */
    var pcDataModel: PcDataModel? = null
    /**
     * Read for its groupName text and its optional iabIllustrations array; the group name is shown
     * only when pcDataModel is also set.
     */
    var groupObject: JSONObject? = null
    /**
     * Bound in onCreateView; touching these views before that throws an uninitialized-property
     * error.
     */
    lateinit var tvCategoryName: TextView
    lateinit var tvCategoryDesc: TextView
    lateinit var subGrpList: RecyclerView
    lateinit var grpDetailLyt: LinearLayout
    lateinit var subGrpBack: ImageButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created to take effect.
        setStyle(STYLE_NORMAL, StyleIds.dialog_style)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs each time the dialog appears; the setupDialog call depends on the
            // OT_PConCreateDialog config flag.
            setOnShowListener {
                val dialog = it as BottomSheetDialog
                if (MobileDataUtils.isConfigEnabled(
                        activity,
                        "OT_PConCreateDialog"
                    )) {
                    TextViewHelper.setupDialog(requireActivity(), dialog)
                }
                // Being non-cancelable stops outside touches and the default back handling from
                // closing the sheet, so closing goes through the key listener or the back button.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
            // Acting only on ACTION_UP lets the matching ACTION_DOWN pass unhandled and dismisses
            // once per press on release; other keys return false.
            setOnKeyListener { dialogInterface, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    this@TvIllustrationDialog.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout three ways: through a theme-overlay wrapper when
        // CommonUtils.shouldApplyTheme allows it, plainly otherwise, and plainly when the fragment
        // has no context.
        return (context?.let {
            (if (CommonUtils.shouldApplyTheme(it)) {
                inflater
                    .cloneInContext(ContextThemeWrapper(it, StyleIds.theme_overlay))
                    .inflate(LayoutIds.illustration_fragment, container, false)
            } else {
                inflater
                    .inflate(LayoutIds.illustration_fragment, container, false)
            })
        }
            ?: inflater
                .inflate(LayoutIds.illustration_fragment, container, false)).apply {
            tvCategoryName = findViewById(ViewIds.tv_category_title)
            tvCategoryDesc = findViewById(ViewIds.subgroup_list_title)
            subGrpList = findViewById(ViewIds.tv_subgroup_list)
            grpDetailLyt = findViewById(ViewIds.tv_grp_detail_lyt)
            subGrpBack = findViewById(ViewIds.illustration_sub_grp_back)
            // Order matters here: the views are looked up first, then the list gets its layout
            // manager, then the back button and content are wired, since bindContent writes to all
            // of these views.
            subGrpList.setHasFixedSize(true)
            subGrpList.layoutManager = LinearLayoutManager(activity)
            setupBackButton()
            bindContent()
        }
    }
    /**
     * Restyles only the back button on focus changes, swapping between its focused and unfocused
     * looks.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view.id == ViewIds.illustration_sub_grp_back) {
            pcDataModel?.let {
                // Falls back to #E8E8E8 when the default text color is null or empty; a value such
                // as #FFFFFF is used as is.
                val bfColor = it.pcUIProperty.defaultTextProperty.textColor?.ifEmpty { "#E8E8E8" } ?: "#E8E8E8"
                ButtonPropertyHelper.applyBackButtonStyle(hasFocus, it.pcUIProperty.backButtonProperty, subGrpBack, bfColor)
            }
        }
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                gravity = Gravity.END
                width = resources.getDimensionPixelSize(dialogWidth)
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window.setWindowAnimations(StyleIds.window_animation)
            pcDataModel?.let {
                // Nothing is painted when pcDataModel or its backgroundColor is null; the
                // normalized string goes to Color.parseColor, which throws on text it cannot
                // parse.
                val backgroungColor = it.pcUIProperty.backgroundColor?.let { color -> ButtonPropertyHelper.normalizeColor(color) }
                backgroungColor?.let { color -> window.decorView.setBackgroundColor(Color.parseColor(color)) }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requireContext = requireContext()
        val accessibilityManager = requireContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager
        val isTalkBackEnabled = accessibilityManager.isEnabled
        // The group name becomes focusable only when an accessibility service is on and the device
        // is a television whose manufacturer contains the checked name, so focus navigation can
        // land on it there; elsewhere it stays as inflated.
        if (isTalkBackEnabled) {
            val uiModeManager = requireContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val isTelevisionDevice = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
            val isAmazonDevice = isTelevisionDevice && Build.MANUFACTURER.contains("Amazon", ignoreCase = true)
            if (isAmazonDevice){
                tvCategoryDesc.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                }
            }
        }
    }
    companion object {
        /**
         * Dimension resource id read in onStart for the window width.
         */
        private val dialogWidth = DimenIds.illustration_dialog_width
        /**
         * Click handler installed on the back button by setupBackButton.
         */
        private fun onCloseClick(dialog: TvIllustrationDialog, view: View) {
            dialog.dismiss()
        }
    }

    private fun bindContent() {
        pcDataModel?.also {
            requireContext().also { ctx ->
                TextViewHelper.setText(
                    ctx,
                    tvCategoryName,
                    it.title
                )
                // Marking both texts as accessibility headings lets screen-reader heading
                // navigation reach them.
                ViewCompat.setAccessibilityHeading(tvCategoryName, true)
            }
            groupObject?.also { groupInfo ->
                requireContext().also { ctx ->
                    TextViewHelper.setText(
                        ctx,
                        tvCategoryDesc,
                        groupInfo.optString("groupName")
                    )
                    ViewCompat.setAccessibilityHeading(tvCategoryDesc, true)
                }
            }
        }
        // The back button is shown only when pcDataModel exists, with its spoken label taken from
        // the back button accessibility settings.
        pcDataModel?.apply {
            subGrpBack.visibility = View.VISIBLE
            subGrpBack.contentDescription = pcUIProperty.backButtonAccessibility.contentDescription()
        }
        pcDataModel?.apply {
            val bfColor = pcUIProperty.defaultTextProperty.textColor?.ifEmpty { "#E8E8E8" } ?: "#E8E8E8"
            val summaryTitle = pcUIProperty.summaryTitleTextProperty
            val purposeTitle = pcUIProperty.purposeTitleTextProperty
            val backIcon = pcUIProperty.backButtonProperty
            // Font sizes arrive as strings: "18" becomes 18f, which TextView.setTextSize treats as
            // sp; a null or empty value keeps the layout's size.
            summaryTitle.fontProperty.fontSize
                ?.takeIf { !CommonUtils.isNullOrEmpty(it) }
                ?.toFloat()
                ?.let {
                    tvCategoryName.setTextSize(it)
                }
            purposeTitle.fontProperty.fontSize
                ?.takeIf { !CommonUtils.isNullOrEmpty(it) }
                ?.toFloat()
                ?.let {
                    tvCategoryDesc.setTextSize(it)
                }
            // Each title uses its own textColor when non-empty and bfColor otherwise; for example,
            // an empty purpose title color with no default text color yields #E8E8E8.
            tvCategoryName.setTextColor(Color.parseColor(summaryTitle.textColor.takeIf
                {
                    !CommonUtils.isNullOrEmpty(it)
                } ?: bfColor
            ))
            tvCategoryDesc.setTextColor(
                Color.parseColor(
                    purposeTitle.textColor.takeIf { !CommonUtils.isNullOrEmpty(it) }
                        ?: bfColor
                )
            )
            // Color.GRAY is passed to ColorUtils.getColorOrDefaultColor as the default alongside
            // backgroundColor.
            grpDetailLyt.setBackgroundColor(ColorUtils.getColorOrDefaultColor(Color.GRAY, this.pcUIProperty.backgroundColor))
            // Starts the back button in its unfocused style; onFocusChange switches it later.
            ButtonPropertyHelper.applyBackButtonStyle(
                false,
                backIcon,
                subGrpBack,
                pcUIProperty.defaultTextProperty.textColor?.ifEmpty { "#E8E8E8" } ?: "#E8E8E8"
            )
        }
        // Pressing down from the back button moves focus to the view with id
        // sub_grp_back_next_focus.
        subGrpBack.nextFocusDownId = ViewIds.sub_grp_back_next_focus
        groupObject?.let { group ->
            if (group.has("iabIllustrations")) {
                try {
                    // getJSONArray throws JSONException when the value is not an array; an array
                    // that the JsonUtils check reports as null or empty is skipped, leaving the
                    // list without an adapter.
                    val items = group.getJSONArray("iabIllustrations").takeIf { !JsonUtils.isNullOrEmpty(it) }
                    items?.let {
                        showIllustrations(it)
                    }
                } catch (e: JSONException) {
                    // Parse errors are logged under the TVIllustration tag and end bindContent;
                    // since this is the last step, nothing else is skipped.
                    OTErrorLogger.logError(e, StringBuilder("Error parsing iab illustrations: "), 6, "TVIllustration")
                    return
                }
            }
        }
    }
    /**
     * Runs only with a pcDataModel; the default text color recolors the group name, overriding the
     * purpose title color set in bindContent, and is passed to the adapter, falling back to
     * #E8E8E8 when null.
     */
    private fun showIllustrations(illustrations: JSONArray) {
        pcDataModel?.let { dataModel ->
            val bfColor = dataModel.pcUIProperty.defaultTextProperty.textColor
            val bfTextColor = ColorUtils.getColorOrDefaultColor(Color.GRAY, bfColor)
            tvCategoryDesc.setTextColor(bfTextColor)
            val adapter = TVIllustrationAdapter(
                requireContext(),
                bfColor ?: "#E8E8E8",
                illustrations
            )
            subGrpList.adapter = adapter
        }
    }
    private fun setupBackButton() {
        subGrpBack.apply {
            // The dialog itself is the focus listener, so onFocusChange receives the back button's
            // focus events.
            setOnFocusChangeListener(this@TvIllustrationDialog)
            setOnClickListener { onCloseClick(this@TvIllustrationDialog, it) }
        }
    }
    /**
     * The group list callbacks required by TVGroupListAdapter.ItemListener have no effect in this
     * dialog.
     */
    override fun onItemSelected(groupId: Int) {
    }
    override fun onItemsCleared() {
    }
    override fun onItemToggled(
        groupId: Int,
        isActive: Boolean,
        isLegitimateInterest: Boolean,
    ) {
    }
}
