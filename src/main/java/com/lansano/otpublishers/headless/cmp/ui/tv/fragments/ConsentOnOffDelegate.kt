/*
 * Presents the host view to accessibility services as a checkable CheckBox that mirrors the
 * fragment's consentCheckBox, and turns an accessibility click into a consent change. With a
 * single checkbox the click flips the box and saves the new value. In on/off pair mode a click can
 * only switch consent on. Clicks are taken over only when accessibility is enabled and the device
 * is not a television from the manufacturer matched in the condition; otherwise the default
 * handler runs.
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

class ConsentOnOffDelegate (private val fragment: ConsentOnOffFragment) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo,
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = "android.widget.CheckBox"
        info.isChecked = fragment.consentCheckBox.isChecked
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val mContext = fragment.hostContext
        mContext?.let { ctx ->
            val am =
                ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val accessibilityEnabled = am.isEnabled
            // This is false only when UI mode is television and the manufacturer matches the
            // literal, ignoring case. A missing host context also skips this block.
            if (accessibilityEnabled && ((ctx.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                    .currentModeType != Configuration.UI_MODE_TYPE_TELEVISION || !Build.MANUFACTURER.equals(
                    "Amazon",
                    ignoreCase = true
                ))) {
                return when (action) {
                    AccessibilityNodeInfo.ACTION_CLICK -> {
                        // In single mode a checked box becomes unchecked, and saveConsent(false)
                        // is called after the checkbox is updated.
                        if (fragment.isSingleCheckbox) {
                            val isChecked = !fragment.consentCheckBox.isChecked
                            fragment.consentCheckBox.isChecked = isChecked
                            fragment.saveConsent(isChecked)
                        } else {
                            // In pair mode, a click while on is already checked changes nothing
                            // but still returns true. Otherwise consent is saved as true, then on
                            // is checked and off is cleared.
                            if (!fragment.onCheckBox.isChecked) {
                                fragment.saveConsent(true)
                                fragment.onCheckBox.isChecked = true
                                fragment.offCheckBox.isChecked = false
                            }
                        }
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
