/*
 * Feeds CameraX frames to an ML Kit scanner that the companion builds for EAN-8 and EAN-13, and
 * passes the results to a weakly held ScanViewModel. Only one frame is in flight at a time.
 * isProcessing is set before the asynchronous process call and cleared in the complete listener,
 * which also closes the frame; frames that arrive meanwhile are closed unread. A single decoded
 * barcode pauses detection and adds a cart item, while several go to the multiple-barcodes handler
 * without pausing. Scanning stays paused until resumeDetection is called.
 */
package uk.co.zennevan.ziffit.scan.util

import android.annotation.SuppressLint

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import com.belnovio.common.util.invoke

import java.lang.ref.WeakReference

import timber.log.Timber

import uk.co.zennevan.ziffit.scan.ScanViewModel
import uk.co.zennevan.ziffit.util.error.LogCenter

class BarcodeAnalyzer(
    private val barcodeScanner: BarcodeScanner,
    private val viewModel: WeakReference<ScanViewModel>
) : ImageAnalysis.Analyzer {

    private var isProcessing = false
    private var isScanning = true

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Every early return closes the frame, because CameraX delivers no further frames until
        // the current one is released.
        if (imageProxy.image == null) {
            imageProxy.close()
            return
        }

        if (isProcessing) {
            imageProxy.close()
            return
        }

        if (!isScanning) {
            imageProxy.close()
            return
        }

        isProcessing = true

        val image = InputImage.fromMediaImage(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees)

        barcodeScanner.process(image)
            .addOnSuccessListener { barcodes ->
                if (barcodes.isEmpty() || !isScanning) {
                    // Returning here still runs the complete listener, so the frame is closed.
                    return@addOnSuccessListener
                }
                else if (barcodes.size == 1) {
                    // A lone barcode with no raw value is ignored, and scanning continues.
                    barcodes[0].rawValue?.let { barcode ->
                        pauseDetection()
                        Timber.d("Barcode found: $barcode")
                        // If the view model has already been collected, the result is dropped.
                        viewModel.get()?.addCartItem?.invoke(ScanViewModel.ScanInfo(barcode, false))
                    }
                }
                else {
                    // Reached only with two or more barcodes while scanning, though the handler
                    // may still receive fewer values if some lack a raw value.
                    viewModel.get()?.handleMultipleBarcodesFound?.invoke(barcodes.mapNotNull {
                        it.rawValue
                    })
                }
            }
            .addOnFailureListener {
                LogCenter.logError(it)
            }
            .addOnCompleteListener {
                isProcessing = false
                imageProxy.close()
            }
    }

    /**
     * Until resumeDetection is called, analyze closes each frame without scanning it.
     */
    fun pauseDetection() {
        isScanning = false
    }

    fun resumeDetection() {
        isScanning = true
    }

    companion object {
        fun getBarcodeScanner() = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_EAN_8, Barcode.FORMAT_EAN_13)
                .build(),
        )
    }

}
