package uk.co.zennevan.ziffit.basket.dialogs.deleteconfirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import uk.co.zennevan.ziffit.R as AppResources

/**
 * Confirmation prompt for removing a basket item. The dialog does not delete anything itself: the
 * caller performs the removal in onConfirm and closes the dialog in onDismiss.
 */
@Composable
internal fun ItemDeleteConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The text is null, so this dialog has no body text. Its trailing onDismissRequest lambda is
    // empty, leaving only the title and the two buttons as the way out.
    Dialog(
        title = stringResource(AppResources.string.title_item_delete_confirmation),
        text = null as String?,
        confirmButton = {
            DialogDismissButton(
                onClick = { onConfirm() },
                text = stringResource(AppResources.string.action_yes_delete),
            )
        },
        dismissButton = {
            DialogDismissButton(
                onClick = { onDismiss() },
                text = stringResource(DesignSystemResources.string.action_cancel),
            )
        },
    ) {
    }
}

/**
 * Both callbacks are no-ops, so the preview only renders the dialog.
 */
@Preview
@Composable
private fun ItemDeleteConfirmationDialogPreview() {
    ItemDeleteConfirmationDialog(
        onConfirm = {},
        onDismiss = {},
    )
}
