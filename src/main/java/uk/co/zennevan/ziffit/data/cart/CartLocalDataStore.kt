/*
 * Holds the cart in a MutableStateFlow, so setCart replaces it and cartFlow collectors receive the
 * new value.
 */
package uk.co.zennevan.ziffit.data.cart

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.extension.emptyCart

class CartLocalDataStore : CartDataStore {

    /**
     * The flow starts at the empty cart, so cart is never null here; StateFlow skips a value equal
     * to the current one.
     */
    private val _cart = MutableStateFlow(RecommerceCart.emptyCart)
    override val cart: RecommerceCart get() = _cart.value
    override val cartFlow: Flow<RecommerceCart> = _cart.asStateFlow()

    override fun setCart(cart: RecommerceCart) {
        this._cart.value = cart
    }
}
