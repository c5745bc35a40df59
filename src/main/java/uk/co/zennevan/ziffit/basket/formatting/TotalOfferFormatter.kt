/*
 * Formats the cart's total offer as a price text, showing zero when the cart holds no items.
 */
package uk.co.zennevan.ziffit.basket.formatting

import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import java.math.BigDecimal
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.extension.toPrice

fun RecommerceCart.formattedTotalOffer(): TextMessage {
    // An empty item list forces 0 whatever totalOffer holds, so an out-of-date total is never
    // shown for an empty cart.
    val totalOffer = if (items.isEmpty()) BigDecimal.ZERO.toFloat() else this.totalOffer
    return StringTextMessage(
        text = totalOffer
            .toPrice()
            .formatted(false),
    )
}
