/*
 * Extends SharedCustomEvent with two more event name strings.
 */
package uk.co.zennevan.ziffit.analytics

class ExponeaCustomEvent: SharedCustomEvent() {
    val customerLogIn = "customer_log_in"
    val consent = "consent"
}
