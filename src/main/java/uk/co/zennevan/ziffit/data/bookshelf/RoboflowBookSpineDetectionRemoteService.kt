/*
 * Retrofit interface that posts an image to a hosted book-spine detection model. The API key,
 * name, confidence and overlap travel as query parameters, and the image data travels in the
 * request body.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.bookshelf.model.data.roboflow.RoboflowDetectResponse

interface RoboflowBookSpineDetectionRemoteService {
    @POST(
        "book-spine-detection-2cci9/2"
    )
    suspend fun detect(
        @Query("api_key") apiKey: String,
        @Query("name") name: String,
        @Query("confidence") confidence: Float,
        @Query("overlap") overlap: Float,
        @Body imageBase46EncodedTextRequestBody: RequestBody
    ): Response<RoboflowDetectResponse>
}
