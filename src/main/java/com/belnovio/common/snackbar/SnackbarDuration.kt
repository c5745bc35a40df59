package com.belnovio.common.snackbar

/**
 * Duration of the snackbar in the view.
 */
enum class SnackbarDuration {
    /**
     * Shows the snackbar for a very brief time.
     */
    Short,

    /**
     * Shows the snackbar for a longer time.
     */
    Long,

    /**
     * Shows the snackbar indefinitely until dismissed.
     */
    Indefinite
}
