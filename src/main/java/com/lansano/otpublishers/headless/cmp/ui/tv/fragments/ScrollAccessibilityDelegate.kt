/*
 * Turns an accessibility click on the host view into a focus move inside the checkbox fragment's
 * child fragment.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class ScrollAccessibilityDelegate(private val fragment: CheckboxFragment) : View.AccessibilityDelegate(){
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK,
            -> {
                // Requires childFragment to be set when the click arrives; the click is then
                // reported as handled.
                fragment.childFragment!!.moveFocus(17)
                true
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
