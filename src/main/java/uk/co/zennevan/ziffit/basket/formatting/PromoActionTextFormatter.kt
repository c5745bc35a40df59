/*
 * Picks the promo button label from whether the cart already has a promotion applied.
 */
package uk.co.zennevan.ziffit.basket.formatting

import com.belnovio.common.message.StringResTextMessage
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart

fun RecommerceCart.formatPromoActionText(): StringResTextMessage {
    return StringResTextMessage(
        textRes = if (appliedPromotion != null) {
            AppResources.string.action_remove_promo_code
        } else {
            AppResources.string.action_add_promo_code
        },
    )
}
