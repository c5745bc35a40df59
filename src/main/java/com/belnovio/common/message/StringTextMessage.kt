package com.belnovio.common.message

/**
 * A text message that displays a literal string without any resources.
 *
 * @param text The string to display.
 */
data class StringTextMessage(val text: String) : TextMessage()
