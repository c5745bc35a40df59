package uk.co.zennevan.ziffit.util.formatting.model

import com.belnovio.common.message.TextMessage

/**
 * A base text message together with the parts of it to be shown bold
 * and an optional part to be shown as a link
 */
data class TextWithSpanParts(
    val baseText: TextMessage,
    val boldParts: List<TextMessage> = emptyList(),
    val linkPart: TextMessage? = null
)
