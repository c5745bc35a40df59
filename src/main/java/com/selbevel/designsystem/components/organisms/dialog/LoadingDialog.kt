/*
 * Shows a modal spinner dialog that stays up as long as the caller keeps it in composition. Back
 * press and taps outside the dialog do not close it.
 */
package com.selbevel.designsystem.components.organisms.dialog

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun LoadingDialog(onDismissRequest: () -> Unit = {}) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        CircularProgressIndicator()
    }
}

@Preview(showBackground = true)
@Composable
fun LoadingDialogPreview() {
    AppTheme {
        LoadingDialog()
    }
}
