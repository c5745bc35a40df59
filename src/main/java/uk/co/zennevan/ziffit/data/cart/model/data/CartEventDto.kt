/*
 * Carries a cart event to or from Gson as one type string.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2

data class CartEventDto(
    @field:a_2
    val type: String
)
