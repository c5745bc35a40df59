/*
 * HttpException for status 500, whose toString prefixes the message with "500 - ".
 */
package uk.co.zennevan.ziffit.data.util

class InternalServerErrorException(
    message: String = DEFAULT_MESSAGE
): HttpException(message) {

    override fun toString(): String {
        return "500 - $message"
    }
}
