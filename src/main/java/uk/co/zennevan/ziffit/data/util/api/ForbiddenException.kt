/*
 * Thrown for HTTP 403. `toString` prefixes the message with that code.
 */
package uk.co.zennevan.ziffit.data.util.api

/**
 * Forbidden exception
 */
class ForbiddenException(errorMessage: List<String>? = null) : HttpException(403, errorMessage) {

    override fun toString() = "403 - $message"

}
