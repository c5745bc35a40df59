/*
 * Describes one survey as Gson maps it from JSON: its id, name, description, a phase and selection
 * type held as raw strings rather than enums, and its answer options.
 */
package uk.co.zennevan.ziffit.data.survey.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SurveyQuestion(
    @Expose
    @SerializedName("surveyId")
    val surveyId: String,

    @Expose
    @SerializedName("name")
    val name: String,

    @Expose
    @SerializedName("description")
    val description: String,

    @Expose
    @SerializedName("phase")
    val phase: String,

    @Expose
    @SerializedName("selectionType")
    val selectionType: String,

    @Expose
    @SerializedName("options")
    val options: List<AnswerOption>
)
