/*
 * Holds two boolean flags, confirmDuplicates and resetDuplicates, together.
 */
package uk.co.zennevan.ziffit.basket.states

data class CheckoutState(
    val confirmDuplicates: Boolean,
    val resetDuplicates: Boolean
)
