package uk.co.zennevan.ziffit.util.image

import B.K
import B.L_2

import android.graphics.Bitmap

import androidx.camera.core.n_2

import uk.co.zennevan.ziffit.util.error.LogCenter

class ImageCaptureCallback(
    private val onImageCaptured: (Bitmap) -> Unit,
    private val onImageCaptureError: () -> Unit
) : K.d_2() {
    /**
     * The proxy is closed in every path, so a failed conversion or a throwing callback never leaks
     * the image.
     */
    override fun onCaptureSuccess(imageProxy: n_2) {
        try {
            // An exception here, even from the consumer's callback, is reported as a capture
            // error.
            onImageCaptured(imageProxy.B1())
        } catch (e: Exception) {
            onImageCaptureError()
            LogCenter.logError(
                throwable = e
            )
        } finally {
            imageProxy.close()
        }
    }

    override fun onError(exception: L_2) =
        onImageCaptureError().also {
            LogCenter.logError(
                throwable = exception
            )
        }
}
