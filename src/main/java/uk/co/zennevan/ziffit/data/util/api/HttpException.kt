/*
 * Models HTTP error responses as IOException subclasses whose message joins all messages with the
 * platform line separator, so a null list gives a null message. Create maps a status code to its
 * subclass, falls back to a plain HttpException, and trims frames from the new stack trace.
 * Equality compares class, message and cause.
 */
package uk.co.zennevan.ziffit.data.util.api

import java.io.IOException

open class HttpException(
    val code: Int? = null,
    val messages: List<String>? = null
) : IOException(messages?.joinToString(separator = System.lineSeparator())) {

    companion object {

        const val CODE_ZIFFIT_FAILURE = 418
        const val CODE_VALIDATION_FAILURE = 422

        /**
         * Wraps one message in a one-element list, or passes null, so both overloads share the
         * same mapping.
         */
        fun create(code: Int, message: String? = null): HttpException {
            return create(code, message?.let { listOf(it) })
        }

        fun create(code: Int, messages: List<String>? = null): HttpException {
            // For example 422 yields a ValidationException, while 502 is unlisted and yields a
            // plain HttpException carrying 502.
            return when (code) {
                400 -> BadRequestException(messages)
                401 -> UnauthorizedException(messages)
                403 -> ForbiddenException(messages)
                404 -> NotFoundException(messages)
                409 -> ConflictException(messages)
                CODE_ZIFFIT_FAILURE -> ZiffitException(messages)
                CODE_VALIDATION_FAILURE -> ValidationException(messages)
                500 -> InternalServerErrorException(messages)
                else -> HttpException(code, messages)
            }.also {
                it.stripNoiseFromStacktrace()
            }
        }
    }

    // Drops as many leading frames as there are frames from this file and ApiResponse
    private fun stripNoiseFromStacktrace() {
        // Any exception while rebuilding leaves the stack trace as it was.
        try {
            val toStrip = stackTrace.count {
                it.fileName == "${HttpException::class.java.simpleName}.kt"
                        || it.fileName == "${ApiResponse::class.java.simpleName}.kt"
            }
            // With 10 frames of which 3 match, the new array holds 7 frames copied from index 3
            // onward.
            val newStacktrace = arrayOfNulls<StackTraceElement>(stackTrace.size - toStrip)
            System.arraycopy(stackTrace, toStrip, newStacktrace, 0, stackTrace.size - toStrip)
            stackTrace = newStacktrace.requireNoNulls()
        } catch (ex: Exception) {
            return
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (this.javaClass != other?.javaClass) { return false }
        other as HttpException
        if (this.message != other.message) { return false }
        if (this.cause != other.cause) { return false }
        return true
    }

    /**
     * Uses only the class, so exceptions equal by equals always share a hash code.
     */
    override fun hashCode(): Int {
        return this.javaClass.hashCode()
    }
}
