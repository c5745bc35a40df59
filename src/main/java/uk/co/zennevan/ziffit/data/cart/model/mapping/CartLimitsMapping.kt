/*
 * A null limits DTO yields CartProgress.Completed. Otherwise its percentage, missing count,
 * missing value and currency are carried into InProgress.
 */
package uk.co.zennevan.ziffit.data.cart.model.mapping

import uk.co.zennevan.ziffit.data.cart.model.data.CartLimitsDto
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress

fun CartLimitsDto?.toDomain(): CartProgress {
    return when {
        this == null -> CartProgress.Completed
        else -> CartProgress.InProgress(
            progressInPercentage = validCartThresholdPercentage,
            missingItemCount = missingItemCount,
            missingCartValue = missingCartValue,
            currency = currency
        )
    }
}
