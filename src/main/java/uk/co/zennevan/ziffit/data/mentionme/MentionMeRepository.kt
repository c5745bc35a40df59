/*
 * Implements MentionMeDataSource on top of MentionMeRemoteService: each getter makes one network
 * call, then passes the Retrofit Response through ApiResponse.create and verifyBody to get the
 * MentionMe model. The companion object keeps one lazily created instance.
 */
package uk.co.zennevan.ziffit.data.mentionme

import uk.co.zennevan.ziffit.data.mentionme.model.MentionMe
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class MentionMeRepository(
    private val webService: MentionMeRemoteService
) : MentionMeDataSource {

    companion object {
        private var instance: MentionMeRepository? = null

        // Returns the shared repository, creating it on first use.
        fun getInstance(webService: MentionMeRemoteService): MentionMeRepository {
            // Once instance is set, later calls ignore their webService argument and keep
            // returning the repository built with the first service.
            return instance ?: MentionMeRepository(webService).also {
                instance = it
            }
        }
    }

    override suspend fun getRefereeUrl(): MentionMe {
        val response = webService.fetchRefereeAction()
        return ApiResponse.create(response).verifyBody()
    }

    override suspend fun getReferrerUrl(): MentionMe {
        val response = webService.fetchReferrerAction()
        return ApiResponse.create(response).verifyBody()
    }

}
