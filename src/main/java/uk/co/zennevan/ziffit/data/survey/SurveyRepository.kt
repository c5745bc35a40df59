/*
 * Implements SurveyDataSource by passing each SurveyRemoteService Response through ApiResponse.
 * Fetching uses verifyBody to return the parsed survey, while submitting only calls verify.
 */
package uk.co.zennevan.ziffit.data.survey

import uk.co.zennevan.ziffit.data.survey.model.SurveyAnswers
import uk.co.zennevan.ziffit.data.survey.model.SurveyResponse
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class SurveyRepository(
    private val surveyService: SurveyRemoteService,
) : SurveyDataSource {

    override suspend fun getSurvey(phase: String): SurveyResponse {
        val body = surveyService.fetchSurvey(phase)
        return ApiResponse.create(body).verifyBody()
    }

    override suspend fun submitSurvey(
        surveyId: String,
        answers: SurveyAnswers,
    ) {
        val body = surveyService.submitSurvey(surveyId, answers)
        // No body is expected here, so only verify is called.
        ApiResponse.create(body).verify()
    }

    companion object {
        private var instance: SurveyRepository? = null

        /**
         * Only the remote from the first call is used, and later calls return the cached
         * repository whatever remote they pass.
         */
        fun getInstance(remote: SurveyRemoteService): SurveyRepository {
            return instance ?: SurveyRepository(remote).also { instance = it }
        }
    }

}
