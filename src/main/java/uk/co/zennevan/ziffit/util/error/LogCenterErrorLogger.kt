/*
 * Adapts LogCenter to ErrorLogger. resolveError returns the first resolved message as a
 * StringTextMessage, read through the context held since construction.
 */
package uk.co.zennevan.ziffit.util.error

import android.content.Context
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage

class LogCenterErrorLogger(
    private val context: Context,
) : ErrorLogger {

    override fun logError(throwable: Throwable) {
        LogCenter.logError(throwable)
    }

    override fun resolveError(throwable: Throwable): TextMessage {
        val error = LogCenter.resolveError(throwable)
        return StringTextMessage(error.firstMessage(context))
    }
}
