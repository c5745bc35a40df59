/*
 * Holds offer eligibility alongside a boosted float price and integer percentage.
 */
package uk.co.zennevan.ziffit.data.cart.model.domain

data class SecondChanceOffer(
	val eligible: Boolean,
	val boostedPrice: Float,
	val boostedPricePercentage: Int
)
