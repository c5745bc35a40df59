package uk.co.zennevan.ziffit.scan

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import timber.log.Timber
import uk.co.zennevan.ziffit.extension.record

/**
 * A scan analyzer for barcodes in the camera frames
 *
 * @param onBarcodeFound listener for a barcode scanned
 * @param onMultipleBarcodesFound listener for multiple barcodes scanned
 */
class BarcodeAnalyzer(
    private val onBarcodeFound: (String) -> Unit,
    private val onMultipleBarcodesFound: (List<String>) -> Unit,
) : ImageAnalysis.Analyzer {

    /** Barcode scanner instance */
    private val barcodeScanner: BarcodeScanner

    /** Flag to block the scanner */
    private var isScanning: Boolean

    /** Flag to mark if the scanner is currently processing a frame */
    private var isProcessing: Boolean

    init {
        // Define the formats to scan: only EAN-8 and EAN-13
        val formats = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_EAN_8,
                Barcode.FORMAT_EAN_13
            ).build()
        // Build the scanner
        barcodeScanner = BarcodeScanning.getClient(formats)
        isProcessing = false
        isScanning = true
    }

    override fun analyze(imageProxy: ImageProxy) {
        // Every early return must close the frame; an unclosed ImageProxy stops the camera from
        // delivering further frames.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        // While ML Kit is still working on a frame, new frames are closed at once so the camera
        // keeps delivering and frames never pile up.
        if (isProcessing) {
            imageProxy.close()
            return
        }
        if (!isScanning) {
            imageProxy.close()
            return
        }
        // Cleared only in the complete listener, which runs after success or failure, so a failed
        // scan never leaves the analyzer stuck.
        isProcessing = true
        val inputImage =
            InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                // Don't do anything if no barcodes found or scanning was paused meanwhile
                if (barcodes.isEmpty() || !isScanning) {
                    return@addOnSuccessListener
                }
                // If one barcode is found, return the serial
                if (barcodes.size == 1) {
                    barcodes[0].rawValue?.let {
                        Timber.d("Barcode found: $it")
                        onBarcodeFound(it)
                    }
                }
                // If more than one barcode is found, send them all back
                else {
                    // Values may be fewer than barcodes found, because entries without a raw value
                    // are skipped.
                    val barcodeValues = barcodes.mapNotNull { it.rawValue }
                    onMultipleBarcodesFound(barcodeValues)
                }
            }
            .addOnFailureListener { it.record() }
            .addOnCompleteListener {
                // Release the frame so the next one can be processed
                isProcessing = false
                imageProxy.close()
            }
    }

    /**
     * Allow the analyzer to pause scanning
     */
    internal fun pauseScanning() {
        // Frames already being processed still finish, but report no barcode after pausing.
        isScanning = false
    }

    /**
     * Allow the analyzer to resume scanning
     */
    internal fun resumeScanning() {
        isScanning = true
    }
}
