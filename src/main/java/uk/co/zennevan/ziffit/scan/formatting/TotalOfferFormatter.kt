/*
 * Builds the localized total-offer label by putting a formatted price amount into a string
 * resource.
 */
package uk.co.zennevan.ziffit.scan.formatting

import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.TextMessage
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.toPrice
import java.math.BigDecimal

fun formattedTotalOffer(value: Float?): TextMessage {
    // A null value falls back to a zero amount, so the label always shows a price.
    val amount = value?.toPrice() ?: BigDecimal.ZERO.toPrice()

    return StringResTextMessage(
        R.string.label_total_value_with_price,
        amount.formatted(),
    )
}
