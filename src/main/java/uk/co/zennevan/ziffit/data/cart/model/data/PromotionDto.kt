/*
 * Pairs a promotion code with its value, each read by Gson from the JSON key of the same name.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

data class PromotionDto(
    @field:a_2
    @field:c_2("promoCode")
    val promoCode: String,
    @field:a_2
    @field:c_2("value")
    val value: Float
)
