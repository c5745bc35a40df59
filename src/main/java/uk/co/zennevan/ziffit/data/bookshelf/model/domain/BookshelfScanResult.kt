/*
 * A scan ends either as Complete, with counts of selected and accepted books, or as Error, which
 * carries no data.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.domain

sealed class BookshelfScanResult {
    data class Complete(val selectedBookCount: Int, val acceptedBookCount: Int) :
        BookshelfScanResult()

    data object Error : BookshelfScanResult()
}
