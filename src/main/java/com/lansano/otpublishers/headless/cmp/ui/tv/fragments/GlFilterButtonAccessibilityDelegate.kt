/*
 * Routes an accessibility click on a host view to the vendor list fragment's G_L alphabet filter
 * toggle, passing that fragment's own filter button so the toggle acts on it.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/*custom accessibility delegate for G-L filter button*/
internal class GlFilterButtonAccessibilityDelegate(private val filterFragment: VendorListTVFragment) :
    View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK,
            -> {
                filterFragment.toggleAlphabetFilter(
                    filterFragment.filterAlphabetGLButton,
                    "G_L",
                )
                // Reports the click as consumed so the default click handling does not also run;
                // any other action goes to the base delegate.
                true
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
