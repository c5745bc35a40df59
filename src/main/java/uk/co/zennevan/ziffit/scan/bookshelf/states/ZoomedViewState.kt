/*
 * Holds the zoomed view's object bitmaps, plus the same details, candidate indices and selected
 * index that InfoPanelState.from takes.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.states

import android.graphics.Bitmap
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail

data class ZoomedViewState(
    val objects: List<Bitmap>,
    val bookDetails: List<BookDetail?>,
    val basketCandidateIndices: List<Int>,
    val selectedIndex: Int
)
