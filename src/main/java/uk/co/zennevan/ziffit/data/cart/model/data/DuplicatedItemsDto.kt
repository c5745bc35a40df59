/*
 * Splits duplicated entries into traded items and cart items, each a list of DuplicatedItemDto.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2

internal data class DuplicatedItemsDto(
    @a_2
    val tradedItems: List<DuplicatedItemDto>,
    @a_2
    val cartItems: List<DuplicatedItemDto>,
)
