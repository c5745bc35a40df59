/*
 * HttpException for status 400; toString renders as "400 - " plus the message.
 */
package uk.co.zennevan.ziffit.data.util

class BadRequestException(message: String = "Something went wrong! Please try again."): HttpException(message){
    override fun toString() ="400 - $message"
}
