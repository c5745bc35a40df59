/*
 * Retrofit interface for the survey endpoints, where a GET selects the survey by the phase query
 * parameter and a POST sends the answers as the request body.
 */
package uk.co.zennevan.ziffit.data.survey

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.survey.model.SurveyAnswers
import uk.co.zennevan.ziffit.data.survey.model.SurveyResponse

interface SurveyRemoteService {

    @GET("v1/surveys")
    suspend fun fetchSurvey(
        @Query("phase") phase: String,
    ): Response<SurveyResponse>

    /**
     * The surveyId is substituted into the URL path, and the response carries no body.
     */
    @POST("v1/surveys/{surveyId}/response")
    suspend fun submitSurvey(
        @Path("surveyId") surveyId: String,
        @Body answers: SurveyAnswers,
    ): Response<Unit>

}
