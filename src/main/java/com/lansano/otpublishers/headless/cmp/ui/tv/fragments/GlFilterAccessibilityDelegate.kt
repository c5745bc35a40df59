/*
 * Routes an accessibility click on a host view to the list dialog's alphabet filter toggle for the
 * G_L range, so screen-reader activation behaves like pressing that filter.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/*custom accessibility delegate for G-L filter button*/
internal class GlFilterAccessibilityDelegate(private val filterFragment: TvSdkListDialog) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK,
            -> {
                filterFragment.toggleAlphabetFilter(
                    filterFragment.filterAlphabetGL,
                    "G_L",
                )
                // Returning true marks the click as handled; other actions fall through to the
                // default delegate.
                true
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
