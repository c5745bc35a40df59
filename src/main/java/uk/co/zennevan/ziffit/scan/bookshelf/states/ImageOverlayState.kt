/*
 * Carries the photo, its bounding boxes and selected index for the overlay; the show-all flag
 * defaults to true.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.states

import android.graphics.Bitmap
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox

data class ImageOverlayState(
  val image: Bitmap,
  val boundingBoxes: List<BoundingBox>,
  val selectedIndex: Int,
  val isAllRecognizedBooksShown: Boolean = true,
)
