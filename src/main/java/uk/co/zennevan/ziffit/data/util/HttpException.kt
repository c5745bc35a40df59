/*
 * Base IOException for failed HTTP responses. Its subclasses are chosen by status code through
 * create, which also trims leading stack frames, and equality compares class, message and cause.
 */
package uk.co.zennevan.ziffit.data.util

import java.io.IOException

open class HttpException(
    override val message: String? = null
): IOException(message) {

    companion object {

        const val DEFAULT_MESSAGE = "Something went wrong! Please try again."

        const val CODE_VALIDATION_FAILURE = 422
        const val CODE_ZIFFIT_FAILURE = 418

        /**
         * Maps a status code to its subclass, for example 422 to ValidationException and 418 to
         * ZiffitException; any code not listed, such as 502, gives a plain HttpException.
         */
        fun create(code: Int, message: String = DEFAULT_MESSAGE): HttpException {
            val httpException = when (code) {
                400 -> BadRequestException(message)
                401 -> UnauthorizedException(message)
                403 -> ForbiddenException(message)
                404 -> NotFoundException(message)
                409 -> ConflictException(message)
                CODE_VALIDATION_FAILURE -> ValidationException(message)
                CODE_ZIFFIT_FAILURE -> ZiffitException(message)
                500 -> InternalServerErrorException(message)
                else -> HttpException(message)
            }

            httpException.stripNoiseFromStacktrace()

            return httpException
        }
    }

    /**
     * Counts the frames whose file is HttpException.kt or ApiResponse.kt and drops that many from
     * the top. If the top two frames come from here and one from ApiResponse.kt, the first three
     * are removed. Any exception during trimming is ignored and leaves the trace as it was.
     */
    private fun stripNoiseFromStacktrace() {
        try {
            val stackToRemoveCount = getStackTrace().count { it.fileName == HttpException::class.java.simpleName + ".kt" || it.fileName == ApiResponse::class.java.simpleName + ".kt" }
            stackTrace = getStackTrace().copyOfRange(stackToRemoveCount, getStackTrace().size)
        } catch (e: Exception) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpException

        if (message != other.message) return false
        if (cause != other.cause) return false

        return true
    }

    /**
     * Hashes by class only, so instances that are equal by class, message and cause always share a
     * hash.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
