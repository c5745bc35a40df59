/*
 * Styling requests for a phrase inside a FormattedText's text: bold, or a clickable link.
 */
package uk.co.zennevan.ziffit.util.formatting.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkInteractionListener

/**
 * Sealed, so the when in buildFormattedText must handle each subclass.
 */
sealed class TextSpanInstruction {
    data class Bold(
        val phrase: String
    ) : TextSpanInstruction()

    data class Link(
        val phrase: String,
        val tag: String,
        val color: Color = Color.Unspecified,
        val linkInteractionListener: LinkInteractionListener
    ) : TextSpanInstruction()
}
