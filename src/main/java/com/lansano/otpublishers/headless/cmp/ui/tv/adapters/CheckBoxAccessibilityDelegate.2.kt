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

class CheckBoxAccessibilityDelegate(
    val holder: TvListAdapter.ViewHolder,
) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        // Read each time node info is built, so the announced state follows the holder's checkbox.
        info.isChecked = holder.checkBox.isChecked
        // Reporting the widget class makes accessibility services announce the row as a checkbox,
        // though the host view is the row itself.
        info.className = "android.widget.CheckBox"
    }

    override fun performAccessibilityAction(
        host: View,
        action: Int,
        args: Bundle?
    ): Boolean {
        val context = holder.itemView.context
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Toggle on click while accessibility is on, except on Amazon TV devices
        return if (accessibilityManager.isEnabled &&
            ((SystemServiceHelper.getSystemServiceSafely(
                context,
                "context",
                Context.UI_MODE_SERVICE,
                "null cannot be cast to non-null type android.app.UiModeManager"
            ) as UiModeManager).currentModeType != Configuration.UI_MODE_TYPE_TELEVISION ||
                !Build.MANUFACTURER.equals("Amazon", ignoreCase = true)) &&
            action == AccessibilityNodeInfo.ACTION_CLICK
        ) {
            // Returning true marks the click as handled, so the default click path is skipped and
            // the box flips only once.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            true
        } else {
            // Runs when accessibility is off, for any action other than click, or on a
            // television-mode device whose manufacturer matches, leaving handling to the platform.
            super.performAccessibilityAction(host, action, args)
        }
    }
}
