/*
 * Maps a checkout reply holding a tradeId, typed non-null, and a promoCode that may be null.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckoutResponse(
    @Expose
    @SerializedName("tradeId")
    val tradeId: String,

    @Expose
    @SerializedName("promoCode")
    val promoCode: String?
)
