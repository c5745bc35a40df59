/*
 * Builds the styled AnnotatedString texts for the helpful-tips sheet. Each function first
 * describes a base string resource and its highlighted parts in TextWithSpanParts. It then
 * resolves them with getText and hands them to applySpans. The minimum-requirements text chooses
 * its strings by region.
 */
package uk.co.zennevan.ziffit.scan.sheets.helpfultips.formatting

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.getText
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.formatting.model.TextWithSpanParts
import uk.co.zennevan.ziffit.util.formatting.util.applySpans

/**
 * Passes the resolved link part, the tag "help" and the caller's listener to applySpans together
 * with the base text.
 */
fun getFindOutMoreTextWithBoldParts(
    context: Context,
    linkInteractionListener: LinkInteractionListener
): AnnotatedString {
    val parts = TextWithSpanParts(
        baseText = StringResTextMessage(AppResources.string.helpful_tips_find_out_more),
        linkPart = StringResTextMessage(AppResources.string.helpful_tips_find_out_more_link_part)
    )
    val text = parts.baseText.getText(context)
    return text.applySpans(
        linkTextPart = parts.linkPart!!.getText(context),
        tag = "help",
        linkInteractionListener = linkInteractionListener
    )
}

fun getMinRequirementsTextWithBoldParts(context: Context): AnnotatedString {
    // GB gets its own base text with two bold parts, and every other region gets the US text with
    // a single bold part.
    val parts = if (ZiffitRegion.isRegionGB()) {
        TextWithSpanParts(
            baseText = StringResTextMessage(AppResources.string.helpful_tips_min_requirements_gb),
            boldParts = listOf(
                StringResTextMessage(AppResources.string.helpful_tips_min_requirements_gb_bold_part_1),
                StringResTextMessage(AppResources.string.helpful_tips_min_requirements_gb_bold_part_2)
            )
        )
    } else {
        TextWithSpanParts(
            baseText = StringResTextMessage(AppResources.string.helpful_tips_min_requirements_us),
            boldParts = listOf(
                StringResTextMessage(AppResources.string.helpful_tips_min_requirements_us_bold_part)
            )
        )
    }
    val text = parts.baseText.getText(context)
    // Each bold part is resolved with the same context as the base text before both are passed to
    // applySpans.
    return text.applySpans(parts.boldParts.map { it.getText(context) })
}
