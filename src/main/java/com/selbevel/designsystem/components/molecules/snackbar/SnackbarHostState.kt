/*
 * Shows snackbar messages one at a time: each showSnackbar call waits on a mutex, publishes the
 * message as Compose state, and suspends until that data is dismissed or its action performed,
 * returning the result.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.belnovio.common.snackbar.SnackbarMessage
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine

class SnackbarHostState {
    private val mutex = Mutex()

    var currentSnackbarData: SnackbarMessageData? by mutableStateOf(null)
        private set

    suspend fun showSnackbar(message: SnackbarMessage): SnackbarResult {
        mutex.withLock {
            try {
                return suspendCancellableCoroutine { continuation ->
                    currentSnackbarData = SnackbarMessageData(message, continuation)
                }
            } finally {
                // Also runs on cancellation, so the message is cleared before the next waiting
                // caller takes the lock.
                currentSnackbarData = null
            }
        }
    }
}
