/*
 * Adds one AppsFlyer event name to the shared ones; AppsFlyerManager.getCustomEvent returns this
 * holder.
 */
package uk.co.zennevan.ziffit.analytics.dsl

class AppsFlyerCustomEvent : SharedCustomEvent() {
    val screenView = "screen_viewied"
}
