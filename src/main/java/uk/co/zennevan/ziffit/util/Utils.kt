/*
 * Holds small helpers for build-dependent feature switches, ordering drop-off locations by
 * distance, and sending spoken announcements through the accessibility service.
 */
package uk.co.zennevan.ziffit.util

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.annotation.StringRes

import uk.co.zennevan.ziffit.data.location.model.DropOffLocationDetail

/**
 * Dev tools are on for any build not pointed at the live API.
 */
fun isDevtoolEnabled() = BuildUtil.isLiveApi().not()

fun isScreenshotEnabled(): Boolean {
    // Allowed off the live API, or in any debug build even when it uses the live API.
    return BuildUtil.isLiveApi().not() || BuildUtil.isDebug
}

/**
 * Null or empty input returns null, but if every location lacks a distance the result is an empty
 * list, not null.
 */
fun provideSortedLocationsWithKilometerDistance(locations: List<DropOffLocationDetail>?): List<DropOffLocationDetail>? {
    if (locations.isNullOrEmpty()) {
        return null
    }

    val withDistance = locations.filter { it.distanceInKilometers != null } // remove locations without distance

    // Ascending by distance; nulls were already removed, so compareValues never has to order a
    // missing value.
    return withDistance.sortedWith { drop1, drop2 ->
        compareValues(
            drop1.distanceInKilometers,
            drop2.distanceInKilometers
        )
    }
}

fun isAccessibilityEnabled(context: Context): Boolean {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return am.isEnabled
}

/**
 * The event is sent only while the accessibility manager is enabled; clazz only supplies the
 * event's class name.
 */
fun <T> announceForAccessibility(context: Context, clazz: Class<T>, message: String) {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    if (isAccessibilityEnabled(context)) {
        val event = AccessibilityEvent.obtain().apply {
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            className = clazz.name
            packageName = context.packageName
            text.add(message)
        }

        am.sendAccessibilityEvent(event)
    }
}

/**
 * Resolves the string resource in the given context, then sends it through the String overload.
 */
fun <T> announceForAccessibility(context: Context, clazz: Class<T>, @StringRes stringResId: Int) {
    val message = context.getString(stringResId)
    announceForAccessibility(context, clazz, message)
}
