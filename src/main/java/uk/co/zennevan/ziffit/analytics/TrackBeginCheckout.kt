/*
 * Sends the "begin_checkout" event to Optimizely with the visitor scan id, the built attributes
 * and a map of cart details, so the event records what the cart holds when checkout starts.
 */
package uk.co.zennevan.ziffit.analytics

import java.io.IOException
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.error.LogCenter

internal suspend fun AnalyticsDsl.trackBeginCheckout(
    tracker: TrackingManager,
    cart: RecommerceCart,
) {
    try {
        val userAttributes = tracker.userAttributeDataSource.getUserAttributes()
        // "value" passes totalOffer unchanged, while "revenue" multiplies it by 100 and truncates
        // with toInt, so 12.5 gives 1250 and 12.509 gives 1250; "quantity" is the number of
        // entries in cart.items.
        this.optimizelyOperationManager.client.track(
            "begin_checkout",
            userAttributes.visitorScanId,
            OptimizelyOperationManager.buildAttributes(),
            mapOf(
                "cart_id" to cart.id,
                "quantity" to cart.items.size,
                "currency" to cart.currency.id,
                "region" to ZiffitRegion.regionId,
                "value" to cart.totalOffer,
                "revenue" to (cart.totalOffer * 100).toInt(),
            )
        )
    } catch (exception: IOException) {
        // An IOException is logged and the checkout event is lost without the caller being told.
        LogCenter.logError(exception)
    }
}
