/*
 * Thrown for HTTP 400. `toString` prefixes the message with that code.
 */
package uk.co.zennevan.ziffit.data.util.api

/**
 * Bad request exception
 */
class BadRequestException(errorMessage: List<String>? = null) : HttpException(400, errorMessage) {

    override fun toString() = "400 - $message"

}
