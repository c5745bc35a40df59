/*
 * Asks the user to confirm saving a trade, with a save button that calls onConfirm and a cancel
 * button that calls onDismiss. It keeps no state of its own, so the caller decides whether it is
 * shown and must stop composing it after either callback.
 */
package uk.co.zennevan.ziffit.basket.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Inverted
import com.selbevel.designsystem.foundation.button.InvertedButtonType

import uk.co.zennevan.ziffit.R

@Composable
fun SaveTradeDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Dialog(
        title = stringResource(R.string.are_you_sure),
        text = stringResource(R.string.confirm_save_trade),
        confirmButton = {
            Button(modifier = Modifier, buttonStyle = Inverted(InvertedButtonType.PRIMARY), onClick = { onConfirm() }) {
                Text(stringResource(R.string.action_save_trade), style = AppTheme.typography.links.buttonText)
            }
        },
        dismissButton = {
            Button(modifier = Modifier, buttonStyle = Inverted(InvertedButtonType.PRIMARY), onClick = { onDismiss() }) {
                Text(
                    stringResource(com.selbevel.designsystem.R.string.action_cancel),
                    style = AppTheme.typography.links.buttonText,
                )
            }
        },
        onDismissRequest = {},
    )
}

@Preview
@Composable
private fun SaveTradeDialogPreview() {
    SaveTradeDialog(onConfirm = {}, onDismiss = {})
}
