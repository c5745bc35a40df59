/*
 * Turns an accessibility click on the host view into a reload of the banner's preference center
 * data.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class ManagePrefsAccessibilityDelegate(private val fragment: TvBannerFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK,
            -> {
                // Skipped when the banner has no preference center fragment yet, though the click
                // is still reported as handled.
                fragment.preferenceCenterFragment?.loadPreferenceCenterData(true)
                true
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
