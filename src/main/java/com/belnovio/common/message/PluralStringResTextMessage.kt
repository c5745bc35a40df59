package com.belnovio.common.message

/**
 * A text message that resolves to a string resource with plural support.
 *
 * @param textRes The resource ID of the string to display.
 * @param count The numeric value used for plural selection.
 * @param formatArgs Optional arguments for string formatting.
 */
class PluralStringResTextMessage(
    val textRes: Int,
    val count: Int,
    vararg val formatArgs: Any
) : TextMessage()
