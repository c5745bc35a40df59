/*
 * Describes one duplicated product by EAN, title and author, with the cart item ids listed for
 * removal.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2

internal data class DuplicatedItemDto(
    @a_2
    val ean: String,
    @a_2
    val title: String,
    @a_2
    val author: String,
    @a_2
    val cartItemIdsToRemove: List<String>,
)
