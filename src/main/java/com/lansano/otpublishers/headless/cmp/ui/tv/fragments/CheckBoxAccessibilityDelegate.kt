/*
 * Makes a host view announce itself to accessibility services as a checkable checkbox whose
 * checked state mirrors the dialog's consentCheckBox.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class CheckBoxAccessibilityDelegate(private val fragment: TvGroupDetailsDialog) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.apply {
            isCheckable = true
            // Read each time the node is built, so the announced state follows the checkbox.
            isChecked = fragment.consentCheckBox!!.isChecked
            className = "android.widget.CheckBox"
        }
    }
}
