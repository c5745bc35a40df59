/*
 * Wraps one string under the JSON key installation_id, although the Kotlin property is named
 * value.
 */
package uk.co.zennevan.ziffit.data.authentication.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class InstallationId(
    @ApiField
    @ApiName("installation_id")
    val value: String
): BaseApiModel()
