/*
 * Presents the host view to accessibility services as a clickable, checkable checkbox and lets an
 * accessibility click call the dialog's toggleOptIn. Both callbacks recompute the same gate: an
 * accessibility service must be enabled, and the device must not be a television whose
 * manufacturer contains the name checked below. Only when that gate passes is the checked state
 * copied from legIntCheckBox and a click routed to toggleOptIn; otherwise no checked state is set
 * here and clicks go to the default delegate.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo

internal class ToggleAccessibilityDelegate(private val fragment: TvGroupDetailsDialog) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        info.run {
            // Add CLICKABLE capability
            addAction(AccessibilityNodeInfo.ACTION_CLICK)

            // Indicate that this is checkable
            isCheckable = true
            className = "android.widget.CheckBox"
            val context = fragment.appContext!!
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val isTalkBackEnabled = accessibilityManager.isEnabled
            // The device check runs only when a service is enabled; for example, an enabled
            // service on a television with a matching manufacturer gives true, which suppresses
            // the checked state below.
            val isAmazonDevice = isTalkBackEnabled && (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION && Build.MANUFACTURER.contains("Amazon", ignoreCase = true)
            if (isTalkBackEnabled && !isAmazonDevice) {
                isChecked  = fragment.legIntCheckBox!!.isChecked
            }
        }
    }
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val context = fragment.appContext!!
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val isTalkBackEnabled = accessibilityManager.isEnabled
        val isAmazonDevice = isTalkBackEnabled && (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION && Build.MANUFACTURER.contains("Amazon", ignoreCase = true)
        if (isTalkBackEnabled && !isAmazonDevice && action ==  AccessibilityNodeInfo.ACTION_CLICK   ) {
            fragment.toggleOptIn()
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
