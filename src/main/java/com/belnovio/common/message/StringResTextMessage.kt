package com.belnovio.common.message

/**
 * A text message that resolves to a string resource.
 *
 * @param textRes The resource ID of the string to display.
 * @param formatArgs Optional arguments for string formatting.
 */
class StringResTextMessage(
    val textRes: Int,
    vararg val formatArgs: Any
) : TextMessage()
