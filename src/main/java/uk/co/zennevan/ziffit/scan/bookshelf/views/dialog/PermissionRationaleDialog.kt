/*
 * Shows the camera-permission rationale for bookshelf scanning as a design system Dialog when
 * showDialog is true, and composes nothing otherwise. Dismissing the dialog calls onDismiss, and
 * the single OK button calls onOkClick.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import uk.co.zennevan.ziffit.R as AppResources

@Composable
fun PermissionRationaleDialog(showDialog: Boolean, onDismiss: () -> Unit, onOkClick: () -> Unit) {
    if (showDialog) {
        val dialogTitle = stringResource(id = AppResources.string.label_camera_permission)
        val dialogMessage = stringResource(id = AppResources.string.info_camera_permission_bookshelf)

        // remember keyed on onDismiss keeps the same wrapper lambda across recompositions and
        // builds a new one only when a different onDismiss is passed. The OK handler below works
        // the same way with onOkClick.
        val onDismissClicked = remember(onDismiss) {
            {
                onDismiss()
            }
        }

        // The title and message come from the app's strings, and the OK label comes from the
        // design system's strings.
        Dialog(
            title = dialogTitle,
            text = dialogMessage,
            onDismissRequest = onDismissClicked,
            confirmButton = {
                val onOkClicked = remember(onOkClick) {
                    {
                        onOkClick()
                    }
                }
                DialogDismissButton(
                    onClick = onOkClicked,
                    text = stringResource(id = R.string.action_ok)
                )
            }
        )
    }
}
