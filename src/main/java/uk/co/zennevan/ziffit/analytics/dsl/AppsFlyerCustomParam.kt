/*
 * Adds AppsFlyer-only parameter keys to the shared ones; AppsFlyerManager.getCustomParam returns
 * this holder.
 */
package uk.co.zennevan.ziffit.analytics.dsl

class AppsFlyerCustomParam : SharedCustomParam() {
    val screenName = "screen_name"
    val barcode = "barcode"
    val paymentType = "payment_type"
    val afParam_1 = "af_param1"
}
