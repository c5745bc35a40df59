/*
 * Sends app analytics to several SDKs: Firebase Analytics, AppsFlyer, Google Analytics, Exponea
 * and Sentry, plus a Crashlytics key for network state. TrackingManager holds one client per SDK,
 * and most public track and identify methods hand a block to the analytic or analyticSuspend
 * wrapper, which runs it with an AnalyticsDsl receiver so the customParam, customEvent and
 * userProperty names are in scope. The suspend variants read stored user attributes on
 * ioDispatcher before sending Exponea events, so they must be called from a coroutine. The
 * companion's init builds the shared instance from an Application, and it must run before
 * getInstance. The init block starts AppsFlyer and fetches the Firebase installation ID in the
 * background; AppsFlyer events carry that ID.
 */
package uk.co.zennevan.ziffit.analytics

import android.app.Application
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.PropertiesList
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.belnovio.domain.model.cart.CartItem
import io.sentry.Sentry
import io.sentry.protocol.User
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import uk.co.zennevan.ziffit.analytics.appsflyer.AppsFlyerManager
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.dsl.ExponeaParametersBuilder
import uk.co.zennevan.ziffit.analytics.dsl.SharedCustomParam
import uk.co.zennevan.ziffit.analytics.dsl.analytic
import uk.co.zennevan.ziffit.analytics.dsl.analyticSuspend
import uk.co.zennevan.ziffit.analytics.dsl.customEvent
import uk.co.zennevan.ziffit.analytics.dsl.customParam
import uk.co.zennevan.ziffit.analytics.dsl.logEvent
import uk.co.zennevan.ziffit.analytics.dsl.userProperty
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.data.CartItemDto
import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.model.CustomerType
import uk.co.zennevan.ziffit.data.user.model.User as ZiffitUser
import uk.co.zennevan.ziffit.data.user.model.UserAttribute
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.toIso8601WithFractionalSeconds
import uk.co.zennevan.ziffit.extension.hash
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Central tracker that sends each app event to whichever SDKs want it. The primary constructor
 * takes every client, so a caller can supply its own. The secondary constructor near the end fills
 * all of them from the Application and the SDK singletons. ioDispatcher defaults to
 * Dispatchers.IO, and a different dispatcher can be passed in.
 */
