/*
 * Retrofit interface whose two suspending calls each send a POST with no body to a
 * referrer-promotion path and hand back the raw Response of MentionMe.
 */
package uk.co.zennevan.ziffit.data.mentionme

import retrofit2.http.POST as o_2
import retrofit2.Response
import uk.co.zennevan.ziffit.data.mentionme.model.MentionMe

interface MentionMeRemoteService {
    @o_2("v1/referrer-promotion/referee")
    suspend fun fetchRefereeAction(): Response<MentionMe>

    @o_2("v1/referrer-promotion/offer")
    suspend fun fetchReferrerAction(): Response<MentionMe>
}
