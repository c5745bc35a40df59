package com.belnovio.common.error

import com.belnovio.common.message.TextMessage

/**
 * Interface for logging and resolving errors throughout the application.
 */
interface ErrorLogger {
    /**
     * Logs an error with the given throwable.
     * 
     * @param throwable The throwable to log.
     */
    fun logError(throwable: Throwable)

    /**
     * Resolves a [TextMessage] from a [Throwable].
     * This allows errors and exceptions to be treated as displayable messages.
     * 
     * @param throwable The throwable to resolve.
     * @return A [TextMessage] that can be displayed to users.
     */
    fun resolveError(throwable: Throwable): TextMessage
}
