/*
 * Wraps a Retrofit response as a status code, an optional body and a list of error messages.
 * `create` decides the outcome. A 2xx response whose BaseApiModel body has responseCode 2 is
 * turned into a failure. A non-2xx error body is parsed with Gson, first as ErrorResponse and then
 * as BaseApiModel, to find readable messages. `verify` and `verifyBody` then throw HttpException
 * for any failure.
 */
package uk.co.zennevan.ziffit.data.util.api

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel
import uk.co.zennevan.ziffit.data.util.api.model.ErrorResponse
import retrofit2.Response

data class ApiResponse<T>(val code: Int, val body: T?, val errorMessages: List<String>?) {

    val isSuccessful: Boolean
        get() = code in 200..299

    companion object {
        const val UNKNOWN_ERROR_MESSAGE = "Sorry, something went wrong! Please try again."

        /**
         * Create an instance of [ApiResponse]
         */
        fun <T> create(response: Response<T>): ApiResponse<T> {
            var status = response.code()

            var errorMessages: List<String>? = null

            val body = when {
                response.isSuccessful -> {
                    val body = response.body()
                    when (body) {
                        is BaseApiModel -> {
                            // Changing the status makes `isSuccessful` false. For example, a 200
                            // carrying responseCode 2 becomes 418, and `verify` throws with the
                            // body's responseText.
                            if (body.responseCode == 2) {
                                status = 418 //I'm a teapot, return error status
                                errorMessages = listOf(body.responseText ?: UNKNOWN_ERROR_MESSAGE)
                            }
                        }
                    }
                    body
                }
                else -> {
                    val errorBody = response.errorBody()
                    val errorBodyString = errorBody?.string()
                    val gson = Gson()

                    try {
                        val errorResponse: ErrorResponse? = gson.fromJson(errorBodyString, ErrorResponse::class.java)

                        when {
                            // An error object with no field errors supplies its own message list.
                            errorResponse?.error?.fieldErrors.isNullOrEmpty() && errorResponse?.error != null -> {
                                errorMessages = errorResponse?.error?.errorMessages
                            }
                            // Field errors take priority, one validation message per field.
                            errorResponse?.error?.fieldErrors?.isNotEmpty() == true -> {
                                errorMessages = errorResponse?.error?.fieldErrors?.map { it.validationMessage }
                            }
                            else -> {
                                // If neither ErrorResponse shape is present, the body is read
                                // again as a BaseApiModel. If that also yields nothing, the
                                // generic message is used.
                                val errorResponse2: BaseApiModel? = gson.fromJson(errorBodyString, BaseApiModel::class.java)
                                errorMessages = listOf(errorResponse2?.responseText ?: UNKNOWN_ERROR_MESSAGE)
                            }
                        }
                    } catch (ioExc: IOException) {
                        // Leaving this null means the status line from `response.message()` is
                        // used below.
                        errorMessages = null
                    } catch (jsonExc: JsonSyntaxException) {
                        errorMessages = listOf(UNKNOWN_ERROR_MESSAGE)
                    }

                    //Couldn't extract from response
                    if (errorMessages.isNullOrEmpty() || errorMessages?.first()
                            ?.isBlank() == true
                    ) {
                        errorMessages = listOf(response.message())
                    }
                    // A failed response never carries a body, only messages.
                    null
                }
            }

            return ApiResponse(status, body, errorMessages)
        }
    }

    /**
     * This throws even on 2xx when the body is null, so callers always get a non-null T.
     */
    fun verifyBody(): T {
        if (isSuccessful && body != null) {
            return body
        } else {
            throw HttpException.create(code, errorMessages ?: listOf(UNKNOWN_ERROR_MESSAGE))
        }
    }

    /**
     * Only the status is checked here, so a successful response with an empty body passes.
     */
    fun verify() {
        if (!isSuccessful) {
            throw HttpException.create(code, errorMessages ?: listOf(UNKNOWN_ERROR_MESSAGE))
        }
    }

}
