/*
 * Open 422 validation error, taking its code from HttpException and printing the code, a dash and
 * the message.
 */
package uk.co.zennevan.ziffit.data.util.api

open class ValidationException(messages: List<String>? = null) : HttpException(HttpException.CODE_VALIDATION_FAILURE, messages) {

    override fun toString(): String {
        return "${HttpException.CODE_VALIDATION_FAILURE} - $message"
    }
}
