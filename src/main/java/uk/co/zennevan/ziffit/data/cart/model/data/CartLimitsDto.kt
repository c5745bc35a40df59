/*
 * Carries how far a cart falls short of its limits, as Gson reads it: the items and value still
 * missing in a given currency, plus a threshold percentage.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2
import uk.co.zennevan.ziffit.data.cart.model.Currency

data class CartLimitsDto(
    @field:a_2
    @field:c_2("currency")
    val currency: Currency,
    @field:a_2
    @field:c_2("missingItemCount")
    val missingItemCount: Int,
    @field:a_2
    @field:c_2("missingCartValue")
    val missingCartValue: Float,
    @field:a_2
    @field:c_2("validCartThresholdPercentage")
    val validCartThresholdPercentage: Float
)
