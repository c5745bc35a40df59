/*
 * Cuts one bitmap per normalised bounding box, in the same order as the boxes. Box corners are
 * scaled by the bitmap's pixel size, and the top-left corner is clamped at zero. Width and height
 * are trimmed to the bitmap's edges. Crops from boxes wider than tall are turned 90 degrees.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.util

import android.graphics.Bitmap
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox
import kotlin.math.max
import kotlin.math.min

fun Bitmap.getObjectBitmaps(
    boundingBoxes: List<BoundingBox>
): List<Bitmap> {
    val objectBitmaps = mutableListOf<Bitmap>()

    boundingBoxes.forEach { boundingBox ->
        val x1 = max(0, (boundingBox.x1 * this.width).toInt())
        val y1 = max(0, (boundingBox.y1 * this.height).toInt())
        val x2 = (boundingBox.x2 * this.width).toInt()
        val y2 = (boundingBox.y2 * this.height).toInt()

        val width = x2 - x1
        val height = y2 - y1

        // Trimming keeps the crop inside the bitmap: x1=900 with width 200 on a 1000-pixel-wide
        // bitmap crops only 100 pixels.
        val croppedBitmap = this.cropBitmap(
            x1,
            y1,
            min(width, this.width - x1),
            min(height, this.height - y1)
        ).let {
            // The decision uses the untrimmed box size, not the size of the cropped bitmap.
            if (width > height) {
                it.rotateBitmap(BITMAP_ROTATION_DEGREE)
            } else {
                it
            }
        }

        objectBitmaps.add(croppedBitmap)
    }

    return objectBitmaps
}

private const val BITMAP_ROTATION_DEGREE = 90f
