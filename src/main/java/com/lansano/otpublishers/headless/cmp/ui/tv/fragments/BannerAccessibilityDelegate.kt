/*
 * Forwards an accessibility click on the host view to the banner's action listener as button code
 * 12, which the consent bottom sheet here saves as "Banner - Reject All"; other actions get
 * default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK

class BannerAccessibilityDelegate(private val bannerFragment: TvBannerFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?) : Boolean {
        when (action) {
            ACTION_CLICK -> {
                bannerFragment.actionListener?.handleButtonClick(12)
                return true
            }
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
