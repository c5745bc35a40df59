/*
 * Finds book spines in a photo by shrinking the bitmap, JPEG-encoding it at full quality,
 * Base64-encoding the bytes and sending them as a form-urlencoded body to the remote detect call,
 * with fixed confidence and overlap thresholds and a fixed file name. Each prediction in a
 * successful response is mapped to a BoundingBox using the resized bitmap's size. A failed
 * response or an IOException is logged and gives an empty list. The companion keeps one shared
 * instance.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import uk.co.zennevan.ziffit.data.bookshelf.model.data.roboflow.RoboflowDetectResponse
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox
import uk.co.zennevan.ziffit.data.bookshelf.model.mapping.toDomain
import uk.co.zennevan.ziffit.data.bookshelf.model.util.resizeBitmapMaxSize

private const val MINIMUM_RESIZE_IMAGE_DIMENSION = 640
private const val MEDIA_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded"
private const val JPEG_QUALITY_PERCENTAGE = 100
private const val MIN_CONFIDENCE = 0.5f
private const val MAX_OVERLAP_TOLERANCE = 0.8f
private const val FILE_NAME_ON_SERVICE = "android_test.jpg"

class BookSpineObjectDetectionService(
    val bookSpineDetectionRemoteService: RoboflowBookSpineDetectionRemoteService,
    val apiKey: String
) {

    /**
     * Returns an empty list when the response is unsuccessful, when the body is null, or when an
     * IOException is thrown; any other exception reaches the caller.
     */
    suspend fun getBookSpineBoundaries(bitmap: Bitmap): List<BoundingBox> {
        var result: List<BoundingBox> = emptyList()

        try {
            // Everything after this line uses the resized bitmap, so the uploaded image and the
            // mapping step share the same dimensions.
            val resizedBitmap = bitmap.resizeBitmapMaxSize(MINIMUM_RESIZE_IMAGE_DIMENSION)
            val base64Image = bitmapToBase64(resizedBitmap)
            val response = bookSpineDetectionRemoteService.detect(
                apiKey = apiKey,
                name = FILE_NAME_ON_SERVICE,
                confidence = MIN_CONFIDENCE,
                overlap = MAX_OVERLAP_TOLERANCE,
                imageBase46EncodedTextRequestBody = base64Image
            )
            if (response.isSuccessful) {
                response.body()?.let {
                    // The resized bitmap's width and height are passed, not the original's,
                    // because the predictions describe the image that was uploaded.
                    result = map(it, resizedBitmap)
                }
            } else {
                Timber.e("Error: ${response.errorBody()?.string()}")
            }
        } catch (e: IOException) {
            Timber.e("Network issue: $e")

        }

        return result
    }

    private fun bitmapToBase64(bitmap: Bitmap): RequestBody {
        ByteArrayOutputStream().run {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY_PERCENTAGE, this)
            // NO_WRAP keeps the encoded text on one line, with no line breaks inside the body.
            val base64Data = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
            return base64Data.toRequestBody(MEDIA_TYPE_FORM_URLENCODED.toMediaType())
        }
    }

    private fun map(response: RoboflowDetectResponse, bitmap: Bitmap): List<BoundingBox> {
        return response.predictions.map { it.toDomain(bitmap.width, bitmap.height) }
    }

    companion object {
        private var instance: BookSpineObjectDetectionService? = null

        fun getInstance(
            bookSpineDetectionRemoteService: RoboflowBookSpineDetectionRemoteService,
            apiKey: String
        ): BookSpineObjectDetectionService {
            // Only the first call builds the instance, so the service and key passed on any later
            // call are ignored.
            if (instance == null) {
                instance = BookSpineObjectDetectionService(
                    bookSpineDetectionRemoteService = bookSpineDetectionRemoteService,
                    apiKey = apiKey
                )
            }
            return instance!!
        }
    }

}
