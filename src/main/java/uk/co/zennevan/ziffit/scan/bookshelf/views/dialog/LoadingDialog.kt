/*
 * Composes the bookshelf loading dialog by placing
 * ComposableSingletonsLoadingDialog.loadingDialogContent inside DialogFrame and passing the
 * frame's content receiver through. It takes no parameters or callbacks.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.components.organisms.dialog.DialogFrame
import com.selbevel.designsystem.foundation.AppTheme

@Composable
fun BookshelfLoadingDialog() {

    DialogFrame {
        ComposableSingletonsLoadingDialog.loadingDialogContent(this)
    }
}

@Preview
@Composable
private fun DialogPreview() {
    AppTheme {
        BookshelfLoadingDialog()
    }
}
