/*
 * Gson wrapper for an error body; its error field may be null.
 */
package uk.co.zennevan.ziffit.data.util.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @Expose
    @SerializedName("error")
    val error: ErrorModel?,
)
