/*
 * Pairs a promo code with a Float value under the keys promoCode and value.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName

data class AppliedPromotion(
    @ApiField
    @ApiName("promoCode")
    val promoCode: String,
    @ApiField
    @ApiName("value")
    val value: Float,
)
