/*
 * Wraps a throwable with its ErrorCategory and turns it into strings for the user. GenericError
 * maps its category to a fixed string resource. HttpError and HttpFieldError return the
 * exception's own messages, with a generic fallback. messages picks the path by subtype, and
 * firstMessage takes the first entry. Strings are read from the Context passed at display time,
 * not when the error is built.
 */
package uk.co.zennevan.ziffit.util.error

import android.content.Context
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.util.api.HttpException

sealed class Error<T : Throwable>(
    val errorCategory: ErrorCategory,
) {

    /**
     * @property exception the generic exception, used as fallback
     */
    data class GenericError<T : Throwable>(
        val category: ErrorCategory,
        val exception: T,
    ) : Error<T>(category) {
        fun resolveMessage(context: Context): String {
            return when (category) {
                // Only ONE and TWO have their own text; ZERO and every category from THREE to SIX
                // show the unknown-error string.
                ErrorCategory.ZERO -> context.getString(R.string.error_generic_unknown)
                ErrorCategory.ONE -> context.getString(R.string.error_generic_network)
                ErrorCategory.TWO -> context.getString(R.string.error_generic_server)
                ErrorCategory.THREE -> context.getString(R.string.error_generic_unknown)
                ErrorCategory.FOUR -> context.getString(R.string.error_generic_unknown)
                ErrorCategory.FIVE -> context.getString(R.string.error_generic_unknown)
                ErrorCategory.SIX -> context.getString(R.string.error_generic_unknown)
            }
        }
    }

    /**
     * @property exception the [HttpException]
     */
    data class HttpError<E : HttpException>(
        val category: ErrorCategory,
        val exception: E,
    ) : Error<E>(category) {
        fun resolveMessages(context: Context): List<String> {
            // A null list falls back to one generic string, but an empty list is returned
            // unchanged.
            return exception.messages ?: listOf(context.getString(R.string.error_generic_unknown))
        }
    }

    /**
     * @property exception the [HttpException]
     */
    data class HttpFieldError<E : HttpException>(
        val category: ErrorCategory,
        val exception: E,
    ) : Error<E>(category) {
        fun resolveMessages(context: Context): List<String> {
            return exception.messages ?: listOf(context.getString(R.string.error_generic_unknown))
        }
    }

    fun firstMessage(context: Context): String {
        // firstOrNull covers an empty list from an HTTP error, so the unknown-error text is used
        // instead.
        return messages(context).firstOrNull() ?: context.getString(R.string.error_generic_unknown)
    }

    fun messages(context: Context): List<String> {
        // Error is sealed, so this when is exhaustive and a new subclass needs its own branch
        // here.
        return when (this) {
            is GenericError -> listOf(resolveMessage(context))
            is HttpError -> resolveMessages(context)
            is HttpFieldError -> resolveMessages(context)
        }
    }
}
