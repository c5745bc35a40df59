/*
 * Models one selectable survey answer for Gson, with mutable additional text and an unannotated
 * isSelected flag that defaults to false.
 */
package uk.co.zennevan.ziffit.data.survey.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnswerOption(
    @Expose
    @SerializedName("optionId")
    val optionId: String,

    @Expose
    @SerializedName("option")
    val option: String,

    @Expose
    @SerializedName("additionalTextType")
    var additionalTextType: String?,

    @Expose
    @SerializedName("additionalText")
    var additionalText: String?,

    var isSelected: Boolean = false,
) {
    /**
     * Options match on optionId and option alone, so flipping isSelected or editing additionalText
     * leaves them equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            null -> false
            !is AnswerOption -> false
            else -> other.optionId == optionId && other.option == option
        }
    }

    /**
     * Combines optionId, option and additionalTextType with multiplier 31; a null type adds 0.
     */
    override fun hashCode(): Int {
        var result = optionId.hashCode()
        result = 31 * result + option.hashCode()
        result = 31 * result + (additionalTextType?.hashCode() ?: 0)
        return result
    }
}
