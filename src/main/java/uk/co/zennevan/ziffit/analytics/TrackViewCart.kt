/*
 * Sends a view_cart event through the Optimizely client under the visitor's scan id. The event
 * carries the cart id, item count, currency, region, total offer and whether a user is signed in.
 * An IOException while reading user data or tracking is logged and not rethrown.
 */
package uk.co.zennevan.ziffit.analytics

import java.io.IOException
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.error.LogCenter

internal suspend fun TrackingManager.trackViewCart(
    dsl: AnalyticsDsl,
    cart: RecommerceCart
){
    try {
        val userAttributes = userAttributeDataSource.getUserAttributes()
        // Signed in means the user data source returned a non-null user.
        val isSignedIn = userDataSource.getUser() != null
        // quantity is the number of entries in cart.items. value keeps the raw total offer, while
        // revenue is that total times 100 truncated to an Int, so a total offer of 12.5 gives
        // 1250.
        dsl.optimizelyOperationManager.client.track(
            "view_cart",
            userAttributes.visitorScanId,
            OptimizelyOperationManager.buildAttributes(),
            mutableMapOf(
                "cart_id" to cart.id,
                "quantity" to cart.items.size,
                "currency" to cart.currency.id,
                "region" to ZiffitRegion.getRegionId(),
                "value" to cart.totalOffer,
                "revenue"
                        to (cart.totalOffer * 100).toInt(),
                "logged_in"
                        to isSignedIn
            )
        )
    } catch (e: IOException) {
        LogCenter.logError(e)
    }
}
