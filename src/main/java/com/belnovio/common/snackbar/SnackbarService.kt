package com.belnovio.common.snackbar

import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

/**
 * A lightweight implementation for managing snackbar messages within the app.
 * It uses Kotlin Flow for emitting messages to be observed and displayed in the UI.
 */
object SnackbarService {

    /**
     * Extra buffer lets tryEmit succeed without suspending while up to this many messages wait for
     * a slow collector.
     */
    private const val CHANNEL_DEFAULT_CAPACITY = 64

    /**
     * No replay, so messages sent while nothing is collecting are dropped.
     */
    private val messageFlow = MutableSharedFlow<SnackbarMessage>(
        extraBufferCapacity = CHANNEL_DEFAULT_CAPACITY
    )

    /**
     * A flow of active snackbar messages that should be displayed in the UI.
     */
    val snackBarMessageFlow get() = flow {

        // Only the most recent collector receives messages: a collector passes messages
        // through only while the subscriber count is no more than the one it registered with.
        val count = messageFlow.subscriptionCount.value + 1
        // Example: the first collector sees count 1. When a second collector subscribes, the count
        // becomes 2, so the first stops passing messages and only the second shows them. If either
        // later leaves, the count returns to 1 and the one that stays shows them.
        emitAll(
            messageFlow.filter {
                // The count is read per message, so the check follows subscribers joining or
                // leaving after collection started.
                messageFlow.subscriptionCount.value <= count
            }
        )
    }

    /**
     * Sends an string error message to be shown to the user in a snackbar.
     * Implicitly assigns [SnackbarType.ERROR] to the snackbar.
     *
     * @param text The string to be displayed.
     */
    fun sendErrorMessage(text: String) {
        val snackbarMessage = SnackbarMessage(
            textMessage = StringTextMessage(text),
            duration = SnackbarDuration.Long,
            type = SnackbarType.ERROR,
            autoDismiss = true
        )
        // tryEmit never suspends; it returns false and the message is lost when the buffer is
        // full, and the result is ignored here.
        messageFlow.tryEmit(snackbarMessage)
    }

    /**
     * Sends an error message to be shown to the user in a snackbar.
     * Implicitly assigns [SnackbarType.ERROR] to the snackbar.
     *
     * @param textRes The resource ID of the error message.
     */
    fun sendErrorMessage(textRes: Int) {
        val snackbarMessage = SnackbarMessage(
            textMessage = StringResTextMessage(textRes),
            duration = SnackbarDuration.Long,
            type = SnackbarType.ERROR,
            autoDismiss = true
        )
        messageFlow.tryEmit(snackbarMessage)
    }

    /**
     * Sends an error message using a TextMessage to be shown to the user in a snackbar.
     * Implicitly assigns [SnackbarType.ERROR] to the snackbar.
     *
     * @param textMessage TextMessage containing the error message.
     */
    fun sendErrorMessage(
        textMessage: TextMessage
    ) {
        val snackbarMessage = SnackbarMessage(
            textMessage = textMessage,
            duration = SnackbarDuration.Long,
            type = SnackbarType.ERROR,
            autoDismiss = true
        )
        messageFlow.tryEmit(snackbarMessage)
    }

    /**
     * Sends a general message to be shown to the user in a snackbar.
     *
     * @param message The complete SnackbarMessage to display.
     */
     fun sendMessage(message: SnackbarMessage) {
        // Same non-suspending emit as the error helpers, so callers need no coroutine scope.
        messageFlow.tryEmit(message)
    }
}
