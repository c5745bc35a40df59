/*
 * Gson model for the consents list in a consent API response.
 */
package uk.co.zennevan.ziffit.data.user.model.remote

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConsentResponseDTO(
    @SerializedName("consents")
    @Expose
    val consents: List<ConsentDTO>
)
