/*
 * Adds shorthand overloads that either log an event with no parameters or collect parameters in a
 * builder block. The block's result is passed as a map to the tool's own logging call.
 */
package uk.co.zennevan.ziffit.analytics.dsl

import com.exponea.sdk.Exponea
import com.google.firebase.analytics.FirebaseAnalytics
import uk.co.zennevan.ziffit.analytics.appsflyer.AppsFlyerManager

fun FirebaseAnalytics.logEvent(name: String) = logEvent(name, null)

fun AppsFlyerManager.logEvent(event: String, block: (AppsFlyerParametersBuilder).() -> Unit) {
    // The block runs on a new builder, and only after that is the finished map handed to logEvent.
    logEvent(event, AppsFlyerParametersBuilder().apply(block).params)
}

fun AppsFlyerManager.logEvent(event: String) = logEvent(event, null)

fun Exponea.trackEvent(eventType: String, block: (ExponeaParametersBuilder).() -> Unit) {
    ExponeaParametersBuilder().apply(block).properties.also {
        trackEvent(
            properties = it,
            eventType = eventType,
        )
    }
}
