/*
 * Holds two composable preview bodies, each stacking an error Snackbar above a success Snackbar
 * inside a full-width column padded by the theme's medium padding value.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.snackbar.SnackbarMessage
import com.belnovio.common.snackbar.SnackbarType
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Sets autoDismiss to false on both messages, so this preview does not depend on SnackbarMessage's
 * default for that flag.
 */
internal val snackbarPreviewContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimens.padding.medium)
            .padding(horizontal = AppTheme.dimens.padding.medium)
    ) {
        // Only a message is passed, with no dismiss callback, unlike the host content, which wires
        // one to the message data's dismiss.
        Snackbar(
            SnackbarMessage(
                StringTextMessage("Unable to add more time. Please try again!"),
                type = SnackbarType.ERROR,
                autoDismiss = false,
            )
        )
        // Reusing the medium padding keeps the gap between the two snackbars equal to the column's
        // outer padding.
        Spacer(Modifier.height(AppTheme.dimens.padding.medium))
        Snackbar(
            SnackbarMessage(
                StringTextMessage("Your internet connection is restored."),
                type = SnackbarType.SUCCESS,
                autoDismiss = false,
            )
        )
    }
}

/**
 * Same two messages as the preview above but without autoDismiss, so whatever default
 * SnackbarMessage uses for it is what shows here.
 */
internal val snackbarDefaultsPreviewContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimens.padding.medium)
            .padding(horizontal = AppTheme.dimens.padding.medium)
    ) {
        // Text and type match the first preview, so any difference between the two previews comes
        // only from the autoDismiss default.
        Snackbar(
            SnackbarMessage(
                StringTextMessage("Unable to add more time. Please try again!"),
                type = SnackbarType.ERROR,
            )
        )
        Spacer(Modifier.height(AppTheme.dimens.padding.medium))
        Snackbar(
            SnackbarMessage(
                StringTextMessage("Your internet connection is restored."),
                type = SnackbarType.SUCCESS,
            )
        )
    }
}
