/*
 * HTTP 500 error whose string form prefixes the message with its code.
 */
package uk.co.zennevan.ziffit.data.util.api

class InternalServerErrorException(messages: List<String>? = null) : HttpException(500, messages) {

    override fun toString(): String {
        return "500 - $message"
    }
}
