/*
 * Holds the detection API key and a lazily built Roboflow Retrofit client, and passes both to
 * BookSpineObjectDetectionService.getInstance.
 */
package uk.co.zennevan.ziffit.data.bookshelf.dataprovider

import uk.co.zennevan.ziffit.data.bookshelf.BookSpineObjectDetectionService
import uk.co.zennevan.ziffit.data.bookshelf.RoboflowBookSpineDetectionRemoteService

internal object ObjectDetectorDataProvider {

    var remoteObjectDetectionApiKey: String = ""
        private set

    private val roboflowBookSpineDetectionRemoteService: RoboflowBookSpineDetectionRemoteService by lazy {
        createRoboflowRemoteService()
    }

    private fun createRoboflowRemoteService(): RoboflowBookSpineDetectionRemoteService {
        val retrofit = createGeneralRetrofit(ROBOFLOW_BASE_URL)
        return retrofit.create(RoboflowBookSpineDetectionRemoteService::class.java)
    }

    /**
     * The key is read at the moment of this call, so updateRemoteObjectDetectionApiKey needs to
     * run first for the new key to be passed in.
     */
    internal fun getBookSpineObjectDetectionService(): BookSpineObjectDetectionService {
        return BookSpineObjectDetectionService.getInstance(
            roboflowBookSpineDetectionRemoteService,
            remoteObjectDetectionApiKey
        )
    }

    fun updateRemoteObjectDetectionApiKey(newKey: String) {
        remoteObjectDetectionApiKey = newKey
    }

}

private val ROBOFLOW_BASE_URL = System.getProperty("ziffit.api.base")?.let { it.trimEnd('/') + "/roboflow/" }
    ?: "https://detect.roboflow.com/"
