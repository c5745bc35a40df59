/*
 * Styles one phrase inside text being built into an AnnotatedString. bold gives it a bold span,
 * and link turns it into an underlined clickable link that runs the given action. Both use only
 * the first occurrence of the phrase and do nothing when it is absent.
 */
package uk.co.zennevan.ziffit.extension

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

fun AnnotatedString.Builder.bold(text: String, phrase: String) {
    // The offsets assume that text matches what was appended to this builder. For example, the
    // phrase "Terms" in "See Terms" starts at 4 and the span covers 4 to 9.
    val startIndex = text.indexOf(phrase)

    if (startIndex != -1) {
        addStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold),
            start = startIndex,
            end = startIndex + phrase.length
        )
    }
}

fun AnnotatedString.Builder.link(
    text: String,
    phrase: String,
    tag: String,
    action: () -> Unit
) {
    val startIndex = text.indexOf(phrase)

    if (startIndex != -1) {
        val link = LinkAnnotation.Clickable(
            tag = tag,

            // Provide the SpanStyle for the link styling
            styles = TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline)),

            // Provide the LinkInteractionListener to handle the click
            linkInteractionListener = { action() }
        )

        addLink(
            clickable = link,
            start = startIndex,
            end = startIndex + phrase.length
        )
    }
}
