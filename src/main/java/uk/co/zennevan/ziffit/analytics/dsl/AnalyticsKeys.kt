/*
 * Gathers event names and parameter keys from the per-tool key classes into two objects, so
 * callers write customEvent.x or customParam.y without knowing which tool defined a name. Each
 * value is copied once, when its object is first initialised.
 */
package uk.co.zennevan.ziffit.analytics.dsl

import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager

/**
 * Every event name TrackingManager sends, whichever tool gets it: the shared names, each tool's own
 * names, and the decision-event names Optimizely also receives.
 */
object customEvent : SharedCustomEvent() {
    /**
     * A fresh instance of each tool's event class is created only to read one name from it.
     */
    val screenView = AppsFlyerCustomEvent().screenView
    val consent = ExponeaCustomEvent().consent
    val customerLogIn = ExponeaCustomEvent().customerLogIn
    /**
     * These names are the Optimizely event constants, so tracking and Optimizely reporting use the
     * same strings.
     */
    val areYouSureCancelled = OptimizelyOperationManager.EVENT_ARE_YOU_SURE_CANCELLED
    val areYouSureDeleted = OptimizelyOperationManager.EVENT_ARE_YOU_SURE_DELETED
    val beginCheckout = OptimizelyOperationManager.EVENT_BEGIN_CHECKOUT
    val viewCart = OptimizelyOperationManager.EVENT_VIEW_CART
    val itemRetained = OptimizelyOperationManager.EVENT_ITEM_RETAINED
    val createAccountNudgePressed = OptimizelyOperationManager.EVENT_CREATE_ACCOUNT_NUDGE_PRESSED
    val createAccountNudgeDismissed = OptimizelyOperationManager.EVENT_CREATE_ACCOUNT_NUDGE_DISMISSED
    val promoFeatureClicked = OptimizelyOperationManager.EVENT_PROMO_FEATURE_CLICKED
    val promoCodeApplied = OptimizelyOperationManager.EVENT_PROMO_CODE_APPLIED
    /**
     * The only name given as a literal here rather than taken from a tool class.
     */
    val registration = "registration"
}

/**
 * Every parameter key TrackingManager sends: the shared keys plus the AppsFlyer and Exponea ones.
 */
object customParam : SharedCustomParam() {
    /**
     * One instance of each tool's parameter class serves all of its keys below.
     */
    private val appsFlyer = AppsFlyerCustomParam()
    private val exponea = ExponeaCustomParam()

    val screenName = appsFlyer.screenName
    val barcode = appsFlyer.barcode
    val paymentType = appsFlyer.paymentType
    val afParam_1 = appsFlyer.afParam_1
    val email = exponea.email
    val region = exponea.region
    val registered = exponea.registered
    val firstName = exponea.firstName
    val lastName = exponea.lastName
    val houseNumber = exponea.houseNumber
    val city = exponea.city
    val postcode = exponea.postcode
    val address1 = exponea.address1
    val county = exponea.county
    val source = exponea.source
}

/**
 * Firebase user property keys.
 */
val userProperty = FirebaseUserProperty()
