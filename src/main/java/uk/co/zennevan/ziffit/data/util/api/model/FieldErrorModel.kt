/*
 * Gson model of one field's validation failure: the parameter that failed, the kind of validator,
 * and the message it returned.
 */
package uk.co.zennevan.ziffit.data.util.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FieldErrorModel(
    @Expose
    @SerializedName("parameterName")
    val parameterName: String,
    @Expose
    @SerializedName("validatorType")
    val validatorType: String,
    @Expose
    @SerializedName("validationMessage")
    val validationMessage: String,
)
