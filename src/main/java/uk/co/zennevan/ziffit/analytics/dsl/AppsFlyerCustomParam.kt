package uk.co.zennevan.ziffit.analytics.dsl

/**
 * AppsFlyer-only keys, added to the shared parameter keys.
 */
class AppsFlyerCustomParam : SharedCustomParam() {
    val ScreenName = "screen_name"
    val Barcode = "barcode"
    val PaymentType = "payment_type"
    val AfParam_1 = "af_param1"
}
