/*
 * Maps a validation response to CartValidation, copying validity, message and removed EANs, and
 * turns absent cart limits into Completed progress.
 */
package uk.co.zennevan.ziffit.data.cart.model.mapping

import uk.co.zennevan.ziffit.data.cart.model.data.CartValidationDto
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation

fun CartValidationDto.toDomain(): CartValidation {
    return CartValidation(
        valid = valid,
        message = message,
        removedEans = removedEans,
        cartProgress = cartLimits?.toDomain() ?: CartProgress.Completed
    )
}
