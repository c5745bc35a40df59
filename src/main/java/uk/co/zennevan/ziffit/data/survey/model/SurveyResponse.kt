/*
 * Top-level Gson model holding the list of surveys under the key "surveys".
 */
package uk.co.zennevan.ziffit.data.survey.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SurveyResponse(
    @Expose
    @SerializedName("surveys")
    val surveys: List<SurveyQuestion>
)
