package uk.co.zennevan.ziffit.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/**
 * Draws this drawable into a new bitmap, by default at its intrinsic size.
 */
fun Drawable.getBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight): Bitmap =
    toBitmap(width, height)
