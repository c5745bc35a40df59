/*
 * Builds a Compose AnnotatedString from a FormattedText: the whole text is appended once, then
 * each span instruction, in list order, marks the first occurrence of its phrase as bold or as an
 * underlined clickable link. Phrases absent from the text add nothing.
 */
package uk.co.zennevan.ziffit.util.formatting

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import uk.co.zennevan.ziffit.util.formatting.model.FormattedText
import uk.co.zennevan.ziffit.util.formatting.model.TextSpanInstruction

private fun applyBold(
    builder: AnnotatedString.Builder,
    text: String,
    phrase: String
) {
    // Only the first match is styled; with text "go, go" and phrase "go", start is 0 and end is 2.
    val start = text.indexOf(phrase)

    // An absent phrase adds no style rather than an invalid range.
    if (start == -1) return
    val end = start + phrase.length

    builder.addStyle(
        style = SpanStyle(fontWeight = FontWeight.Bold),
        start = start,
        end = end
    )
}

private fun applyLink(
    builder: AnnotatedString.Builder,
    text: String,
    phrase: String,
    tag: String,
    color: Color = Color.Unspecified,
    linkInteractionListener: LinkInteractionListener
) {
    val start = text.indexOf(phrase)

    if (start == -1) return
    val end = start + phrase.length

    // The link span carries the tag and listener, underlines the phrase and uses the given colour.
    builder.addLink(
        clickable = LinkAnnotation.Clickable(
            tag = tag,
            styles = TextLinkStyles(
                style = SpanStyle(
                    color = color,
                    textDecoration = TextDecoration.Underline
                )
            ),
            linkInteractionListener = linkInteractionListener
        ),
        start = start,
        end = end
    )
}

fun buildFormattedText(message: FormattedText): AnnotatedString = buildAnnotatedString {
    // Appended first and alone, so offsets found in message.text match the builder's offsets.
    append(message.text)
    message.spanInstructions.forEach {
        when (it) {
            is TextSpanInstruction.Bold -> applyBold(this, message.text, it.phrase)
            is TextSpanInstruction.Link -> applyLink(
                builder = this,
                text = message.text,
                phrase = it.phrase,
                tag = it.tag,
                color = it.color,
                linkInteractionListener = it.linkInteractionListener
            )
        }
    }
}
