// Stand-in for the consent SDK's internal accessibility.AccessibilityUtils: the accessibility manager while a service
// (a screen reader) is on, else null; announcements to it. AccessibilityHelper: the TV SDK list's filter labels.
package com.lansano.otpublishers.headless.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {
    @JvmStatic
    fun getEnabledAccessibilityManager(context: Context): AccessibilityManager? =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).takeIf { it.isEnabled }

    @JvmStatic
    fun getAccessibilityManager(context: Context): AccessibilityManager? = getEnabledAccessibilityManager(context)

    @JvmStatic
    fun isScreenReaderOn(context: Context): Boolean = getEnabledAccessibilityManager(context) != null

    @JvmStatic
    fun announceChange(context: Context, text: String) = announce(context, text)

    /** Has the screen reader (when one is on) speak the text. */
    @JvmStatic
    fun announce(context: Context, text: String) {
        val manager = getEnabledAccessibilityManager(context) ?: return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(text)
        manager.sendAccessibilityEvent(event)
    }
}

object AccessibilityHelper {
    @JvmStatic
    fun getAccessibilityManager(context: Context): AccessibilityManager? = AccessibilityUtils.getEnabledAccessibilityManager(context)

    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean = getAccessibilityManager(context) != null

    @JvmStatic
    fun isTouchExplorationEnabled(context: Context): Boolean = getAccessibilityManager(context)?.isTouchExplorationEnabled == true

    /** "Filter by A-F, Selected": the announcement, the bracket's label, and whether it is on. */
    @JvmStatic
    fun buildAlphabetFilterDescription(announcement: String, label: String, touchExploration: Boolean, focused: Boolean,
                                       selected: Boolean, selectedLabel: String): String =
        listOf(announcement, label.replace('_', '-')).filter { it.isNotEmpty() }.joinToString(" ") +
            if (selected) ", $selectedLabel" else ""

    @JvmStatic
    fun buildFilterDescription(announcement: String, touchExploration: Boolean, focused: Boolean, selected: Boolean,
                               selectedLabel: String): String = announcement + if (selected) ", $selectedLabel" else ""
}
