package uk.co.zennevan.ziffit.scan.bookshelf.util.formatter

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

internal fun getFormattedBody(
    resolvedTextMessages: List<ResolvedTextMessage>
) = buildAnnotatedString {
    for (message in resolvedTextMessages) {
        when (message) {
            is ResolvedTextMessage.Plural -> {
                // The count inside the plural text is emphasised
                val count = message.count.toString()
                // Takes the first occurrence of the digits, so a count of 1 in text like "1 of 10"
                // bolds the first "1". If the digits are absent, the text is appended without emphasis.
                val index = message.text.indexOf(count)

                val highlightStyle = SpanStyle(
                    fontWeight = FontWeight.Bold,
                )

                if (index < 0) {
                    append(message.text)
                } else {
                    append(message.text.substring(0, index))
                    withStyle(highlightStyle) {
                        append(count)
                    }
                    append(message.text.substring(index + count.length))
                }
                // Plural lines end with a newline, while simple messages are appended without one.
                append("\n")
            }

            is ResolvedTextMessage.Simple -> {
                append(message.text)
            }
        }
    }
}
