package uk.co.zennevan.ziffit.util.formatting.util

import H1.e_2
import H1.k_2

import uk.co.zennevan.ziffit.util.formatting.buildFormattedText
import uk.co.zennevan.ziffit.util.formatting.model.FormattedText
import uk.co.zennevan.ziffit.util.formatting.model.TextSpanInstruction

/**
 * Convenience overload for text with one link: wraps the link text, tag and listener in a single
 * link instruction.
 */
fun String.applySpans(
    boldTextParts: List<String> = emptyList(),
    linkTextPart: String,
    tag: String,
    linkInteractionListener: k_2,
): e_2 =
    applySpans(
        boldTextParts = boldTextParts,
        link = TextSpanInstruction.Link(
            text = linkTextPart,
            tag = tag,
            linkInteractionListener = linkInteractionListener
        )
    )

fun String.applySpans(
    boldTextParts: List<String> = emptyList(),
    link: TextSpanInstruction.Link? = null
): e_2 {
    // Bold spans come first and the optional link is appended last. An absent link adds nothing,
    // so a plain string with no bold parts yields no spans.
    val spans = boldTextParts.map {
        TextSpanInstruction.Bold(
            text = it
        )
    }.plus(
        elements = link?.let { listOf(element = it) } ?: emptyList()
    )

    val formattedText = FormattedText(this, spans)
    return formattedText.buildFormattedText()
}