@Suppress("TooManyFunctions", "LargeClass")
class TrackingManager(
    private val appsFlyer: AppsFlyerManager,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val gaTracker: Tracker,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val firebaseInstallations: FirebaseInstallations,
    private val exponea: Exponea,
    private val optimizelyOperationManager: OptimizelyOperationManager,
    internal val userAttributeDataSource: UserAttributeDataSource,
    internal val userDataSource: UserDataSource,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Firebase installation ID that AppsFlyer events send as afParam_1. It starts at its initial
     * value and is replaced only when the installation-ID task in init completes successfully, so
     * any event logged before then, or after a failed task, sends the initial value.
     */
    private var firebaseInstallationId: String = ""

    /**
     * Setup runs in this order when the instance is built: Google Analytics tracker flags first,
     * then AppsFlyer init, then the installation-ID request.
     */
    init {
        // Exception reporting through the Google Analytics tracker is turned off, while activity
        // screen views are tracked automatically.
        gaTracker.enableExceptionReporting(false)
        gaTracker.enableAutoActivityTracking(true)

        appsFlyer.init()

        // The ID is fetched asynchronously. The listener writes the field only on success, so on a
        // failed task the field keeps its initial value for the lifetime of this instance.
        if (firebaseInstallations.id != null) {
            firebaseInstallations.id.addOnCompleteListener { getIDTask ->
                if (getIDTask.isSuccessful) {
                    firebaseInstallationId = getIDTask.result
                }
            }
        }
    }

    /**
     * Turn a list into a semicolon delimited string. This will be at most
     * 100 characters long, to suit Firebase's limit of 100 for parameter strings.
     */
    private fun analyticsValue(list: List<String>): String {
        // The transform returns each element unchanged, so the elements are simply joined with
        // ";". An empty list gives an empty result.
        var result = list.joinToString(";") { it }
        // Truncation counts characters, not whole entries, so the last barcode may be cut. For
        // example, twenty 13-digit barcodes join to 20×13+19 = 279 characters, and only the first
        // 100 are kept, which is seven full barcodes with their separators (98 characters) plus
        // two digits of the eighth.
        if (result.length > FIREBASE_PARAM_LENGTH_LIMIT) {
            result = result.substring(0, FIREBASE_PARAM_LENGTH_LIMIT)
        }
        return result
    }

    /**
     * Builds one Firebase item bundle per cart item, in cart order, for the ITEMS parameter of the
     * ecommerce events below. An empty cart gives an empty list.
     */
    private fun analyticsBundles(items: List<CartItemDto>): List<Bundle> =
        items.map { item ->
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, item.ean)
                // A null title is sent as an empty string so the item bundle always has a name
                // key.
                putString(FirebaseAnalytics.Param.ITEM_NAME, item.title ?: "")
                putString(FirebaseAnalytics.Param.ITEM_BRAND, ZIFFIT)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.itemType.displayValue)
                // Every line is reported with quantity 1. Each cart entry counts as one unit, so a
                // total quantity equals the number of entries.
                putLong(FirebaseAnalytics.Param.QUANTITY, 1)
                // The same offer value is used as the item price, converted to Double because
                // Bundle has no decimal type.
                putDouble(FirebaseAnalytics.Param.PRICE, item.offer.toDouble())
            }
        }

    /**
     * Non-suspending entry point used by the track methods. It passes the block together with
     * every SDK client to the package-level analytic function from the dsl package, which supplies
     * the AnalyticsDsl receiver the block runs on.
     */
    internal fun analytic(block: AnalyticsDsl.() -> Unit) {
        analytic(
            gaTracker,
            firebaseAnalytics,
            appsFlyer,
            firebaseCrashlytics,
            exponea,
            optimizelyOperationManager,
            block
        )
    }

    /**
     * Suspending counterpart of analytic. Methods whose block must await user attributes or switch
     * dispatchers use this one.
     */
    internal suspend fun analyticSuspend(block: suspend AnalyticsDsl.() -> Unit) {
        analyticSuspend(
            gaTracker,
            firebaseAnalytics,
            appsFlyer,
            firebaseCrashlytics,
            exponea,
            optimizelyOperationManager,
            block
        )
    }

    /**
     * Clears the user on the current Sentry scope, so later Sentry events are no longer linked to
     * the signed-in user.
     */
    internal fun anonymizeSentryUser() {
        Sentry.configureScope { scope ->
            scope.user = null
        }
    }

    /**
     * Resets Exponea to an anonymous customer and then clears the Sentry user. identifySentryUser
     * is the matching setter.
     */
    fun anonymizeUser() = analytic {
        exponea.anonymize()
        anonymizeSentryUser()
    }

    /**
     * Reverse of setUserSavedTrade. The flag property is set to "no" rather than removed, and the
     * four detail properties are set to null, which makes Firebase remove them.
     */
    fun clearUserSavedTrade() = analytic {
        with(firebaseAnalytics) {
            setUserProperty(userProperty.savedTrades, "no")
            setUserProperty(userProperty.savedTradesId, null)
            setUserProperty(userProperty.savedTradesValue, null)
            setUserProperty(userProperty.savedTradesDate, null)
            setUserProperty(userProperty.savedTradesCount, null)
        }
    }

    /**
     * Identify an anonymous user with Exponea using the stored user attributes.
     */
    suspend fun identifyAnonymousUser() = analyticSuspend {
        // Only IOException is caught. It is logged through LogCenter and not rethrown, so the
        // caller sees a normal return and Exponea is left unchanged.
        try {
            val userAttributes = userAttributeDataSource.getUserAttributes()

            // The customer is keyed only by visitorScanId and sent with an empty property map, so
            // no personal details go to Exponea for an anonymous user.
            exponea.identifyCustomer(
                customerIds = CustomerIds()
                    .withId(customParam.visitorScanId, userAttributes.visitorScanId),
                properties = PropertiesList(hashMapOf())
            )
        } catch (e: IOException) {
            LogCenter.logError(e)
        }
    }

    /**
     * Identify the user in analytics platforms.
     */
    suspend fun identifyUser(user: ZiffitUser, fetchUserAttributes: Boolean) = analyticSuspend {
        // An IOException from the attribute read or the Exponea call is logged and swallowed. In
        // that case identifySentryUser is never reached, so Sentry keeps its previous user.
        try {
            // fetchUserAttributes is passed straight through to getUserAttributes. The no-argument
            // calls elsewhere in this class use that method's default.
            val userAttributes = userAttributeDataSource.getUserAttributes(fetchUserAttributes)

            // Two IDs are sent together: the email under the registered key and the visitorScanId.
            // This lets Exponea link the anonymous profile from identifyAnonymousUser to the
            // registered customer.
            exponea.identifyCustomer(
                customerIds = CustomerIds()
                    .withId(customParam.registered, user.email)
                    .withId(customParam.visitorScanId, userAttributes.visitorScanId),
                properties = PropertiesList(
                    hashMapOf<String, Any>(
                        customParam.email to user.email,
                        customParam.firstName to user.firstName,
                        customParam.lastName to user.lastName,
                        customParam.source to ZIFFIT
                    ).also { map ->
                        user.address?.let { it ->
                            it.houseNumber?.let { map[customParam.houseNumber] = it }
                            // Address fields are added only when both the address and that field
                            // are non-null. A user with no address is sent only email, first name,
                            // last name and source.
                            it.city?.let { map[customParam.city] = it }
                            it.postcode?.let { map[customParam.postcode] = it }
                            it.addressLine1?.let { map[customParam.address1] = it }
                            it.county?.let { map[customParam.county] = it }
                        }
                    }
                )
            )
            // Sentry is updated only after the Exponea identify call returns without an
            // IOException.
            identifySentryUser(userAttributes)
        } catch (exception: IOException) {
            LogCenter.logError(exception)
        }
    }

    /**
     * Identify the user within sentry.
     * Tracks the users visitorScanId and cartId attributes.
     */
    private fun identifySentryUser(userAttributes: UserAttribute) = analytic {
        // The Sentry user ID is the partyId from the stored attributes, not the email.
        // visitorScanId and cartId go into the user's extra data.
        val user = User().apply {
            id = userAttributes.partyId
            others = mapOf(
                customParam.visitorScanId to userAttributes.visitorScanId,
                customParam.cartId to userAttributes.cartId
            )
        }
        // Replaces the user on the current Sentry scope, so it lasts until anonymizeSentryUser or
        // another setUser call.
        Sentry.setUser(user)
    }

    fun setAppsFlyerCustomerId(userEmail: String) = analytic {
        // AppsFlyer receives the SHA-256 hash produced by the hash extension, never the raw email.
        // The same email therefore always maps to the same customer user ID.
        val hashedUserId = hash(userEmail, "SHA-256")
        appsFlyer.setCustomerUserId(hashedUserId)
    }

    fun setUserSavedTrade(
        orderId: String,
        value: Float,
        date: Date,
        count: Int
    ) = analytic {
        // Sets the five saved-trade user properties that clearUserSavedTrade resets. Firebase
        // attaches user properties to later events, not to a separate event.
        with(firebaseAnalytics) {
            setUserProperty(userProperty.savedTrades, "yes")
            setUserProperty(userProperty.savedTradesId, orderId)
            // The value is formatted with two decimals in the UK locale, so 12.5f becomes "12.50",
            // with a dot as the decimal separator whatever the device locale.
            setUserProperty(userProperty.savedTradesValue, String.format(Locale.UK, "%.2f", value))
            // The date is formatted as two-digit day, two-digit month and four-digit year
            // separated by hyphens, using the device's default time zone.
            setUserProperty(
                userProperty.savedTradesDate,
                SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(date)
            )
            setUserProperty(userProperty.savedTradesCount, count.toString())
        }
    }

    /**
     * Starts AppsFlyer tracking directly, outside the analytic wrapper.
     */
    fun startAppsFlyerTracking() {
        appsFlyer.startTracking()
    }

    fun trackAddedToCart(cart: RecommerceCart, cartItem: CartItem) = analytic {
        // Add-to-cart is reported as a single item with flat item parameters at the top level
        // instead of an ITEMS bundle array. Value and price are both the item's offer.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.CURRENCY, cart.currency.id)
            param(FirebaseAnalytics.Param.VALUE, cartItem.offer.toDouble())
            param(FirebaseAnalytics.Param.AFFILIATION, AFFILIATION_ONLINE_STORE)
            param(FirebaseAnalytics.Param.ITEM_ID, cartItem.ean)
            param(FirebaseAnalytics.Param.ITEM_NAME, cartItem.title ?: "")
            param(FirebaseAnalytics.Param.ITEM_BRAND, ZIFFIT)
            param(FirebaseAnalytics.Param.ITEM_CATEGORY, cartItem.itemTypeDisplayName)
            param(FirebaseAnalytics.Param.QUANTITY, 1)
            param(FirebaseAnalytics.Param.PRICE, cartItem.offer.toDouble())
        }

        // AppsFlyer gets a slimmer version: cart ID, EAN as content ID and the installation ID.
        appsFlyer.logEvent("af_add_to_cart") {
            param(customParam.cartId, cart.id)
            param("af_content_id", cartItem.ean)
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    suspend fun trackAreYouSureCancelled() = analyticSuspend {
        // Attribute lookup and the Exponea call run on ioDispatcher. This block has no try/catch
        // of its own, so a failure in getUserAttributes leaves the event unsent.
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.areYouSureCancelled
            )
        }
    }

    suspend fun trackAreYouSureDeleted() = analyticSuspend {
        // Same Exponea-only pattern as trackAreYouSureCancelled: it reads visitorScanId and sends
        // platform and visitorScanId with a different event type.
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.areYouSureDeleted
            )
        }
    }

    /**
     * Sends in a fixed order: Firebase, then AppsFlyer, then Exponea after the attribute read. If
     * the read fails, the first two events have already been sent.
     */
    suspend fun trackBeginCheckout(cart: RecommerceCart) = analyticSuspend {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.CURRENCY, cart.currency.id)
            param(FirebaseAnalytics.Param.VALUE, cart.totalOffer.toDouble())
            param(FirebaseAnalytics.Param.AFFILIATION, AFFILIATION_ONLINE_STORE)
            // Cart lines become an array of item bundles from analyticsBundles, which is the form
            // Firebase expects for ITEMS.
            param(FirebaseAnalytics.Param.ITEMS, analyticsBundles(cart.items).toTypedArray())
        }

        appsFlyer.logEvent("af_initiated_checkout") {
            param(customParam.cartId, cart.id)
            // af_price here is the cart total passed without conversion, unlike
            // trackCompletedTrade, which converts it to Double.
            param("af_price", cart.totalOffer)
            param("af_currency", cart.currency.id)
            param(customParam.afParam_1, firebaseInstallationId)
        }

        // The Exponea event also carries the cart ID so it can be matched with the Firebase and
        // AppsFlyer events above.
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                    param(customParam.cartId, cart.id)
                }.properties,
                eventType = customEvent.beginCheckout
            )
        }
    }

    /**
     * Both Most Wanted helpers log a buttonClick event through trackButton, each with its own
     * button name and the same screen.
     */
    fun trackMostWantedOpened() = trackButton("MostWantedOpened", "Most Wanted")

    fun trackMostWanted() = trackButton("MostWantedMenuShown", "Most Wanted")

    /**
     * A null screen leaves out the screen parameter on both platforms, and the button name is
     * still sent.
     */
    fun trackButton(button: String, screen: String?) = analytic {
        firebaseAnalytics.logEvent(customEvent.buttonClick) {
            screen?.let { param(FirebaseAnalytics.Param.SCREEN_NAME, it) }
            param(customParam.buttonName, button)
        }

        // AppsFlyer uses the same buttonClick event name, but its screen key is
        // customParam.screenName rather than Firebase's SCREEN_NAME.
        appsFlyer.logEvent(customEvent.buttonClick) {
            screen?.let { param(customParam.screenName, it) }
            param(customParam.buttonName, button)
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    fun trackCameraAccessPrompt(allowed: Boolean) = analytic {
        // The permission result is sent as the strings "Yes" or "No", not as a boolean.
        val allowedValue = if (allowed) "Yes" else "No"

        firebaseAnalytics.logEvent(customEvent.cameraAccess) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, SCREEN_SCAN)
            param(customParam.allowed, allowedValue)
        }

        appsFlyer.logEvent(customEvent.cameraAccess) {
            param(customParam.screenName, SCREEN_SCAN)
            param(customParam.allowed, allowedValue)
        }
    }

    /**
     * Firebase gets the cart total and currency, while AppsFlyer gets only the cart ID and
     * installation ID.
     */
    fun trackCartSaved(cart: RecommerceCart) = analytic {
        firebaseAnalytics.logEvent(customEvent.cartSaved) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.CURRENCY, cart.currency.id)
            param(FirebaseAnalytics.Param.VALUE, cart.totalOffer.toDouble())
            param(FirebaseAnalytics.Param.AFFILIATION, AFFILIATION_ONLINE_STORE)
        }

        appsFlyer.logEvent(customEvent.cartSaved) {
            param(customParam.cartId, cart.id)
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    fun trackCompletedTrade(
        orderId: String,
        paymentOption: PaymentOption,
        cart: RecommerceCart,
        customerType: CustomerType
    ) = analytic {
        // Firebase purchase event. The coupon is included only when a promotion is applied, and
        // the order ID is the transaction ID.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.CURRENCY, cart.currency.id)
            param(FirebaseAnalytics.Param.VALUE, cart.totalOffer.toDouble())
            param(FirebaseAnalytics.Param.AFFILIATION, AFFILIATION_ONLINE_STORE)
            cart.appliedPromotion?.let { param(FirebaseAnalytics.Param.COUPON, it.promoCode) }
            param(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
            param(FirebaseAnalytics.Param.ITEMS, analyticsBundles(cart.items).toTypedArray())
        }

        // af_price and af_revenue both take the cart total. af_quantity counts cart entries, each
        // of which analyticsBundles reports as quantity 1.
        appsFlyer.logEvent("af_purchase") {
            param(customParam.cartId, cart.id)
            param("af_price", cart.totalOffer.toDouble())
            param("af_currency", cart.currency.id)
            param("af_order_id", orderId)
            param("af_quantity", cart.items.size)
            param("af_revenue", cart.totalOffer.toDouble())
            // The customer type and payment option are sent by enum constant name, so renaming a
            // constant changes the reported value.
            param("af_class", customerType.name)
            param(customParam.paymentType, paymentOption.name)
            param(customParam.afParam_1, firebaseInstallationId)
            cart.appliedPromotion?.let { param("af_coupon_code", it.promoCode) }
        }
    }

    /**
     * Records the consent choice in Exponea only, with the flag as "true" or "false".
     */
    suspend fun trackConsent(allow: Boolean) = analyticSuspend {
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                    param(customParam.allowed, allow.toString())
                }.properties,
                eventType = customEvent.consent
            )
        }
    }

    /**
     * Exponea-only events follow one pattern: read attributes on ioDispatcher, then send platform
     * and visitorScanId under an event type from customEvent.
     */
    suspend fun trackCreateAccountNudgeDismissed() = analyticSuspend {
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.createAccountNudgeDismissed
            )
        }
    }

    suspend fun trackCreateAccountNudgePressed() = analyticSuspend {
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.createAccountNudgePressed
            )
        }
    }

    /**
     * count goes to both SDKs as a Long, and continued as "true" or "false".
     */
    fun trackDuplicatesDetected(count: Int, continued: Boolean) = analytic {
        firebaseAnalytics.logEvent(customEvent.duplicatesDetected) {
            param(customParam.count, count.toLong())
            param(customParam.continued, continued.toString())
        }

        appsFlyer.logEvent(customEvent.duplicatesDetected) {
            param(customParam.count, count.toLong())
            param(customParam.continued, continued.toString())
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    /**
     * Firebase gets the item count as a Long quantity. AppsFlyer gets the raw Int size and the
     * total without conversion.
     */
    fun trackEligibleForCheckout(cart: RecommerceCart) = analytic {
        firebaseAnalytics.logEvent(customEvent.eligibleBasket) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.QUANTITY, cart.items.size.toLong())
            param(FirebaseAnalytics.Param.VALUE, cart.totalOffer.toDouble())
        }

        appsFlyer.logEvent(customEvent.eligibleBasket) {
            param(customParam.cartId, cart.id)
            param("af_quantity", cart.items.size)
            param("af_price", cart.totalOffer)
        }
    }

    @Suppress("LongParameterList")
    suspend fun trackItemDeleted(
        itemEan: String,
        cartId: String,
        userId: String,
        deleteType: String
    ) = analyticSuspend {
        // The timestamp is taken once, so the Firebase and Exponea events carry identical times.
        val timestamp = Instant.now().toIso8601WithFractionalSeconds()

        // The Firebase payload also repeats the event name and platform as parameters, unlike the
        // other Firebase events in this class.
        firebaseAnalytics.logEvent(customEvent.itemDeleted) {
            param(customParam.eventName, customEvent.itemDeleted)
            param(customParam.platform, "ANDROID")
            param(customParam.cartId, cartId)
            param(customParam.itemId, itemEan)
            param(customParam.userId, userId)
            param(customParam.timestamp, timestamp!!)
            param(customParam.deletionMethod, deleteType)
        }

        // This Exponea call needs no stored attributes, because every value comes from the
        // arguments and the timestamp above.
        withContext(ioDispatcher) {
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.cartId, cartId)
                    param(customParam.itemId, itemEan)
                    param(customParam.userId, userId)
                    param(customParam.timestamp, timestamp)
                    param(customParam.deletionMethod, deleteType)
                }.properties,
                eventType = customEvent.itemDeleted
            )
        }
    }

    /**
     * Firebase sends the barcode as ITEM_ID, while AppsFlyer sends it under customParam.barcode.
     */
    fun trackItemRejected(barcode: String) = analytic {
        firebaseAnalytics.logEvent(customEvent.itemRejected) {
            param(FirebaseAnalytics.Param.ITEM_ID, barcode)
            param(FirebaseAnalytics.Param.ITEM_BRAND, ZIFFIT)
        }

        appsFlyer.logEvent(customEvent.itemRejected) {
            param(customParam.barcode, barcode)
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    /**
     * Exponea-only event that sends platform and visitorScanId.
     */
    suspend fun trackItemRetained() = analyticSuspend {
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.itemRetained
            )
        }
    }

    /**
     * Firebase LOGIN is logged with no parameters.
     */
    fun trackLogin() = analytic {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN)

        appsFlyer.logEvent("af_login") {
            param(customParam.afParam_1, firebaseInstallationId)
        }

        // This Exponea call runs on the caller's dispatcher inside the plain analytic block and
        // needs no attributes. It sends the region ID from ZiffitRegion.
        exponea.trackEvent(
            properties = ExponeaParametersBuilder {
                param(customParam.platform, "ANDROID")
                param(customParam.region, ZiffitRegion.regionId)
            }.properties,
            eventType = customEvent.customerLogIn
        )
    }

    /**
     * Firebase only. The barcode count is sent as a string, and the list is joined and cut to the
     * parameter limit by analyticsValue.
     */
    fun trackMultipleBarcodesDetection(barcodes: List<String>) = analytic {
        firebaseAnalytics.logEvent(customEvent.multipleBarcodesDetected) {
            param(customParam.count, barcodes.count().toString())
            param(customParam.barcodeList, analyticsValue(barcodes))
        }
    }

    fun trackOnboarding(didComplete: Boolean) = analytic {
        // The flag picks the event name, completed or skipped, and both SDKs receive the same name
        // with the onboarding screen.
        val eventType = if (didComplete) customEvent.onboardingCompleted else customEvent.onboardingSkipped

        firebaseAnalytics.logEvent(eventType) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, SCREEN_ONBOARDING)
        }

        appsFlyer.logEvent(eventType) {
            param(customParam.screenName, SCREEN_ONBOARDING)
        }
    }

    /**
     * payment_type is sent as a literal key to Firebase and as customParam.paymentType to
     * AppsFlyer, both carrying the enum name.
     */
    fun trackPaymentInfoAdded(cart: RecommerceCart, paymentOption: PaymentOption) = analytic {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.CURRENCY, cart.currency.id)
            param(FirebaseAnalytics.Param.VALUE, cart.totalOffer.toDouble())
            param(FirebaseAnalytics.Param.AFFILIATION, AFFILIATION_ONLINE_STORE)
            cart.appliedPromotion?.let { param(FirebaseAnalytics.Param.COUPON, it.promoCode) }
            param("payment_type", paymentOption.name)
            param(FirebaseAnalytics.Param.ITEMS, analyticsBundles(cart.items).toTypedArray())
        }

        appsFlyer.logEvent("af_add_payment_info") {
            param(customParam.cartId, cart.id)
            param(customParam.paymentType, paymentOption.name)
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    /**
     * Exponea-only event recording that a promo code was applied.
     */
    suspend fun trackPromoCodeApplied() = analyticSuspend {
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.promoCodeApplied
            )
        }
    }

    /**
     * Exponea-only event recording a click on the promo feature.
     */
    suspend fun trackPromoFeatureClicked() = analyticSuspend {
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.promoFeatureClicked
            )
        }
    }

    /**
     * Both SDKs get only "Yes" or "No", and AppsFlyer gets no installation ID here.
     */
    fun trackPushNotificationPrompt(allowed: Boolean) = analytic {
        val allowedValue = if (allowed) "Yes" else "No"

        firebaseAnalytics.logEvent(customEvent.pushNotificationPermissions) {
            param(customParam.allowed, allowedValue)
        }

        appsFlyer.logEvent(customEvent.pushNotificationPermissions) {
            param(customParam.allowed, allowedValue)
        }
    }

    /**
     * The rating prompt choice is sent as "true" or "false".
     */
    fun trackRatingsAction(accepted: Boolean) = analytic {
        firebaseAnalytics.logEvent(customEvent.ratingsAction) {
            param(customParam.accepted, accepted.toString())
        }

        appsFlyer.logEvent(customEvent.ratingsAction) {
            param(customParam.accepted, accepted.toString())
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    /**
     * loginMethod defaults to LOGIN_METHOD_EMAIL, and callers pass LOGIN_METHOD_SOCIAL for social
     * sign-up. The Exponea registration event does not include the method.
     */
    suspend fun trackRegistration(loginMethod: String = LOGIN_METHOD_EMAIL) = analyticSuspend {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP) {
            param(FirebaseAnalytics.Param.METHOD, loginMethod)
        }

        appsFlyer.logEvent("af_complete_registration") {
            param("af_registration_method", loginMethod)
            param(customParam.afParam_1, firebaseInstallationId)
        }

        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                }.properties,
                eventType = customEvent.registration
            )
        }
    }

    fun trackScreen(screen: String) = analytic {
        // setScreenName stays on the Google Analytics tracker, so later hits from this tracker
        // also carry the last screen set here.
        gaTracker.let {
            it.setScreenName(screen)
            it.send(HitBuilders.ScreenViewBuilder().build())
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen)
        }

        appsFlyer.logEvent(customEvent.screenView) {
            param(customParam.screenName, screen)
            param(customParam.afParam_1, firebaseInstallationId)
        }
    }

    /**
     * Firebase only. The collection option's enum name is sent as the shipping tier.
     */
    fun trackShippingInfoAdded(cart: RecommerceCart, collectionOption: CollectionOption) = analytic {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_SHIPPING_INFO) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.CURRENCY, cart.currency.id)
            param(FirebaseAnalytics.Param.VALUE, cart.totalOffer.toDouble())
            param(FirebaseAnalytics.Param.AFFILIATION, AFFILIATION_ONLINE_STORE)
            cart.appliedPromotion?.let { param(FirebaseAnalytics.Param.COUPON, it.promoCode) }
            param(FirebaseAnalytics.Param.SHIPPING_TIER, collectionOption.name)
            param(FirebaseAnalytics.Param.ITEMS, analyticsBundles(cart.items).toTypedArray())
        }
    }

    @SuppressWarnings("FunctionMaxLength")
    suspend fun trackViewCart(cart: RecommerceCart) = analyticSuspend {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_CART) {
            param(customParam.cartId, cart.id)
            param(FirebaseAnalytics.Param.CURRENCY, cart.currency.id)
            param(FirebaseAnalytics.Param.VALUE, cart.totalOffer.toDouble())
            param(FirebaseAnalytics.Param.AFFILIATION, AFFILIATION_ONLINE_STORE)
            param(FirebaseAnalytics.Param.ITEMS, analyticsBundles(cart.items).toTypedArray())
        }
        withContext(ioDispatcher) {
            val userAttributes = userAttributeDataSource.getUserAttributes()
            exponea.trackEvent(
                properties = ExponeaParametersBuilder {
                    param(customParam.platform, "ANDROID")
                    param(customParam.visitorScanId, userAttributes.visitorScanId)
                    param(customParam.cartId, cart.id)
                }.properties,
                eventType = customEvent.viewCart
            )
        }
    }

    /**
     * Runs outside the analytic wrapper and uses the Crashlytics singleton rather than the
     * injected client. The status is a "true" or "false" string so it appears on crash reports.
     */
    fun updateNetworkStatus(connected: Boolean) {
        val status = if (connected) "true" else "false"
        FirebaseCrashlytics.getInstance().setCustomKey(SharedCustomParam().isConnectedToNetwork, status)

        val connectedResult = if (connected) "connected" else "not connected"
        Timber.d("Network status changed: $connectedResult")
    }

    fun updateSavedTradesUserProperties(orders: List<OrderOverview>) {
        // An empty list clears the saved-trade properties. Otherwise they describe the first order
        // in the list, whatever order the caller supplied, with count set to the list size, so
        // three orders give "3".
        if (orders.isNotEmpty()) {
            val order = orders.first()
            setUserSavedTrade(
                orderId = order.id,
                value = order.total,
                date = order.date,
                count = orders.size
            )
        } else {
            clearUserSavedTrade()
        }
    }

    companion object {
        // Longest string value sent as a Firebase event parameter
        private const val FIREBASE_PARAM_LENGTH_LIMIT = 100

        /**
         * Sent as ITEM_BRAND and as the Exponea source.
         */
        private const val ZIFFIT = "Northwind"
        private const val AFFILIATION_ONLINE_STORE = "Online Store"

        private const val OPTIMIZELY_REVENUE_MULTIPLIER = 100

        /**
         * Method values for trackRegistration's loginMethod.
         */
        const val LOGIN_METHOD_EMAIL = "email"
        const val LOGIN_METHOD_SOCIAL = "social"

        /**
         * Button names to pass to trackButton.
         */
        const val BUTTON_ADD_TO_CURRENT_BASKET = "AddToCurrentBasketButton"
        const val BUTTON_BANK_ACCOUNT_PAYMENT_DETAILS = "BankAccountButton"
        const val BUTTON_BASKET_EDIT = "EditBasketButton"
        const val BUTTON_BASKET_SAVE = "SaveBasketButton"
        const val BUTTON_CHEQUE_PAYMENT_DETAILS = "ChequeButton"
        const val BUTTON_COMPLETE_TRADE = "CompleteTradeButton"
        const val BUTTON_EMAIL_US = "EmailUsButton"
        const val BUTTON_HELP_BASKET = "BasketHelpButton"
        const val BUTTON_HELP_SCAN = "ScanHelpButton"
        const val BUTTON_INSTANT_CASH_PAYMENT_DETAILS = "InstantCashButton"
        const val BUTTON_MANUAL_ENTRY = "ManualEntryButton"
        const val BUTTON_PAYPAL_PAYMENT_DETAILS = "PayPalButton"

        /**
         * Screen names to pass to trackScreen and to the screen parameters of other events.
         */
        const val SCREEN_ABOUT = "About"
        const val SCREEN_ACCOUNT_DELETION_CONFIRMATION = "Account deletion confirmation"
        const val SCREEN_ACCOUNT_DELETION_REASONS = "Account deletion reasons"
        const val SCREEN_ACCOUNT_DELETION_SUCCESS = "Account deletion success"
        const val SCREEN_ACCOUNT_DELETION_WARNING = "Account deletion warning"
        const val SCREEN_ACCOUNT_DETAILS = "Account Details"
        const val SCREEN_ADDRESS_DETAILS = "Address Details"
        const val SCREEN_ADD_PROMO_CODE = "Add Voucher"
        const val SCREEN_APP_SETTINGS = "App Settings"
        const val SCREEN_BASKET = "Basket"
        const val SCREEN_BOOKSHELF = "Bookshelf"
        const val SCREEN_CHANGE_ADDRESS = "Change Address"
        const val SCREEN_CHAT_BOT = "ChatBot"
        const val SCREEN_CONDITION_GUIDELINES = "ConditionGuidelines"
        const val SCREEN_CONFIRMATION = "Confirmation"
        const val SCREEN_CONTACT_US = "ContactUs"
        const val SCREEN_COURIER = "CityLink"
        const val SCREEN_DELIVERY = "Delivery"
        const val SCREEN_DROP_OFF = "CollectPlus"
        const val SCREEN_DROP_OFF_INFORMATION = "Drop Off Information"
        const val SCREEN_FAQS = "FAQs"
        const val SCREEN_FIND_COLLECT_PLUS = "FindDropOff-CollectPlus"
        const val SCREEN_FIND_IN_POST = "FindDropOff-InPost"
        const val SCREEN_HEAR_FROM_US = "Hear From Us"
        const val SCREEN_HELP = "Help"
        const val SCREEN_HOW_INPOST_WORKS = "HowInPostWorks"
        const val SCREEN_HOW_IT_WORKS = "HowItWorks"
        const val SCREEN_INPOST_LOCKER_DETAILS = "InPost Locker details"
        const val SCREEN_INSTANT_CASH_HELP = "InstantCashHelp"
        const val SCREEN_INSTANT_CASH_VOUCHER = "InstantCashVoucher"
        const val SCREEN_ITEM_ACCEPTANCE = "Item Acceptance"
        const val SCREEN_LICENSES = "Licenses"
        const val SCREEN_LOGIN = "Login"
        const val SCREEN_MORE_REVIEWS = "More Reviews"
        const val SCREEN_MY_TRADES = "MyTrades"
        const val SCREEN_ONBOARDING = "Onboarding"
        const val SCREEN_OPEN_TRADES_WARNING = "Open Trades Warning"
        const val SCREEN_PACKING_GUIDELINES = "PackingGuidelines"
        const val SCREEN_PASSWORD_UPDATE = "Update password"
        const val SCREEN_PAYMENT = "Payment"
        const val SCREEN_PAYMENT_DETAILS = "PaymentDetails"
        const val SCREEN_PREFERENCE = "Preference"
        const val SCREEN_PRIVACY = "Privacy Notice"
        const val SCREEN_RATINGS = "Ratings"
        const val SCREEN_REFEREE = "Referee web view"
        const val SCREEN_REFERRER = "Referrer web view"
        const val SCREEN_REGISTER = "Register"
        const val SCREEN_REMOVE_PROMO_CODE = "Remove Voucher"
        const val SCREEN_SCAN = "Scan"
        const val SCREEN_SELECT_ADDRESS = "SelectAddress"
        const val SCREEN_SPLASH = "Launch"
        const val SCREEN_STORE_MAP = "StoreMap"
        const val SCREEN_SUMMARY = "Summary"
        const val SCREEN_SURVEY = "Survey screen"
        const val SCREEN_TERMS = "Terms and Conditions"
        const val SCREEN_TRADE_DETAILS_COMPLETED = "TradeDetails Completed"
        const val SCREEN_TRADE_DETAILS_SAVED = "TradeDetails Saved"
        const val SCREEN_UPDATE_PERSONAL_DETAILS = "Update Personal Details"
        const val SCREEN_USAGE = "Acceptable Use"

        /**
         * Shared instance for getInstance. It stays null until init runs, and a later init
         * replaces it.
         */
        private var _instance: TrackingManager? = null

        fun init(application: Application) {
            _instance = TrackingManager(application)
        }

        /**
         * Throws IllegalStateException naming init if the instance has not been created yet.
         */
        fun getInstance(): TrackingManager =
            _instance ?: throw IllegalStateException("${TrackingManager::class.java.simpleName}.init not called")
    }

    /**
     * Builds every client from the Application or from SDK singletons, and leaves ioDispatcher at
     * its default.
     */
    constructor(application: Application) : this(
        AppsFlyerManager(application, AppsFlyerLib.getInstance()),
        FirebaseAnalytics.getInstance(application),
        GoogleAnalytics.getInstance(application).newTracker("UA-XXXXXXXX-X"),
        FirebaseCrashlytics.getInstance(),
        FirebaseInstallations.getInstance(),
        Exponea,
        OptimizelyOperationManager.getInstance(),
        DataProvider.getUserAttributeDataSource(application),
        DataProvider.getUserDataSource(application)
    )
}
