/*
 * Routes accessibility clicks on the host view to the list dialog's alphabet filter toggle for the
 * M_R range, using the dialog's filterAlphabetMR view.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class MrFilterAccessibilityDelegate(private val filterFragment: TvSdkListDialog) :
    View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK,
            -> {
                filterFragment.toggleAlphabetFilter(
                    filterFragment.filterAlphabetMR,
                    "M_R",
                )
                // Consumes only clicks; every other action keeps the default behaviour via the
                // base delegate.
                true
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
