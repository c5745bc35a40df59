/*
 * A right-side bottom sheet dialog for TV that lists categories as checkboxes through
 * TvCheckboxAdapter and lets the user clear or apply the selection. Applying hands
 * selectedCategories to callback.onFiltersUpdated and dismisses. All colors, texts and button
 * styles come from the static pcProperty and filterProperty in the companion, which need to be set
 * before the views are built; when they are null, styling is skipped or falls back to black. The
 * fragment is the key and focus listener of the apply, clear and back views, restyling them in
 * onFocusChange and dispatching their actions in onKey.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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

import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.UI.Helper.ButtonPropertyHelper
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvDataUtils
import com.lansano.otpublishers.headless.UI.UIProperty.FilterProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.TvCheckboxAdapter

class TvVendorListFilterFragment : BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {

    private lateinit var backIcon: ImageButton

    /**
     * Null when pcProperty is null or when building the adapter threw, so every use goes through a
     * safe call.
     */
    private var filterAdapter: TvCheckboxAdapter? = null

    private lateinit var filterList: RecyclerView
    lateinit var filterTitle: TextView
    private lateinit var btnClear: Button
    private lateinit var btnApply: Button

    /**
     * Receives the chosen categories on apply; when null, apply only dismisses.
     */
    var callback: TvSdkListDialog? = null

    /**
     * Captured in onCreate; when null, onCreateView returns the bare layout without binding any
     * views.
     */
    private var activity: FragmentActivity?= null
    /**
     * This same instance is given to the adapter when the view is built and to onFiltersUpdated on
     * apply, so replacing the reference later does not reach an adapter that already exists.
     */
    private var selectedCategories: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        // Runs before onCreateDialog, so the dialog is created with FilterDialogTheme.
        setStyle(STYLE_NORMAL, R.style.FilterDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // These settings run when the sheet is shown. Because the sheet cannot be cancelled, the
        // Back key only closes it through the key listener below.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            if (MobileDataUtils.isDialogApplicable(getActivity(), OT_PCON_DIALOG)) {
                TextViewHelper.applyDialogTheme(requireActivity(), bottomSheetDialog)
            }
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            bottomSheetDialog.setTitle(filterProperty?.title)
        }

        // Dismissal happens on key up only, so the matching key down does nothing, and the event
        // is consumed.
        dialog.setOnKeyListener { _: DialogInterface, _: Int, keyEvent: KeyEvent ->
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activityContext = activity ?: return inflater.inflate(
            R.layout.fragment_ot_tv_purpose_filter,
            container,
            false
        )

        // For the OT TV theme, inflation goes through a clone of the inflater wrapped in OTTheme,
        // so the layout picks up that theme's attributes.
        val view = if (CommonUtils.isOtTvTheme(activityContext)) {
            val themedContext = ContextThemeWrapper(activityContext, R.style.OTTheme)
            val themedInflater = inflater.cloneInContext(themedContext)
            themedInflater.inflate(R.layout.fragment_ot_tv_purpose_filter, container, false)
        } else {
            inflater.inflate(R.layout.fragment_ot_tv_purpose_filter, container, false)
        }

        filterTitle = view.findViewById(R.id.ot_tv_filter_title)
        filterList = view.findViewById(R.id.ot_tv_filter_list)
        btnClear = view.findViewById(R.id.ot_tv_filter_clear)
        btnApply = view.findViewById(R.id.ot_tv_filter_apply)

        // This initial focus is later moved to the first list row by the layout listener in
        // onViewCreated.
        filterTitle.requestFocus() // Set default focus to filter title
        backIcon = view.findViewById(R.id.tv_vl_filter_back)

        val container = view.findViewById<LinearLayout>(R.id.ot_tv_filter_layout)
        container.setBackgroundColor(
            ColorUtils.parseColorWithDefault(
                Color.BLACK,
                pcProperty?.backgroundColor
            )
        )

        btnApply.setOnKeyListener(this)
        btnClear.setOnKeyListener(this)
        btnApply.onFocusChangeListener = this
        btnClear.onFocusChangeListener = this
        backIcon.setOnKeyListener(this)
        backIcon.onFocusChangeListener = this

        val buttonProperty = pcProperty?.buttonProperty

        // Passing false applies the unfocused style; onFocusChange switches it as focus moves.
        ButtonPropertyHelper.applyButtonStyle(false, btnApply, buttonProperty)
        ButtonPropertyHelper.applyButtonStyle(false, btnClear, buttonProperty)

        val textColor = pcProperty?.textProperty?.textColor
        filterTitle.text = filterProperty?.title
        // Falls back to black when no usable textColor is configured.
        filterTitle.setTextColor(ColorUtils.parseColorWithDefault(Color.BLACK, textColor))
        buttonProperty?.let {
            ButtonPropertyHelper.applyBackIconStyle(
                false,
                it,
                backIcon,
                textColor
            )
        }

        // If fetching the categories or building the adapter fails, the error is logged and the
        // view is still returned, with whatever was set before the failure.
        try {
            btnClear.text = pcProperty?.clearText
            btnApply.text = filterProperty?.buttonProperty?.text()

            filterAdapter = pcProperty?.let {
                val categories =
                    TvDataUtils.getInstance()
                        .getCategories(
                            activity
                        )
                // Shadows the outer textColor and falls back to the hex string for black.
                val textColor = pcProperty?.textProperty?.textColor ?: "#000000"
                TvCheckboxAdapter(
                    categories,
                    textColor,
                    selectedCategories,
                    this,
                    it
                )
            }
            filterList.layoutManager = LinearLayoutManager(activity)
            filterList.adapter = filterAdapter

        } catch (e: Exception) {
            ExceptionLogger.log(
                e,
                StringBuilder("error while populating SDK List fields"),
                Log.ERROR,
                TAG_VENDOR_FILTER
            )
        }
        return view
    }

    /**
     * The view id picks which control to restyle, using the current focus state; the back icon is
     * restyled only when a button property exists.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val buttonProperty = pcProperty?.buttonProperty

        if (view.id == R.id.ot_tv_filter_clear) {
            ButtonPropertyHelper.applyButtonStyle(hasFocus, btnClear, buttonProperty)
        }

        if (view.id == R.id.ot_tv_filter_apply) {
            ButtonPropertyHelper.applyButtonStyle(hasFocus, btnApply, buttonProperty)
        }

        if (view.id == R.id.tv_vl_filter_back) {
            buttonProperty?.let {
                ButtonPropertyHelper.applyBackIconStyle(
                    hasFocus,
                    it,
                    backIcon,
                    pcProperty?.textProperty?.textColor
                )
            }
        }
    }

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {

        // Clear, apply and back each act only when getKeyAction maps the key to 21; any other
        // result lets the checks below run.
        if (view.id == R.id.ot_tv_filter_clear &&
            ButtonPropertyHelper.getKeyAction(keyCode, keyEvent) == 21
        ) {
            // The local selection is replaced and the same empty list is handed to the adapter,
            // so both sides share it and show no selection.
            selectedCategories = ArrayList()
            filterAdapter?.updateList(selectedCategories)
            filterAdapter?.notifyDataSetChanged()
            val clearFilterAnnouncement = pcProperty?.clearFilterAnnouncement
            activity?.let {
                AccessibilityUtils.sendAnnouncement(
                    it, clearFilterAnnouncement ?: ""
                )
            }
            return true
        }

        if (view.id == R.id.ot_tv_filter_apply &&
            ButtonPropertyHelper.getKeyAction(keyCode, keyEvent) == 21
        ) {
            // The callback gets the live list instance rather than a copy.
            callback?.onFiltersUpdated(selectedCategories)
            dismiss()
            return true
        }

        // Back on key up dismisses from any of the three views that use this listener.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            dismiss()
            return true
        }

        if (view.id == R.id.tv_vl_filter_back &&
            ButtonPropertyHelper.getKeyAction(keyCode, keyEvent) == 21
        ) {
            dismiss()
            return true
        }
        // Unhandled keys return false, so they keep their default handling.
        return false
    }

    /**
     * Runs on every start and pins the window to the end edge at full height, with the width taken
     * from the dialogWidth dimension.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        window.attributes = window.attributes.apply {
            gravity = Gravity.END
            width = resources.getDimensionPixelSize(R.dimen.dialogWidth)
            height = WindowManager.LayoutParams.MATCH_PARENT
        }

        window.setWindowAnimations(R.style.FilterDialogAnimation)

        val backgroundColor = pcProperty?.backgroundColor
        // Only a non-empty color is normalized and applied to the decor view; otherwise the window
        // keeps its themed background.
        if (!backgroundColor.isNullOrEmpty()) {
            val normalizedColor =
                ButtonPropertyHelper.normalizeColor(
                    backgroundColor
                )
            window.decorView.setBackgroundColor(Color.parseColor(normalizedColor))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Screen Reader
        val activityContext = activity
        // The accessibility wiring runs when the activity is null or when an accessibility manager
        // is available.
        if (activityContext == null || AccessibilityUtils.getAccessibilityManager(
                activityContext
            ) != null
        ) {
            ViewCompat.setScreenReaderFocusable(filterTitle, true)
            btnApply.accessibilityDelegate = TvApplyAccessibilityDelegate(this)
            btnClear.accessibilityDelegate = TvClearAccessibilityDelegate(this)
            backIcon.contentDescription = pcProperty?.ariaLabel?.label()
            backIcon.accessibilityDelegate = TvBackAccessibilityDelegate(this)


            activity?.let {
                if (AccessibilityUtils.isScreenReaderOn(it)) {
                    // The title and announcement are joined with a period; for example, "Filter"
                    // and "Pick categories" become "Filter. Pick categories".
                    AccessibilityUtils.announce(
                        it, filterTitle.text
                                .toString() + ". " + pcProperty?.announcement
                    )
                }
            }
        }


        // Focus can only move to a row after the RecyclerView has laid out its children, because
        // it has none when the view is created. This overrides the title focus set in
        // onCreateView.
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
                // Remove the listener once the layout is complete to prevent multiple triggers
                filterList.removeOnLayoutChangeListener(this)

                // Check if recyclerView has at least one child to request focus
                if (filterList.childCount > 0) {
                    val firstItem = filterList.getChildAt(0)
                    firstItem.requestFocus()
                }
            }
        })
    }

    companion object {
        private const val TAG_VENDOR_FILTER = "TVVendorListFilter"
        private const val OT_PCON_DIALOG = "OT_PConCreateDialog"
        /**
         * These are static, so every instance of this fragment shares them and the last value
         * assigned wins.
         */
        var pcProperty: PCUIProperty? = null
        var filterProperty: FilterProperty? = null

    }

    /**
     * Only the reference is swapped, so an adapter that already exists keeps the old list. The
     * parameter is non-null, so the let always runs.
     */
    fun setSelectedCategories(updatedPurposes: ArrayList<String>) {
        updatedPurposes?.let {
            selectedCategories = it
        }
    }

}
