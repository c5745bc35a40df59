/*
 * Sorts throwables into ErrorCategory values, reports those whose category asks for it, and wraps
 * them in Error objects for display. specifyCategory is the single classifier. An IOException goes
 * through the HTTP or network checks. Any other throwable is either a known warning exception
 * (SIX) or unanticipated (ZERO). logError reports the throwable and pairs it with its category.
 * resolveError classifies again on its own, so neither call depends on the other.
 */
package uk.co.zennevan.ziffit.util.error

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.sentry.Sentry
import java.io.IOException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import uk.co.zennevan.ziffit.data.util.api.HttpException
import uk.co.zennevan.ziffit.util.BuildUtil
import uk.co.zennevan.ziffit.util.exception.CanCheckoutException
import uk.co.zennevan.ziffit.util.exception.DuplicatesException
import uk.co.zennevan.ziffit.util.exception.FilterItemsException
import uk.co.zennevan.ziffit.util.exception.PasswordMatchingException

/**
 * Error logging tool
 * Creates a [Error] which delivers localizable info about what went wrong
 */
object LogCenter {
    /**
     * Codes here count as planned responses; a code outside this list and outside 500..599 becomes
     * THREE.
     */
    val expectedHttpCodes: List<Int> = listOf(
        400,
        401,
        403,
        404,
        409,
        418,
        422,
    )

    /**
     * Return if the error is a network error
     */
    private fun isNetworkError(e: IOException): Boolean {
        // An IOException that matches none of these and is not an HttpException falls to ZERO and
        // is reported.
        return e is SocketTimeoutException ||
                e is SocketException ||
                e is UnknownHostException ||
                e is HttpRetryException ||
                e is MalformedURLException
    }

    private fun isWarningException(e: Throwable): Boolean {
        return e is DuplicatesException ||
                e is FilterItemsException ||
                e is CanCheckoutException ||
                e is PasswordMatchingException
    }

    /**
     * Log a throwable to crashlytics
     * Only runs when #BuildUtil.isDebug = false
     */
    private fun recordException(e: Throwable) {
        if (!BuildUtil.isDebug) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Sentry.captureException(e)
        }
    }

    /**
     * Specify the [ErrorCategory] for any [Throwable]
     */
    private fun specifyCategory(e: Throwable): ErrorCategory {
        return when (e) {
            is IOException -> specifyCategoryForIOException(e)
            else -> if (isWarningException(e)) ErrorCategory.SIX else ErrorCategory.ZERO
        }
    }

    /**
     * Specify the category for a HTTP Error
     * Expected HTTP codes are categorized as FOUR or FIVE
     */
    private fun specifyCategoryForHttpError(e: HttpException): ErrorCategory {
        // The 5xx range is checked first. Example: 422 with message "Email taken" gives FIVE, 422
        // with a blank message gives FOUR, and 302 gives THREE.
        return when (e.code) {
            in 500..599 -> ErrorCategory.TWO
            in expectedHttpCodes -> {
                val message = e.message
                if (message == null || message.isBlank()) {
                    ErrorCategory.FOUR
                } else {
                    ErrorCategory.FIVE
                }
            }
            else -> ErrorCategory.THREE
        }
    }

    /**
     * Specify the category for a IOException
     */
    private fun specifyCategoryForIOException(e: IOException): ErrorCategory {
        // HTTP failures are classified by status code before the generic network check.
        return if (e is HttpException) {
            specifyCategoryForHttpError(e)
        } else if (isNetworkError(e)) {
            ErrorCategory.ONE
        } else {
            ErrorCategory.ZERO
        }
    }

    /**
     * Log an error
     */
    internal fun <T : Throwable> logError(error: T): Pair<T, ErrorCategory> {
        val category = specifyCategory(error)
        // FIVE and SIX are never reported, so errors the server explained and the app's own
        // warning exceptions reach neither service.
        if (category.shouldReport()) {
            recordException(error)
        }
        return error to category
    }

    /**
     * Resolve a [Throwable] to a [Error]
     */
    internal fun <T : Throwable> resolveError(error: T): Error<*> {
        return when (error) {
            is HttpException -> {
                // Only FIVE becomes HttpError, so the server's messages reach the user; other HTTP
                // categories get generic text.
                when (specifyCategory(error)) {
                    ErrorCategory.FIVE -> Error.HttpError(ErrorCategory.FIVE, error)
                    else -> Error.GenericError(specifyCategory(error), error)
                }
            }
            else -> Error.GenericError(specifyCategory(error), error)
        }
    }
}
