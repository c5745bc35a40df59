package com.belnovio.domain.model.cart

/**
 * Duplicates of titles already traded and of titles already in the cart.
 */
data class DuplicatedItems(
    val tradedItems: List<DuplicatedItem>,
    val cartItems: List<DuplicatedItem>,
)
