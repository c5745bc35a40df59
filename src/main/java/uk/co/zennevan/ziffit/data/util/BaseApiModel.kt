/*
 * Base for API bodies carrying response_code and response_text; ApiResponse treats response code 2
 * as an error.
 */
package uk.co.zennevan.ziffit.data.util

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseApiModel(
        @SerializedName("response_code")
        @Expose
        val responseCode: Int = 2,

        @SerializedName("response_text")
        @Expose
        val responseText: String? = null
)
