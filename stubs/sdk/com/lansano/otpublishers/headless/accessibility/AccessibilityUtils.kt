// Stand-in for the consent SDK's internal accessibility.AccessibilityUtils: the accessibility manager while a service
// (a screen reader) is on, else null; announcements to it.
package com.lansano.otpublishers.headless.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {
    @JvmStatic
    fun getEnabledAccessibilityManager(context: Context): AccessibilityManager? =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).takeIf { it.isEnabled }

    /** Has the screen reader (when one is on) speak the text. */
    @JvmStatic
    fun announce(context: Context, text: String) {
        val manager = getEnabledAccessibilityManager(context) ?: return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(text)
        manager.sendAccessibilityEvent(event)
    }
}
