/*
 * Holds the outcome of a cart check: a valid flag and a message, plus removed EANs and cart
 * limits, either of which may be null.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class CartValidationDto(
    @field:a_2
    @field:c_2("valid")
    val valid: Boolean,
    @field:a_2
    @field:c_2("message")
    val message: String,
    @field:a_2
    @field:c_2("removedEans")
    val removedEans: List<String>?,
    @field:a_2
    @field:c_2("cartLimits")
    val cartLimits: CartLimitsDto?
)
