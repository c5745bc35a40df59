/*
 * Turns a Retrofit Response or a thrown error into one value with an HTTP-like code, an optional
 * body and an optional error message. create builds it, and verify or verifyBody later rethrow any
 * code outside 200..299 as an HttpException built from that code and message.
 */
package uk.co.zennevan.ziffit.data.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import retrofit2.Response

data class ApiResponse<T>(val code: Int, val body: T?, val errorMessage: String?) {
    companion object {
        const val UNKNOWN_ERROR_MESSAGE = "Unknown"

        fun <T> create(response: Response<T>): ApiResponse<T> {
            var code = response.code()
            var body: T? = null
            var errorMessage: String? = null

            if (response.isSuccessful) {
                body = response.body()

                // Errors can also arrive inside a successful http response
                if (body is BaseApiModel) {
                    val responseCode = (body as BaseApiModel).responseCode
                    // Response code 2 marks an error in the body
                    if (responseCode == 2) {
                        // 418 is outside 200..299, so isSuccessful turns false and verify throws,
                        // although the body is kept.
                        code = 418 // Status I'm a Teapot
                        errorMessage = (body as BaseApiModel).responseText
                    }
                }
            } else {
                errorMessage = response.errorBody()?.string()
                try {
                    // Only the first parsed message is kept; a missing or empty list leaves the
                    // raw body text.
                    val errorObject = Gson().fromJson(errorMessage, ErrorResponse::class.java)
                    if (errorObject?.error?.errorMessages?.isNotEmpty() == true) {
                        errorMessage = errorObject.error.errorMessages[0]
                    }
                } catch (e: IOException) {
                    errorMessage = null
                } catch (e: JsonSyntaxException) {
                    // not a structured error, keep the raw error body
                }
                // A blank or absent error body, or an IOException during parsing, falls back to
                // the HTTP status message.
                if (errorMessage == null || errorMessage.trim().isEmpty()) {
                    errorMessage = response.message()
                }
            }

            return ApiResponse(code, body, errorMessage)

        }

        /**
         * Any other error maps to code 500 with the throwable's own message, which may be null.
         */
        fun <T> create(error: Throwable): ApiResponse<T> {
            return if (error is HttpException) {
                create<T>(error)
            } else ApiResponse(500, null, error.message)

        }

        /**
         * Maps each known HttpException subclass to its status code; any other subclass becomes
         * 500.
         */
        fun <T> create(httpException: HttpException): ApiResponse<T> {
            val code = when (httpException) {
                is BadRequestException -> 400
                is UnauthorizedException -> 401
                is ForbiddenException -> 403
                is NotFoundException -> 404
                is ConflictException -> 409
                else -> 500
            }
            return ApiResponse(code, null, httpException.message)
        }
    }

    val isSuccessful: Boolean
        get() = code in 200..299

    fun verify() {
        if (!isSuccessful) {
            throw HttpException.create(code, errorMessage ?: UNKNOWN_ERROR_MESSAGE)
        }
    }

    /**
     * Returns the body only for a 2xx code with a non-null body; otherwise throws, using
     * UNKNOWN_ERROR_MESSAGE when no message is set.
     */
    fun verifyBody(): T {
        if (isSuccessful) {
            if (body != null) {
                return body
            } else {
                throw HttpException.create(code, errorMessage ?: UNKNOWN_ERROR_MESSAGE)
            }
        } else {
            throw HttpException.create(code, errorMessage ?: UNKNOWN_ERROR_MESSAGE)
        }
    }
}
