/*
 * Open error for status 418, taking its code from HttpException and printing the code, a dash and
 * the message.
 */
package uk.co.zennevan.ziffit.data.util.api

open class ZiffitException(messages: List<String>? = null) : HttpException(HttpException.CODE_ZIFFIT_FAILURE, messages) {

    override fun toString(): String {
        return "${HttpException.CODE_ZIFFIT_FAILURE} - $message"
    }
}
