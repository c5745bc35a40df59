/*
 * HttpException for status 409; toString renders as "409 - " plus the message.
 */
package uk.co.zennevan.ziffit.data.util

class ConflictException(message: String = "Something went wrong! Please try again."): HttpException(message){
    override fun toString() ="409 - $message"
}
