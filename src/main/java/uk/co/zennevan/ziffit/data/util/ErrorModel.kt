/*
 * Gson model of an API error's inner object: a code string and its list of messages.
 */
package uk.co.zennevan.ziffit.data.util

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorModel(
    @Expose
    @SerializedName("errorCode")
    val errorCode: String,
    @Expose
    @SerializedName("errorMessages")
    val errorMessages: List<String>
)
