/*
 * Presents the host view to accessibility services as a checkable CheckBox that mirrors the
 * fragment's consentCheckbox, and toggles that checkbox on an accessibility click. The click is
 * taken over only when accessibility is enabled and the device is not a television from the
 * manufacturer matched in the condition. In every other case, including when the fragment has no
 * host context, the action falls through to the default handler.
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

class ConsentCheckboxDelegate2 (private val fragment: VendorDetailTVFragment) :
    View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo,
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = "android.widget.CheckBox"
        // The checked state is read each time node info is built, so it matches the checkbox at
        // that moment.
        info.isChecked = fragment.consentCheckbox.isChecked
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val mContext = fragment.hostContext
        mContext?.let { ctx ->
            val am =
                ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val accessibilityEnabled = am.isEnabled
            // This is false only when both UI mode is television and the manufacturer matches the
            // literal, ignoring case. For example, a phone from that maker still passes.
            if (accessibilityEnabled && ((ctx.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                    .currentModeType != Configuration.UI_MODE_TYPE_TELEVISION || !Build.MANUFACTURER.equals(
                    "Amazon",
                    ignoreCase = true
                ))) {
                return when (action) {
                    AccessibilityNodeInfo.ACTION_CLICK -> {
                        // checkboxToggled is set first, and then isChecked is inverted. Returning
                        // true marks the click as handled.
                        fragment.checkboxToggled = true
                        fragment.consentCheckbox.isChecked = !fragment.consentCheckbox.isChecked
                        true
                    }

                    else -> {
                        // For other actions, let the default handler take care of it.
                        super.performAccessibilityAction(host, action, args)
                    }
                }
            }
            return super.performAccessibilityAction(host, action, args)
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
