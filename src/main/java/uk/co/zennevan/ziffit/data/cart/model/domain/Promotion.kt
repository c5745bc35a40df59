/*
 * Pairs a promotion code string with its float value.
 */
package uk.co.zennevan.ziffit.data.cart.model.domain

data class Promotion(
	val promoCode: String,
	val value: Float
)
