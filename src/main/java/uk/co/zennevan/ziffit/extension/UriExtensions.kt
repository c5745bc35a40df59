package uk.co.zennevan.ziffit.extension

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Decodes the image this Uri points at; null when it cannot be opened or is not an image.
 */
fun Uri.toBitmap(contentResolver: ContentResolver): Bitmap? =
    contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it) }
