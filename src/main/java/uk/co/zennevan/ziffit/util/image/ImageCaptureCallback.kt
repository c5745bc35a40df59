/*
 * Adapts CameraX's in-memory capture callback to two plain lambdas. A successful capture is turned
 * into a Bitmap for the success lambda. A CameraX error, or a failure while converting or handling
 * the image, calls the error lambda and logs the exception.
 */
package uk.co.zennevan.ziffit.util.image

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

import android.graphics.Bitmap

import androidx.camera.core.ImageProxy

import uk.co.zennevan.ziffit.util.error.LogCenter

class ImageCaptureCallback(
    private val onImageCaptured: (Bitmap) -> Unit,
    private val onImageCaptureError: () -> Unit
) : ImageCapture.OnImageCapturedCallback() {
    /**
     * An exception from toBitmap or from the success lambda is caught here, so the caller gets the
     * error lambda instead.
     */
    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        try {
            onImageCaptured(imageProxy.toBitmap())
        } catch (e: Exception) {
            onImageCaptureError()
            LogCenter.logError(
                e
            )
        } finally {
            // The ImageProxy is closed in finally on both the success and the failure path, so the
            // frame is released either way.
            imageProxy.close()
        }
    }

    /**
     * The error lambda runs first, then the exception is logged.
     */
    override fun onError(exception: ImageCaptureException) =
        onImageCaptureError().also {
            LogCenter.logError(
                exception
            )
        }
}
