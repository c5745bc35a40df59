/*
 * Draws the bitmap over all the space it is given, scaled with Fit so the whole photo shows with
 * its aspect ratio kept.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.views

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale

/**
 * Shows the captured or picked photo on its own while its books are being identified.
 */
@Composable
fun CapturedImageView(capturedImage: Bitmap) {
    // With no content description, accessibility services treat the image as decorative.
    Image(
        modifier = Modifier.fillMaxSize(),
        bitmap = capturedImage.asImageBitmap(),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}
