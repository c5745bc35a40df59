/*
 * Supplies the host's per-message content: a Snackbar whose dismiss callback calls dismiss on that
 * message data.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.runtime.Composable

internal val snackbarHostContent: @Composable (SnackbarMessageData) -> Unit = { snackbarMessageData ->
    Snackbar(snackbarMessageData.message, { snackbarMessageData.dismiss() })
}
