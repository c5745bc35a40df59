/*
 * Turns string resources into bold-annotated banner texts for incentive messaging. Each function
 * first describes its message as a TextWithSpanParts, holding a base TextMessage and a list of
 * bold TextMessages. It then resolves all of them against the same Context and passes the bold
 * strings to applySpans for styling. The long form picks its wording from the in-demand filter
 * tab's count, while the short form is fixed.
 */
package uk.co.zennevan.ziffit.basket.formatting

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.belnovio.common.message.PluralStringResTextMessage
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.getText
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.molecules.filter.FilterTabItem
import uk.co.zennevan.ziffit.util.formatting.model.TextWithSpanParts
import uk.co.zennevan.ziffit.util.formatting.util.applySpans

fun formatIncentiveBannerDescription(context: Context, filters: List<FilterTabItem>): AnnotatedString {
    // When no tab has the id IN_DEMAND, the count falls back to 0, which selects the no-in-demand
    // wording below.
    val inDemandItem = filters.firstOrNull { it.id == "IN_DEMAND" }
    val inDemandCount = inDemandItem?.count ?: 0

    val messageParts =
        TextWithSpanParts(
            baseText =
                if (inDemandCount > 0) {
                    // The count is given once to choose the plural form and twice more as format
                    // arguments, so the resource can show the number in two places.
                    PluralStringResTextMessage(
                        textRes = DesignSystemResources.plurals.incentive_messaging_description_in_demand,
                        count = inDemandCount,
                        inDemandCount,
                        inDemandCount,
                    )
                } else {
                    StringResTextMessage(textRes = DesignSystemResources.string.incentive_messaging_description_no_in_demand)
                },
            boldParts = listOf(
                StringResTextMessage(DesignSystemResources.string.incentive_messaging_bold_part),
            ),
        )

    // Base and bold texts are resolved with the same Context, so the bold strings come from the
    // same locale as the text they mark.
    return messageParts.baseText.getText(context).applySpans(
        boldTextParts =
            messageParts.boldParts.map { boldPart ->
                boldPart.getText(context)
            },
    )
}

/**
 * Same bold part as the long form, but with a fixed base text and no count lookup.
 */
fun formatShortIncentiveBannerDescription(context: Context): AnnotatedString {
    val messageParts =
        TextWithSpanParts(
            baseText = StringResTextMessage(DesignSystemResources.string.incentive_messaging_short_description),
            boldParts = listOf(
                StringResTextMessage(DesignSystemResources.string.incentive_messaging_bold_part),
            ),
        )

    return messageParts.baseText.getText(context).applySpans(
        boldTextParts = messageParts.boldParts.map { it.getText(context) },
    )
}
