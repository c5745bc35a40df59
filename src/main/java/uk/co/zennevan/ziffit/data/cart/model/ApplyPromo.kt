/*
 * Gson request body for applying a promotion, sent as a JSON object with one promotionCode field.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApplyPromo(
    @Expose @SerializedName("promotionCode") val promotionCode: String
)
