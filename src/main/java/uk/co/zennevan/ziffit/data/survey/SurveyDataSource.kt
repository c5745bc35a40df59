/*
 * Contract for fetching the survey for a given phase and posting answers to a survey identified by
 * its id.
 */
package uk.co.zennevan.ziffit.data.survey

import uk.co.zennevan.ziffit.data.survey.model.SurveyAnswers
import uk.co.zennevan.ziffit.data.survey.model.SurveyResponse

interface SurveyDataSource {

    suspend fun getSurvey(phase: String): SurveyResponse

    suspend fun submitSurvey(
        surveyId: String,
        answers: SurveyAnswers,
    )

}
