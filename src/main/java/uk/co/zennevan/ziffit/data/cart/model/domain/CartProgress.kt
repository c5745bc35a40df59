/*
 * Models cart progress as either an in-progress state with percentage, missing count, missing
 * value and currency, or completed.
 */
package uk.co.zennevan.ziffit.data.cart.model.domain

import uk.co.zennevan.ziffit.data.cart.model.Currency

sealed interface CartProgress {

    data class InProgress(
        val progressInPercentage: Float,
        val missingItemCount: Int,
        val missingCartValue: Float,
        val currency: Currency
    ) : CartProgress

    data object Completed : CartProgress
}
