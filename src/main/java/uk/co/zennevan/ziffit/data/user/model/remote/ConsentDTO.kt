/*
 * Gson model for one API consent entry, keeping type and status as raw strings, unlike the typed
 * Consent.
 */
package uk.co.zennevan.ziffit.data.user.model.remote

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConsentDTO(
    @SerializedName("consentType")
    @Expose
    val consentType: String,

    @SerializedName("consentName")
    @Expose
    val consentName: String,

    @SerializedName("status")
    @Expose
    val status: String
)
