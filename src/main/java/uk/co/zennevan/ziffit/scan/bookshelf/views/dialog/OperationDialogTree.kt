/*
 * Decides which bookshelf dialogs to compose from the loading state and the scan result. The
 * loading state is checked on its own, then the result picks the error dialog, the completed
 * dialog or nothing. Both callbacks pass straight through to the chosen dialog.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.dialog

import androidx.compose.runtime.Composable
import com.belnovio.common.viewmodel.BaseViewModel
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult

@Composable
fun OperationDialogTree(
    inlineLoading: BaseViewModel.InlineLoadingState,
    result: BookshelfScanResult?,
    basketNavigationAction: () -> Unit,
    startAgainAction: () -> Unit
) {
    // This is a separate if rather than a when branch, so the loading dialog can appear together
    // with an error or completed dialog. The test compares against a new Shown() instance, so it
    // depends on Shown's equals.
    if (inlineLoading == BaseViewModel.InlineLoadingState.Shown()) {
        BookshelfLoadingDialog()
    }

    when (result) {

        is BookshelfScanResult.Error -> {
            BookshelfErrorDialog(startAgainAction)
        }

        null -> {
            // Do nothing
        }

        is BookshelfScanResult.Complete -> {
            BookshelfCompletedDialog(
                bookshelfScanResult = result,
                basketNavigationAction = basketNavigationAction,
                startAgainAction = startAgainAction
            )
        }
    }
}
