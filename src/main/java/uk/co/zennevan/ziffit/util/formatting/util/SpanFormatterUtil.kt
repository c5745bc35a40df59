/*
 * Builds a styled AnnotatedString from a plain string, with bold spans for some phrases and an
 * optional link span. Both overloads put the span instructions into a FormattedText and pass it to
 * buildFormattedText.
 */
package uk.co.zennevan.ziffit.util.formatting.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener

import uk.co.zennevan.ziffit.util.formatting.buildFormattedText
import uk.co.zennevan.ziffit.util.formatting.model.FormattedText
import uk.co.zennevan.ziffit.util.formatting.model.TextSpanInstruction

/**
 * Packs the link phrase, tag and listener into a TextSpanInstruction.Link and hands it, with the
 * bold phrases, to the other overload.
 */
fun String.applySpans(
    boldTextParts: List<String> = emptyList(),
    linkTextPart: String,
    tag: String,
    linkInteractionListener: LinkInteractionListener,
): AnnotatedString =
    applySpans(
        boldTextParts = boldTextParts,
        link = TextSpanInstruction.Link(
            phrase = linkTextPart,
            tag = tag,
            linkInteractionListener = linkInteractionListener
        )
    )

fun String.applySpans(
    boldTextParts: List<String> = emptyList(),
    link: TextSpanInstruction.Link? = null
): AnnotatedString {
    // Bold instructions come first and the link is appended last: bold ["a", "b"] plus link L
    // gives [Bold(a), Bold(b), L]. A null link adds nothing.
    val spans = boldTextParts.map {
        TextSpanInstruction.Bold(
            phrase = it
        )
    }.plus(
        elements = link?.let { listOf(element = it) } ?: emptyList()
    )

    // The receiver string is the text the spans are applied to.
    val formattedText = FormattedText(this, spans)
    return buildFormattedText(formattedText)
}
