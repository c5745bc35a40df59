/*
 * Tells the user the basket has been saved, with title and body from app string resources and the
 * design system's OK label on one button that calls onConfirm. No state is held here, so the
 * caller decides when it appears and disappears.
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
fun TradeSavedDialog(onConfirm: () -> Unit) {
    Dialog(
        title = stringResource(R.string.basket_saved),
        text = stringResource(R.string.info_basket_saved),
        confirmButton = {
            Button(modifier = Modifier, buttonStyle = Inverted(InvertedButtonType.PRIMARY), onClick = { onConfirm() }) {
                Text(
                    stringResource(com.selbevel.designsystem.R.string.action_ok),
                    style = AppTheme.typography.links.buttonText,
                )
            }
        },
        onDismissRequest = {},
    )
}

@Preview
@Composable
private fun TradeSavedDialogPreview() {
    TradeSavedDialog(onConfirm = {})
}
