/*
 * Wraps a single trade id string in a data class whose field is marked with Expose.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2

internal data class SaveCartDto(
    @a_2
    val tradeId: String
)
