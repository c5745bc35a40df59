/*
 * A stand-in for ML Kit's barcode scanning engine (its bundled native decoder only runs on a device).
 * It implements ML Kit's own BarcodeScanner interface, so the app's analyzer keeps calling ML Kit's API
 * (InputImage, Barcode, Task), and it hands the decoding on to ZXing (com.google.zxing:core).
 */
package standin.mlkit

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.Image
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.MlImage
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.interfaces.Detector
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.nio.ByteBuffer

/**
 * Finds every barcode of the given ML Kit formats ([Barcode.FORMAT_EAN_8], [Barcode.FORMAT_EAN_13]) in an image.
 * Results come back as a completed [Task], as the real scanner's do once it has run.
 */
class ZxingBarcodeScanner(vararg formats: Int) : BarcodeScanner {

    /**
     * Maps the ML Kit format codes to ZXing hints; only EAN-8 and EAN-13 are mapped, so any other
     * code makes getValue throw, where ML Kit accepts all its formats. Every process overload ends
     * in the InputImage one, which reads the image's brightness, decodes all barcodes in it and
     * wraps each Result as a Barcode; a NotFoundException gives an empty list.
     */
    private val hints = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to formats.map { FORMATS.getValue(it) },
        DecodeHintType.TRY_HARDER to true,
    )

    private var closed = false

    override fun process(image: InputImage): Task<List<Barcode>> {
        if (closed) return Tasks.forException(IllegalStateException("the scanner is closed"))
        // The InputImage's rotation is ignored, so corners and boxes are in unrotated buffer
        // coordinates, unlike ML Kit, which reports them for the upright image.
        val source = luminance(image)
        val results = try {
            GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            emptyArray()
        }
        return Tasks.forResult(results.map { Barcode(ResultSource(it)) })
    }

    override fun process(bitmap: Bitmap, rotationDegrees: Int) = process(InputImage.fromBitmap(bitmap, rotationDegrees))

    override fun process(image: Image, rotationDegrees: Int) = process(InputImage.fromMediaImage(image, rotationDegrees))

    override fun process(image: Image, rotationDegrees: Int, matrix: Matrix) =
        process(InputImage.fromMediaImage(image, rotationDegrees, matrix))

    override fun process(buffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int) =
        process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format))

    /**
     * ML Kit's scanner reads MlImage input, but here this always gives a failed Task.
     */
    override fun process(image: MlImage): Task<List<Barcode>> =
        Tasks.forException(UnsupportedOperationException("MlImage input is not read by this stand-in"))

    override fun getDetectorType() = Detector.TYPE_BARCODE_SCANNING

    override fun getOptionalFeatures(): Array<Feature> = emptyArray()

    override fun close() {
        closed = true
    }

    /** The image's brightness: the Y plane of a camera frame or NV21 buffer, or the pixels of a bitmap. */
    private fun luminance(image: InputImage): LuminanceSource {
        val mediaImage = image.mediaImage
        val bitmap = image.bitmapInternal
        return when {
            mediaImage != null -> {
                val plane = mediaImage.planes[0]
                val bytes = plane.buffer.duplicate().let { buffer -> ByteArray(buffer.remaining()).also { buffer.get(it) } }
                PlanarYUVLuminanceSource(bytes, plane.rowStride, mediaImage.height, 0, 0, mediaImage.width, mediaImage.height, false)
            }
            bitmap != null -> {
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            }
            else -> {
                val buffer = image.byteBuffer!!.duplicate()
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                PlanarYUVLuminanceSource(bytes, image.width, image.height, 0, 0, image.width, image.height, false)
            }
        }
    }

    /** One decoded barcode as ML Kit's Barcode reads it. */
    private class ResultSource(private val result: Result) : BarcodeSource {
        private val corners = result.resultPoints.orEmpty().filterNotNull().map { Point(it.x.toInt(), it.y.toInt()) }

        override fun getFormat() = FORMATS.entries.first { it.value == result.barcodeFormat }.key
        override fun getValueType() =
            if (result.text.startsWith("978") || result.text.startsWith("979")) Barcode.TYPE_ISBN else Barcode.TYPE_PRODUCT
        override fun getBoundingBox() = if (corners.isEmpty()) null else
            Rect(corners.minOf { it.x }, corners.minOf { it.y }, corners.maxOf { it.x }, corners.maxOf { it.y })
        override fun getCornerPoints() = corners.toTypedArray()
        override fun getRawValue(): String = result.text
        override fun getDisplayValue(): String = result.text
        override fun getRawBytes(): ByteArray = result.text.toByteArray()
        override fun getCalendarEvent() = null
        override fun getContactInfo() = null
        override fun getDriverLicense() = null
        override fun getEmail() = null
        override fun getGeoPoint() = null
        override fun getPhone() = null
        override fun getSms() = null
        override fun getUrl() = null
        override fun getWifi() = null
    }

    private companion object {
        val FORMATS = mapOf(
            Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8,
            Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
        )
    }
}
