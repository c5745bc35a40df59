/*
 * Routes an accessibility click on the host view to the fragment's consent bottom sheet as button
 * 16, and leaves every other action to the default View handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class ClickCallback16Delegate(private val fragment: TvBannerFragment) :
    View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // When consentBottomSheet is null nothing runs, but true is still returned, so the
                // click is reported as handled.
                fragment.consentBottomSheet?.handleButtonClick(16)
                true
            }

            else -> {
                // For other actions, let the default handler take care of it.
                super.performAccessibilityAction(host, action, args)
            }
        }
    }
}
