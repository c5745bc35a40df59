/*
 * Chooses the empty-basket message: a count-aware plural when the basket size is positive,
 * otherwise a fixed string.
 */
package uk.co.zennevan.ziffit.basket.formatting

import com.belnovio.common.message.PluralStringResTextMessage
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.TextMessage
import uk.co.zennevan.ziffit.R as AppResources

fun formatEmptyMessage(basketSize: Int): TextMessage {
    return when {
        // Zero and any negative size both fall to the plain string; a size of 3 selects the plural
        // form for 3 and passes 3 as its argument.
        basketSize > 0 -> PluralStringResTextMessage(
            textRes = AppResources.plurals.info_empty_basket_info_2,
            count = basketSize,
            basketSize,
        )

        else -> StringResTextMessage(
            textRes = AppResources.string.info_empty_basket_info_1,
        )
    }
}
