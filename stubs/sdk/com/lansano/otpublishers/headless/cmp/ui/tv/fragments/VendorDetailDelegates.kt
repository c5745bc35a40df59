// Stand-in for the consent SDK's accessibility delegates of its TV vendor details (TvVendorDetailFragment), installed
// while a screen reader is on: QrCodeDelegate makes a click on the privacy-notice link show its QR code as the select
// key does; ConsentCheckboxDelegate presents the consent card as a checkbox and a click flips the vendor's consent.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class QrCodeDelegate(private val fragment: TvVendorDetailFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action != AccessibilityNodeInfo.ACTION_CLICK) return super.performAccessibilityAction(host, action, args)
        return fragment.onKey(host, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    }
}

class ConsentCheckboxDelegate(private val fragment: TvVendorDetailFragment) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = "android.widget.CheckBox"
        info.isChecked = fragment.consentCheckbox.isChecked
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action != AccessibilityNodeInfo.ACTION_CLICK) return super.performAccessibilityAction(host, action, args)
        fragment.consentEventsEnabled = true
        fragment.consentCheckbox.isChecked = !fragment.consentCheckbox.isChecked
        return true
    }
}
