/*
 * Contract for an in-memory holder of the current cart and its stream of updates.
 */
package uk.co.zennevan.ziffit.data.cart

import kotlinx.coroutines.flow.Flow
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart

interface CartDataStore {

    val cartFlow: Flow<RecommerceCart>

    val cart: RecommerceCart?

    fun setCart(cart: RecommerceCart)
}
