/*
 * Gson model for a referrer-promotion reply, holding a url and a default call-to-action string,
 * and extending BaseApiModel.
 */
package uk.co.zennevan.ziffit.data.mentionme.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class MentionMe(
    @Expose @SerializedName("url")
    val url: String,
    @Expose @SerializedName("defaultCallToAction")
    val defaultCallToAction: String
) : BaseApiModel()
