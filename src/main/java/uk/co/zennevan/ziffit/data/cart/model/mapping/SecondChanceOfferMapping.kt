/*
 * Copies the second chance offer DTO's eligibility flag, boosted price and boosted percentage
 * unchanged into the domain SecondChanceOffer.
 */
package uk.co.zennevan.ziffit.data.cart.model.mapping

import uk.co.zennevan.ziffit.data.cart.model.data.SecondChanceOfferDto
import uk.co.zennevan.ziffit.data.cart.model.domain.SecondChanceOffer

fun SecondChanceOfferDto.toDomain(): SecondChanceOffer {
    return SecondChanceOffer(
        eligible = eligible,
        boostedPrice = boostedPrice,
        boostedPricePercentage = boostedPricePercentage
    )
}
