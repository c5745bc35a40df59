/*
 * Builds the styled second-chance offer message: it formats the product's value and the boosted
 * offer price as money, fills them with the boost percentage into one string resource, and then
 * has applySpans bold three fragments of that text.
 */
package uk.co.zennevan.ziffit.basket.dialogs.secondchance.formatting

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.basket.states.SecondChance
import uk.co.zennevan.ziffit.extension.toPrice
import uk.co.zennevan.ziffit.util.formatting.util.applySpans

fun SecondChance.getMessage(context: Context): AnnotatedString {
    val builder = AnnotatedString.Builder()

    val discountPercent = offer.boostedPricePercentage
    val priceAsMoney = product.value.toPrice().formatted()
    val boostedPriceAsMoney = offer.boostedPrice
        .toPrice()
        .formatted()
    val text = context.getString(
        AppResources.string.label_second_chance_offer,
        discountPercent,
        boostedPriceAsMoney,
        priceAsMoney,
    )

    // Each bold fragment comes from the same inputs as the full message, with the same percentage
    // and the same formatted boosted price, so its text lines up with what the message shows.
    val boldPart1 = context.getString(AppResources.string.label_second_chance_offer_bold_part1)
    val boldPart2 = context.getString(AppResources.string.label_second_chance_offer_bold_part2, discountPercent)
    val boldPart3 = boostedPriceAsMoney
    val boldPart = listOf(boldPart1, boldPart2, boldPart3)

    return text.applySpans(boldPart)
}
