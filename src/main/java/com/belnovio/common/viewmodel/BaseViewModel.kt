package com.belnovio.common.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.belnovio.common.command.ActionCommand
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.snackbar.SnackbarService

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

import timber.log.Timber

import java.util.concurrent.CancellationException

import kotlin.math.max

abstract class BaseViewModel(
    application: Application,
    protected val errorLogger: ErrorLogger,
) : AndroidViewModel(application) {

    /**
     * This is a counter rather than a flag so overlapping full-screen loads nest. With two
     * running, one finishing leaves it at 1 and the loader stays visible.
     */
    private val fullScreenLoadingCounter = MutableStateFlow(0)

    /**
     * Full-screen loading state; true while at least one full-screen loader is shown.
     */
    val fullScreenLoading: StateFlow<Boolean> =
        fullScreenLoadingCounter
            .map { it > 0 }
            .asStateFlow(false)

    /**
     * Inline loading state.
     *
     * The key tells which command is currently showing the loading.
     */
    private val _inlineLoadingKeys = MutableStateFlow<InlineLoadingState>(InlineLoadingState.Hidden)

    val inlineLoading: StateFlow<InlineLoadingState> = _inlineLoadingKeys.asStateFlow(InlineLoadingState.Hidden)

    /**
     * Back command; does nothing by default.
     */
    val back = command {
    }

    /**
     * Cancellation is caught first and rethrown so a cancelled launch ends as cancelled; otherwise
     * the general Exception branch would treat it as an error and show a snackbar.
     */
    private suspend fun executeWithExceptionLogging(function: suspend () -> Unit) {
        try {
            function()
        } catch (e: CancellationException) {
            Timber.d(e, "Coroutine was cancelled")
            throw e
        } catch (e: Exception) {
            showErrorMessageWithExceptionLogging(e)
        }
    }

    /**
     * Used by the flow catch operators: cancellation must propagate, and any other error is
     * reported to the user instead of failing the collector.
     */
    private suspend fun handleErrorIfNotCancellation(e: Throwable) {
        if (e is CancellationException) {
            Timber.d(e, "Coroutine Flow was cancelled")
            throw e
        } else {
            showErrorMessageWithExceptionLogging(e)
        }
    }

    /**
     * The coroutine name, if any, is added to the log to show which launch failed; it falls back
     * to "Unnamed".
     */
    private suspend fun showErrorMessageWithExceptionLogging(e: Throwable) {
        Timber.e(
            e,
            "BaseViewModel's error handler mechanism caught an exception in coroutine: %s",
            currentCoroutineContext()[CoroutineName] ?: "Unnamed",
        )
        logErrorWithUiNotification(e)
    }

    /**
     * Shows full screen loading while executing [coroutineCall].
     *
     * @param[coroutineCall] Suspend-call for whose duration the loading is shown.
     */
    protected suspend fun applyFullScreenLoading(coroutineCall: suspend () -> Unit) {
        // The show call is inside the try, so the finally block always undoes it, even when the
        // call throws or is cancelled.
        try {
            showFullScreenLoader()
            // Suspends once after showing the loader so other coroutines, such as UI collectors,
            // can run before the call starts. It also checks for cancellation.
            yield()
            coroutineCall()
        } finally {
            hideFullScreenLoader()
        }
    }

    /**
     * Shows full screen loading until the current coroutine's job completes.
     */
    protected suspend fun applyFullScreenLoading() {
        showFullScreenLoader()
        // The hide is tied to the job's completion, so it runs whether the job ends normally,
        // fails or is cancelled. No hide happens without a Job in the context.
        currentCoroutineContext()[Job]?.invokeOnCompletion {
            hideFullScreenLoader()
        }
        yield()
    }

    protected fun showFullScreenLoader() {
        fullScreenLoadingCounter.value += 1
    }

    /**
     * Shows the full screen loading indicator while [this] [Flow] is collected
     * and hides it when the flow completes.
     */
    protected fun <T> Flow<T>.applyFullScreenLoading(): Flow<T> =
        this.onStart {
            showFullScreenLoader()
        }.onCompletion {
            hideFullScreenLoader()
        }

    protected fun hideFullScreenLoader() {
        // This is clamped at 0, so an extra hide call cannot drive the counter negative and hide a
        // later loader too early.
        fullScreenLoadingCounter.value = max(0, fullScreenLoadingCounter.value - 1)
    }

    /**
     * Shows inline loading while executing [actionCall].
     *
     * @param[loadingKey] The key telling which command displays the loading.
     */
    protected suspend fun applyInlineLoading(loadingKey: String = "", actionCall: suspend () -> Unit) {
        try {
            showInlineLoader(loadingKey)
            yield()
            actionCall()
        } finally {
            hideInlineLoader()
        }
    }

    /**
     * Shows inline loading until the current coroutine's job completes.
     *
     * @param[loadingKey] The key telling which command displays the loading.
     */
    protected suspend fun applyInlineLoading(loadingKey: String = "") {
        showInlineLoader(loadingKey)
        currentCoroutineContext()[Job]?.invokeOnCompletion {
            hideInlineLoader()
        }
        yield()
    }

    /**
     * Shows inline loading for the given [key].
     */
    protected fun showInlineLoader(key: String = "") {
        // There is only one inline slot, so a new key replaces the previous one.
        _inlineLoadingKeys.value = InlineLoadingState.Shown(
            key = key
        )
    }

    /**
     * Shows an inline loading indicator while [this] [Flow] is collected, and hides it after the
     * flow completes.
     *
     * @param[key] The key telling which command displays the loading.
     */
    protected fun <T> Flow<T>.applyInlineScreenLoading(key: String = ""): Flow<T> =
        this.onStart {
            showInlineLoader(
                key = key,
            )
        }.onCompletion {
            hideInlineLoader()
        }

    protected fun hideInlineLoader() {
        // This clears the slot whichever key set it, so one finished action also hides another
        // action's inline loader.
        _inlineLoadingKeys.value = InlineLoadingState.Hidden
    }

    /**
     * Shown carries the key so the UI can tell which command's control should display progress.
     */
    sealed interface InlineLoadingState {
        data class Shown(
            val key: String = "",
        ) : InlineLoadingState

        data object Hidden : InlineLoadingState
    }

    protected fun <T> Flow<T>.asStateFlow(): StateFlow<T?> {
        return this.asStateFlow(value = null)
    }

    /**
     * Upstream errors are reported, and the flow then stops. The StateFlow keeps its last value.
     */
    protected fun <T> Flow<T>.asStateFlow(value: T): StateFlow<T> {
        return this
            .catch { handleErrorIfNotCancellation(it) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(SUBSCRIBE_STOP_TIMEOUT_MILLS),
                initialValue = value,
            )
    }

    /**
     * With replay = 1, a new subscriber gets the latest emitted value immediately.
     */
    protected fun <T> Flow<T>.asSharedFlow(): SharedFlow<T> {
        return this
            .catch { handleErrorIfNotCancellation(it) }
            .shareIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(SUBSCRIBE_STOP_TIMEOUT_MILLS),
                replay = 1,
            )
    }

    /**
     * Executes the logic in the command as a result of its button/call being pressed.
     *
     * This is used for calls without arguments.
     *
     * @param[canExecute] A state flow which state determines whether this command can be executed.
     */
    protected fun command(
        canExecute: StateFlow<Boolean> = MutableStateFlow(true),
        action: suspend () -> Unit,
    ): Command =
        ActionCommand(
            action = {
                launchWithErrorHandling {
                    action()
                }
            },
            canExecute = canExecute,
        )

    /**
     * The same as [command] but passes a parameter to the action.
     */
    protected fun <T> command(
        canExecute: StateFlow<Boolean> = MutableStateFlow(true),
        action: suspend (arg: T) -> Unit,
    ): ParameterCommand<T> =
        ParameterCommand(
            action = {
                launchWithErrorHandling {
                    action(it)
                }
            },
            canExecute = canExecute,
        )

    /**
     * Executes the [action] in a full-screen loading context.
     *
     * Executions are ignored while full-screen loading is shown.
     */
    protected fun <T> commandWithFullscreenLoading(
        canExecute: StateFlow<Boolean> = MutableStateFlow(true),
        action: suspend (arg: T) -> Unit,
    ): ParameterCommand<T> =
        ParameterCommand(
            action = { arg ->

                val isAlreadyLoading = fullScreenLoadingCounter.value > 0

                if (!isAlreadyLoading) {
                    launchWithErrorHandling {
                        applyFullScreenLoading {
                            action(arg)
                        }
                    }
                }
            },
            canExecute = canExecute,
        )

    /**
     * Executes the [action] with inline loading shown for [loadingKey].
     *
     * Executions are ignored while any inline loading is shown.
     */
    protected fun commandWithInlineLoading(
        loadingKey: String,
        canExecute: StateFlow<Boolean> = MutableStateFlow(true),
        action: suspend () -> Unit,
    ): Command =
        ActionCommand(
            action = {
                val currentlyLoadingKey = _inlineLoadingKeys.value

                val isAlreadyLoading = currentlyLoadingKey != InlineLoadingState.Hidden

                if (!isAlreadyLoading) {
                    launchWithErrorHandling {
                        applyInlineLoading(loadingKey) {
                            action()
                        }
                    }
                }
            },
            canExecute = canExecute,
        )

    /**
     * The same as the command without arguments, but passes down the argument sent with execute.
     */
    protected fun <T> commandWithInlineLoading(
        loadingKey: String,
        canExecute: StateFlow<Boolean> = MutableStateFlow(true),
        action: suspend (t: T) -> Unit,
    ): ParameterCommand<T> =
        ParameterCommand(
            action = { arg ->
                val currentlyLoadingKey = _inlineLoadingKeys.value

                val isAlreadyLoading = currentlyLoadingKey != InlineLoadingState.Hidden

                if (!isAlreadyLoading) {
                    launchWithErrorHandling {
                        applyInlineLoading(loadingKey) {
                            action(arg)
                        }
                    }
                }
            },
            canExecute = canExecute,
        )

    /**
     * Launches [block] in [viewModelScope]; exceptions other than cancellation are logged
     * and shown to the user.
     */
    protected fun launchWithErrorHandling(
        block: suspend CoroutineScope.() -> Unit,
    ): Job =
        viewModelScope.launch {
            // Every command body runs through here, so failures become a snackbar instead of
            // reaching the scope's exception handling.
            executeWithExceptionLogging {
                block()
            }
        }

    /**
     * The error is logged first, then resolved to a user-facing form and sent to the snackbar.
     */
    fun logErrorWithUiNotification(throwable: Throwable) {
        errorLogger.logError(throwable)
        val error = errorLogger.resolveError(throwable)
        SnackbarService.sendErrorMessage(error)
    }

    companion object {

        /**
         * This is the WhileSubscribed stop timeout used by both asStateFlow and asSharedFlow.
         */
        const val SUBSCRIBE_STOP_TIMEOUT_MILLS = 5000L
    }
}
