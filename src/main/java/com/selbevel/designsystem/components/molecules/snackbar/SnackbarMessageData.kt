/*
 * Pairs a snackbar message with the suspended showSnackbar caller, so the UI can resume it with
 * the user's outcome.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.material3.SnackbarResult
import com.belnovio.common.snackbar.SnackbarMessage
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SnackbarMessageData(
    val message: SnackbarMessage,
    private val continuation: CancellableContinuation<SnackbarResult>,
) {
    /**
     * The isActive check makes repeated or late calls do nothing once resumed or cancelled.
     */
    fun dismiss() {
        if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
    }

    fun performAction() {
        if (continuation.isActive) continuation.resume(SnackbarResult.ActionPerformed)
    }
}
