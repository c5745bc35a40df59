/*
 * Declares Retrofit POST calls, sent without a body, that return the referee or referrer MentionMe
 * payload wrapped in a Response.
 */
package uk.co.zennevan.ziffit.data.mentionme

import retrofit2.Response
import retrofit2.http.POST

import uk.co.zennevan.ziffit.data.mentionme.model.MentionMe

interface MentionMeWebService {
    @POST("v1/referrer-promotion/referee")
    suspend fun fetchRefereeAction(): Response<MentionMe>

    @POST("v1/referrer-promotion/offer")
    suspend fun fetchReferrerAction(): Response<MentionMe>
}
