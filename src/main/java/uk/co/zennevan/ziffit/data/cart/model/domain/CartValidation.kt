/*
 * Bundles a validation outcome: validity flag, message, nullable removed-EAN list and progress.
 */
package uk.co.zennevan.ziffit.data.cart.model.domain

data class CartValidation(
    val valid: Boolean,
    val message: String,
    val removedEans: List<String>?,
    val cartProgress: CartProgress,
)
