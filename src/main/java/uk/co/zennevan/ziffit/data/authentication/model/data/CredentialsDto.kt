/*
 * Carries a username and password, which Gson maps to the JSON keys "username" and "password".
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CredentialsDto(
    @SerializedName("username")
    @Expose
    val username: String,
    @SerializedName("password")
    @Expose
    val password: String
)
