package com.belnovio.domain.model.cart

/**
 * A title found more than once (in the cart or in earlier trades), with the ids of the cart items
 * that removing the duplicates takes out.
 */
data class DuplicatedItem(
    val ean: String,
    val title: String,
    val author: String,
    val cartItemIdsToRemove: List<String>,
)
