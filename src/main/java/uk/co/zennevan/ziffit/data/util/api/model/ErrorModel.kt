/*
 * Gson model of an API error: an error code, its messages, and an optional list of per-field
 * validation failures.
 */
package uk.co.zennevan.ziffit.data.util.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorModel(
    @Expose
    @SerializedName("errorCode")
    val errorCode: String,
    @Expose
    @SerializedName("errorMessages")
    val errorMessages: List<String>,
    @Expose
    @SerializedName("fieldErrors")
    val fieldErrors: List<FieldErrorModel>?,
)
