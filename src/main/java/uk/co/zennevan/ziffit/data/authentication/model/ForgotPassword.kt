/*
 * Wraps a single email string under the JSON key email.
 */
package uk.co.zennevan.ziffit.data.authentication.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName

data class ForgotPassword(
    @ApiField
    @ApiName("email")
    val email: String,
)
