/*
 * Thrown for HTTP 409. `toString` prefixes the message with that code.
 */
package uk.co.zennevan.ziffit.data.util.api

/**
 * Conflict exception
 */
class ConflictException(errorMessage: List<String>? = null) : HttpException(409, errorMessage) {

    override fun toString() = "409 - $message"

}
