/*
 * Renders the camera permission rationale dialog while the caller-owned visible flag is true.
 * Confirming and dismissing both pass false through the ParameterCommand, and only confirming also
 * calls requestCameraPermission.
 */
package uk.co.zennevan.ziffit.scan.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.R as AppResources

/**
 * Shows a dialog explaining why the camera permission is needed when [visible] is true.
 */
@Composable
internal fun CameraPermissionRationaleDialog(
    visible: Boolean,
    showCameraPermissionRationale: ParameterCommand<Boolean>,
    requestCameraPermission: () -> Unit,
) {
    // With visible false nothing is composed, so the dialog closes only once the caller's state
    // reflects the false sent through showCameraPermissionRationale.
    if (visible) {
        // The dismiss request clears the flag without asking for the permission again.
        Dialog(
            title = stringResource(AppResources.string.label_camera_permission),
            text = stringResource(AppResources.string.info_camera_permission),
            confirmButton = {
                DialogDismissButton(
                    onClick = {
                        // Clear the rationale flag, then request the permission again.
                        showCameraPermissionRationale(false)
                        requestCameraPermission()
                    },
                    text = stringResource(DesignSystemResources.string.action_ok)
                )
            },
            onDismissRequest = {
                showCameraPermissionRationale(false)
            }
        )
    }
}
