/*
 * Carries a second-chance offer: eligibility, a boosted price and its percentage.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2

data class SecondChanceOfferDto(
    @field:a_2
    val eligible: Boolean,
    @field:a_2
    val boostedPrice: Float,
    @field:a_2
    val boostedPricePercentage: Int
)
