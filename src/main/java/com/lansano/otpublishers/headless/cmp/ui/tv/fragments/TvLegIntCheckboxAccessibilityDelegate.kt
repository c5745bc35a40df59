/*
 * Makes a view stand in, for accessibility services, for the fragment's legIntCheckbox by
 * describing itself as a checkable CheckBox whose checked state mirrors that box. When a click
 * action arrives, it flips that checkbox directly, provided that tvContext is present,
 * accessibility is enabled and the device is not an Amazon TV. Every other action, and every case
 * that fails those checks, goes to the default View handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo

import com.lansano.otpublishers.headless.UI.TVUI.adapter.ContextServiceHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.SystemServiceHelper

class TvLegIntCheckboxAccessibilityDelegate(private val fragment: VendorDetailTVFragment) :
    View.AccessibilityDelegate() {

        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK)

            info.isCheckable = true
            // The CheckBox class name makes screen readers announce a checkbox, and the checked
            // state comes from legIntCheckbox rather than from the host view.
            info.className = "android.widget.CheckBox"
            info.isChecked = fragment.legIntCheckbox.isChecked

        }

        override fun performAccessibilityAction(
            host: View,
            action: Int,
            args: Bundle?
        ): Boolean {
            // With a null tvContext nothing is toggled and the action falls to the default
            // handling below.
            fragment.tvContext?.let {
                val accessibilityManager = ContextServiceHelper.getSystemService(it,"context",it,"context", Context.ACCESSIBILITY_SERVICE
                ) as AccessibilityManager

                if (accessibilityManager.isEnabled) {
                    val uiModeManager = SystemServiceHelper.getSystemService(it, "context", Context.UI_MODE_SERVICE, "null cannot be cast to non-null type android.app.UiModeManager") as UiModeManager
                    // Toggling is skipped only when both the TV mode and the Amazon maker hold;
                    // for example, a non-Amazon TV still toggles here.
                    if ((uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION
                        || !Build.MANUFACTURER.equals("Amazon", ignoreCase = true))) {
                        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                            fragment.legIntClicked = true
                            val currentCheckedState = fragment.legIntCheckbox.isChecked
                            fragment.legIntCheckbox.isChecked = !currentCheckedState
                            // Returning true marks the click as handled, so super does not also
                            // run it.
                            return true
                        }
                    }
                }
            }
            return super.performAccessibilityAction(host, action, args)
        }

    }
