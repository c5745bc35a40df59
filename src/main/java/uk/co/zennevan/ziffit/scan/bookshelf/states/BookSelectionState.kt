/*
 * Holds one bookshelf photo with its bounding boxes, per-book images, nullable book details,
 * basket-candidate indices and the currently selected index.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.states

import android.graphics.Bitmap
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox

data class BookSelectionState(
  val image: Bitmap,
  val boundingBoxes: List<BoundingBox>,
  val images: List<Bitmap>,
  val books: List<BookDetail?>,
  val basketCandidateIndices: List<Int>,
  val selectedIndex: Int,
)
