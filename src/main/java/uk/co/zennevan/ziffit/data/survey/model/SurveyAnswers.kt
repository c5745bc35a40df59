/*
 * Wraps an AnswerList under the JSON key "response" for Gson serialization.
 */
package uk.co.zennevan.ziffit.data.survey.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SurveyAnswers(
    @Expose
    @SerializedName("response")
    val response: AnswerList
)
