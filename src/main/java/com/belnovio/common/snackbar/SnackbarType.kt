/*
 * Names the two kinds of snackbar, error and success, as fixed constants.
 */
package com.belnovio.common.snackbar

enum class SnackbarType {
    ERROR,
    SUCCESS,
}
