/*
 * Exception carrying the CartItem entries held in itemsRemoved to its catcher.
 */
package uk.co.zennevan.ziffit.util.exception

import com.belnovio.domain.model.cart.CartItem

class FilterItemsException(
    val itemsRemoved: List<CartItem>
) : Exception()
