/*
 * Makes a checkbox-list row report itself to accessibility services as a checkable CheckBox that
 * carries the holder's checkbox state, and lets their click action toggle that checkbox. The node
 * info is read from holder.checkBox on every query. The click toggle runs only when accessibility
 * is enabled and the device is not a television-mode Amazon device; any other action falls to the
 * default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.UI.TVUI.adapter.SystemServiceHelper

/**
 * The row of a checkbox list (the filter's categories, and the TV lists' rows, TvListAdapter.ViewHolder, under the
 * name CheckBoxAccessibilityDelegate) announced and clicked as a checkbox.
 */
class CheckboxAccessibilityDelegate(val holder: CheckboxViewHolder) :
    View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        // Read fresh on each query, so the state reported matches the latest toggle.
        info.isChecked = holder.checkBox.isChecked
        info.className = "android.widget.CheckBox"
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val context = holder.itemView.context

        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // True exactly when accessibilityManager.isEnabled is true.
        val isScreenReaderEnabled =
            (if (accessibilityManager.isEnabled) accessibilityManager else null) != null

        val uiModeManager = SystemServiceHelper.getSystemServiceSafely(
            context,
            "context",
            Context.UI_MODE_SERVICE,
            "null cannot be cast to non-null type android.app.UiModeManager"
        ) as UiModeManager
        // Needs both television mode and an "Amazon" manufacturer, ignoring case; a television
        // from any other maker gives false.
        val isAndroidTV =
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION && Build.MANUFACTURER.equals(
                "Amazon", ignoreCase = true
            )
        if (isScreenReaderEnabled && !isAndroidTV) {
            return if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                with(holder) {
                    // Flips the state directly; returning true marks the click handled so the
                    // default handling is skipped.
                    checkBox.isChecked = !checkBox.isChecked
                }
                true
            } else {
                super.performAccessibilityAction(host, action, args)
            }
        }
        return super.performAccessibilityAction(host, action, args)
    }
}

/**
 * Lets callers use the CheckBox spelling for the same class.
 */
typealias CheckBoxAccessibilityDelegate = CheckboxAccessibilityDelegate
