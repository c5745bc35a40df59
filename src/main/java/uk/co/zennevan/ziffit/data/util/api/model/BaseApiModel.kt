/*
 * Open base for API responses, holding the response_code and response_text fields that Gson fills
 * and subclasses inherit.
 */
package uk.co.zennevan.ziffit.data.util.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseApiModel(
    @Expose
    @SerializedName("response_code")
    val responseCode: Int = 2,

    @Expose
    @SerializedName("response_text")
    val responseText: String? = null,
)
