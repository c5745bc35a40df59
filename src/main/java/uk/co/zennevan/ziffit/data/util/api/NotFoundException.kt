/*
 * HTTP 404 error whose string form prefixes the joined message with 404.
 */
package uk.co.zennevan.ziffit.data.util.api

class NotFoundException(messages: List<String>? = null) : HttpException(404, messages) {

    override fun toString(): String {
        return "404 - $message"
    }
}
