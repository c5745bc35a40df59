/*
 * Shrinks a bitmap so its longer side equals maxSize while keeping the aspect ratio, and returns
 * bitmaps already within the limit unchanged.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.util

import android.graphics.Bitmap

fun Bitmap.resizeBitmapMaxSize(maxSize: Int): Bitmap {
    if (width <= maxSize && height <= maxSize) {
        return this
    }

    val ratio = width.toFloat() / height.toFloat()

    // Example: 2000x1000 with maxSize 500 gives ratio 2.0 and a 500x250 result.
    val (newWidth, newHeight) = if (width > height) {
        maxSize to (maxSize / ratio).toInt()
    } else {
        (maxSize * ratio).toInt() to maxSize
    }

    return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
}
