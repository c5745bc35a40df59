/*
 * Crops or rotates a bitmap, both through Bitmap.createBitmap with a Matrix and filtering enabled.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.util

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.cropBitmap(x: Int, y: Int, width: Int, height: Int): Bitmap {
    return Bitmap.createBitmap(this, x, y, width, height, Matrix(), true)
}

fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
    val width = this.width
    val height = this.height

    val matrix = Matrix().apply {
        postRotate(degrees)
    }

    // The output takes the rotated bounds, so turning 300x100 by 90 degrees yields 100x300.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
