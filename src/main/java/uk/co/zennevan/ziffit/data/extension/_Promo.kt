/*
 * Turns a promo into a PromotionDto, using its description as the promo code and keeping its
 * value.
 */
package uk.co.zennevan.ziffit.data.extension

import uk.co.zennevan.ziffit.data.cart.model.data.PromotionDto
import uk.co.zennevan.ziffit.data.model.Promo

fun Promo.convertToAppliedPromotion(): PromotionDto {
    return PromotionDto(
            promoCode = this.description,
            value = this.value
    )
}
