// Stand-in for the consent SDK's internal accessibility.AccessibilityUtils: the accessibility manager while a service
// (a screen reader) is on, else null.
package com.lansano.otpublishers.headless.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {
    @JvmStatic
    fun getEnabledAccessibilityManager(context: Context): AccessibilityManager? =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).takeIf { it.isEnabled }
}
