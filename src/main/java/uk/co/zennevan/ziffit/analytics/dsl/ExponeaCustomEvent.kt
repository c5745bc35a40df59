/*
 * Adds Exponea-only event names to the shared ones; Exponea.getCustomEvent returns this holder.
 */
package uk.co.zennevan.ziffit.analytics.dsl

class ExponeaCustomEvent : SharedCustomEvent() {
    val customerLogIn = "customer_log_in"
    val consent = "consent"
}
