/*
 * Wraps a single email address, which Gson writes under the JSON key "email".
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgotPasswordDto(
    @SerializedName("email")
    @Expose val email: String
)
