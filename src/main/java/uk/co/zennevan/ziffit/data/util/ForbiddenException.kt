/*
 * HttpException for status 403, whose toString prefixes the message with "403 - ".
 */
package uk.co.zennevan.ziffit.data.util

class ForbiddenException(
    message: String = DEFAULT_MESSAGE
): HttpException(message) {

    override fun toString(): String {
        return "403 - $message"
    }
}
