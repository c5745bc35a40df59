package com.belnovio.common.snackbar

import com.belnovio.common.message.TextMessage

/**
 * A container for a snackbar message to be shown in the UI.
 *
 * @param textMessage The text message to show.
 * @param duration The duration for which the snackbar is displayed.
 * @param type The type of snackbar.
 * @param autoDismiss Whether the snackbar should automatically be dismissed after its duration.
 */
data class SnackbarMessage(
    val textMessage: TextMessage,
    val duration: SnackbarDuration = SnackbarDuration.Long,
    val type: SnackbarType = SnackbarType.ERROR,
    val autoDismiss: Boolean = true
)
