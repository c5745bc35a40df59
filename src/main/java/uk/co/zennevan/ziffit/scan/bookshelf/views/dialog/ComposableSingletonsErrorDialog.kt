/*
 * Holds a preview lambda that renders BookshelfErrorDialog with a no-op start-again action.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views.dialog

import androidx.compose.runtime.Composable

internal object ComposableSingletonsErrorDialog {
  internal val errorDialogPreview: @Composable () -> Unit = {
    BookshelfErrorDialog(startAgainAction = { })
  }
}
