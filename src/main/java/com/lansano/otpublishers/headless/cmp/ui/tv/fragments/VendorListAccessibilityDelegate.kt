/*
 * Turns an accessibility click on the host view into a toggleVendorType call on the vendor list
 * fragment and reports it handled, so the view's own click never runs; other actions fall through
 * to the default delegate.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK

class VendorListAccessibilityDelegate(private val vendorListFragment: VendorListTVFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?) : Boolean {
        when (action) {
            ACTION_CLICK -> {
                vendorListFragment.toggleVendorType()
                return true
            }
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
