/*
 * HTTP 401 error, also buildable from a single message string, printed as 401 and the message.
 */
package uk.co.zennevan.ziffit.data.util.api

class UnauthorizedException(messages: List<String>? = null) : HttpException(401, messages) {

    constructor(message: String) : this(listOf(message))

    override fun toString(): String {
        return "401 - $message"
    }
}
