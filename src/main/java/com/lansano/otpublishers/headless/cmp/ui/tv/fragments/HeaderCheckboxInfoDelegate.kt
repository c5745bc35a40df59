/*
 * Describes the host view to accessibility services as a checkable CheckBox. The checked state it
 * reports is the inverse of the fragment's headerCheckbox.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class HeaderCheckboxInfoDelegate(private val fragment: CheckboxFragment) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat,
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isCheckable = true
        // headerCheckbox must be set before node info is requested, or !! throws
        // NullPointerException.
        info.isChecked = !fragment.headerCheckbox!!.isChecked
        info.className = "android.widget.CheckBox"
    }
}
