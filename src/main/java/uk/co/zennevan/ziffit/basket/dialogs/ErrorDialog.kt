/*
 * Shows a blocking error with a fixed soft error title, the caller's message as the body and one
 * OK button that calls onConfirm; no state is kept here, so the caller decides when it is shown.
 */
package uk.co.zennevan.ziffit.basket.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton

import uk.co.zennevan.ziffit.R

@Composable
fun ErrorDialog(errorMessage: String, onConfirm: () -> Unit) {
    Dialog(
        title = stringResource(R.string.error_title_soft),
        text = errorMessage,
        confirmButton = {
            DialogDismissButton(
                onClick = { onConfirm() },
                text = stringResource(com.selbevel.designsystem.R.string.action_ok),
            )
        },
        onDismissRequest = {},
    )
}

@Preview
@Composable
private fun ErrorDialogPreview() {
    ErrorDialog(errorMessage = "Error message", onConfirm = {})
}
