/*
 * Shows a promo-code success dialog with a caller-supplied title and body and a single OK button.
 * The caller's onConfirm runs only when that button is pressed. A preview renders the dialog with
 * the remove-promo-code success strings.
 */
package uk.co.zennevan.ziffit.basket.promocode.dialogs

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
import com.selbevel.designsystem.R as DesignSystemR

@Composable
fun SuccessfulPromoActionDialog(
    title: String,
    body: String,
    onConfirm: () -> Unit
) {
    // Dismiss requests get an empty lambda, so the only callback this code passes back to the
    // caller is the OK button's onConfirm.
    Dialog(
        title = title,
        text = body,
        confirmButton = {
            Button(
                modifier = Modifier,
                buttonStyle = Inverted(InvertedButtonType.PRIMARY),
                onClick = {
                    onConfirm()
                },
                content = {
                    Text(
                        text = stringResource(DesignSystemR.string.action_ok),
                        style = AppTheme.typography.links.buttonText,
                    )
                }
            )
        },
        onDismissRequest = {}
    )
}

@Preview
@Composable
private fun SuccessMessageDialogPreview() {
    // The preview takes its title and body from the app's remove-promo-code success resources, and
    // its onConfirm does nothing.
    SuccessfulPromoActionDialog(
        title = stringResource(R.string.title_remove_promo_code_success),
        body = stringResource(R.string.message_remove_promo_code_success),
        onConfirm = {}
    )
}
