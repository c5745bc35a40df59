/*
 * Copies a promotion DTO's promo code and value unchanged into the domain Promotion.
 */
package uk.co.zennevan.ziffit.data.cart.model.mapping

import uk.co.zennevan.ziffit.data.cart.model.data.PromotionDto
import uk.co.zennevan.ziffit.data.cart.model.domain.Promotion

fun PromotionDto.toDomain(): Promotion {
    return Promotion(
        promoCode = promoCode,
        value = value
    )
}
