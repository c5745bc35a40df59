/*
 * Holds an id and display value pair that Gson reads and writes under the JSON keys id and
 * displayValue.
 */
package uk.co.zennevan.ziffit.data.common.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TypeDto(
        @Expose
        @SerializedName("id")
        val id: String,
        @Expose
        @SerializedName("displayValue")
        val displayValue: String
)
