package com.belnovio.domain.model.cart

/**
 * The rows of the multiple-duplicates sheet's two sections and the ids of the cart items that
 * removing them takes out.
 */
data class DuplicatedDisplayItems(
    val tradedDisplayItems: List<DuplicatedDisplayItem>,
    val cartDisplayItems: List<DuplicatedDisplayItem>,
    val itemIdsToRemove: List<String>,
)
