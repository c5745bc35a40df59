/*
 * Shows an acceptable-use dialog with a learn-more confirm button and a close button, plus a
 * themed preview of it. Tapping outside the dialog and pressing close both go to the same
 * onDismiss callback, while learn more is handed to the caller through onLearnMore. The dialog
 * keeps no state of its own. Each button carries a test tag so UI tests can find it.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.ColorImage
import coil3.annotation.ExperimentalCoilApi
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogConfirmButton
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.TestTags

/**
 * Nothing here hides the dialog, so the caller must stop composing it inside its callbacks for it
 * to close.
 */
@Composable
fun AcceptableUseDialog(onDismiss: () -> Unit, onLearnMore: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        text = stringResource(R.string.info_acceptable_use_section_5f),
        title = stringResource(R.string.title_acceptable_use),
        confirmButton = {
            DialogConfirmButton(
                onClick = onLearnMore,
                text = stringResource(R.string.action_learn_more),
                modifier = Modifier.testTag(TestTags.DuplicateItems.ACCEPTABLE_USE_CONFIRM_BUTTON)
            )
        },
        dismissButton = {
            DialogDismissButton(
                onClick = onDismiss,
                text = stringResource(R.string.action_close),
                modifier = Modifier.testTag(TestTags.DuplicateItems.ACCEPTABLE_USE_DISMISS_BUTTON)
            )
        }
    )
}

@OptIn(ExperimentalCoilApi::class)
@Preview
@Composable
private fun AcceptableUseDialogPreview() {
    // Async images render as a plain colour block in previews
    val previewHandler = AsyncImagePreviewHandler {
        ColorImage(Color.Gray.toArgb())
    }
    // AppTheme wraps the preview so the design-system dialog has theme values to read.
    AppTheme {
        // The handler only reaches composables inside this provider, which is why the dialog is
        // nested within it.
        CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
            AcceptableUseDialog(
                onDismiss = {},
                onLearnMore = {}
            )
        }
    }
}
