/*
 * Maps an accessibility click on the host view to toggleAlphabetFilter for the fragment's
 * filterAlphabetAF view with key "A_F", returning true. All other actions go to the default View
 * handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class FilterAlphabetAFDelegate(private val fragment: VendorListTVFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                fragment.toggleAlphabetFilter(fragment.filterAlphabetAF, "A_F")
                true
            }

            else -> {
                // For other actions, let the default handler take care of it.
                super.performAccessibilityAction(host, action, args)
            }
        }
    }
}
