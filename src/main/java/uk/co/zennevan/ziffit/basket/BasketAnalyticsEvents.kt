/*
 * Declares the analytics events the basket reports: an item deletion with its cart and deletion
 * type, and a checkout start.
 */
package uk.co.zennevan.ziffit.basket

import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart

sealed class BasketAnalyticsEvents {
    /**
     * itemEan may be null, but cartId is always required.
     */
    data class ItemDeleted(
        val itemEan: String?,
        val cartId: String,
        val deleteType: ItemDeletionType,
    ) : BasketAnalyticsEvents()

    data class BeginCheckout(val cartItem: RecommerceCart) : BasketAnalyticsEvents()
}
