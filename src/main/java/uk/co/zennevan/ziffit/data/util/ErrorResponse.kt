/*
 * Gson wrapper for an error body whose top-level "error" field holds an ErrorModel.
 */
package uk.co.zennevan.ziffit.data.util

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorResponse (
    @Expose
    @SerializedName("error")
    val error: ErrorModel
)
