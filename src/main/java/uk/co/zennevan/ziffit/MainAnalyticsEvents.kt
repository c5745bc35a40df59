/*
 * Sealed analytics event type with a single case holding a user email.
 */
package uk.co.zennevan.ziffit

sealed class MainAnalyticsEvents {
    data class UserChange(val userEmail: String) : MainAnalyticsEvents()
}
