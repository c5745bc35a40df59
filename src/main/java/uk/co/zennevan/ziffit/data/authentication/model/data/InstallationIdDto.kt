/*
 * Wraps one installation identifier. Gson maps the Kotlin property `value` to the JSON key
 * "installation_id".
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class InstallationIdDto(
    @SerializedName("installation_id")
    @Expose val value: String
): BaseApiModel()
