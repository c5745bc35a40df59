/*
 * Wraps the list of answer options under the JSON key "options" for Gson.
 */
package uk.co.zennevan.ziffit.data.survey.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnswerList(
    @Expose
    @SerializedName("options")
    val options: List<AnswerOption>
)
