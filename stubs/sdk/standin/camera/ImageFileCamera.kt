/*
 * A stand-in for the device camera behind CameraX's ImageAnalysis use case (there is no camera to open under
 * Robolectric): it reads a picture from an image file and hands it, as one YUV_420_888 camera frame, to the
 * app's ImageAnalysis.Analyzer, as CameraX does with every frame.
 */
package standin.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Decodes the file to a bitmap and turns it into a YUV frame whose Y plane is each pixel's luma
 * (0.299 R + 0.587 G + 0.114 B). It then runs the analyzer on the calling thread before returning,
 * unlike CameraX, which calls it on the analyzer's executor. The frame is returned so its closed
 * state can be checked: getImage gives null once the analyzer closes it.
 */
class ImageFileCamera(private val file: File) {

    /** Delivers one frame of the picture to [analyzer]; the analyzer closes it when it is done with it. */
    fun deliverFrame(analyzer: ImageAnalysis.Analyzer): ImageProxy {
        val bitmap = BitmapFactory.decodeFile(file.path) ?: throw IOException("not an image: $file")
        val frame = Frame(YuvImage(bitmap, System.nanoTime()))
        analyzer.analyze(frame)
        return frame
    }

    /** A camera frame: the Y plane holds the picture's brightness, U and V a neutral grey. */
    private class YuvImage(bitmap: Bitmap, private val frameTimestamp: Long) : Image() {
        private val frameWidth = bitmap.width
        private val frameHeight = bitmap.height
        private val framePlanes: Array<Plane>
        var isClosed = false

        init {
            val pixels = IntArray(frameWidth * frameHeight)
            bitmap.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight)
            val y = ByteArray(frameWidth * frameHeight) { i ->
                val p = pixels[i]
                ((299 * (p shr 16 and 0xff) + 587 * (p shr 8 and 0xff) + 114 * (p and 0xff)) / 1000).toByte()
            }
            val chromaWidth = (frameWidth + 1) / 2
            val chroma = ByteArray(chromaWidth * ((frameHeight + 1) / 2)) { 128.toByte() }
            framePlanes = arrayOf(YuvPlane(y, frameWidth), YuvPlane(chroma, chromaWidth), YuvPlane(chroma.copyOf(), chromaWidth))
        }

        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = frameWidth
        override fun getHeight() = frameHeight
        override fun getTimestamp() = frameTimestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = framePlanes
        override fun close() {
            isClosed = true
        }
    }

    private class YuvPlane(private val bytes: ByteArray, private val rowStride: Int) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    /** The frame as CameraX hands it to an analyzer. */
    private class Frame(private val image: YuvImage) : ImageProxy {
        private var cropRect = Rect(0, 0, image.width, image.height)

        override fun close() = image.close()
        override fun getCropRect() = cropRect
        override fun setCropRect(rect: Rect?) {
            cropRect = rect ?: Rect(0, 0, image.width, image.height)
        }
        override fun getFormat() = image.format
        override fun getHeight() = image.height
        override fun getWidth() = image.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = image.planes.map { plane ->
            object : ImageProxy.PlaneProxy {
                override fun getRowStride() = plane.rowStride
                override fun getPixelStride() = plane.pixelStride
                override fun getBuffer() = plane.buffer
            }
        }.toTypedArray()
        override fun getImage(): Image? = image.takeUnless { it.isClosed }
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = image.timestamp
            // Always 0 here, whereas CameraX reports the frame's real rotation.
            override fun getRotationDegrees() = 0
            override fun getSensorToBufferTransformMatrix() = Matrix()
            override fun populateExifData(exifBuilder: ExifData.Builder) {
                exifBuilder.setOrientationDegrees(0)
            }
        }
    }
}
