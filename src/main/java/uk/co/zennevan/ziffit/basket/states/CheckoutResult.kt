/*
 * Closed set of checkout outcomes, so a when over it can be exhaustive; only ItemsRemoved and
 * CartInvalid carry data.
 */
package uk.co.zennevan.ziffit.basket.states

import com.belnovio.domain.model.cart.CartItem

sealed class CheckoutResult {
    object UserNotLoggedIn : CheckoutResult()
    data class ItemsRemoved(val removedItems: List<CartItem>) : CheckoutResult()
    data class CartInvalid(val errorMessage: String) : CheckoutResult()
    object DuplicatesFound : CheckoutResult()
    object ReadyForCheckout : CheckoutResult()
}
