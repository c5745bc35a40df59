/*
 * Collects first name, last name, email and password for sign-up, each under an explicit JSON key.
 * Every field is nullable, so any of them may be absent.
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegistrationDto(
    @SerializedName("firstName")
    @Expose
    val firstName: String?,
    @SerializedName("lastName")
    @Expose
    val lastName: String?,
    @SerializedName("email")
    @Expose
    val email: String?,
    @SerializedName("password")
    @Expose
    val password: String?
)
