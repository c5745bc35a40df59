package uk.co.zennevan.ziffit.data.authentication.model

import L3.ApiField
import L3.ApiName

/**
 * Carries only the email; the trailing comma after it is legal Kotlin.
 */
data class ForgotPassword(
    @ApiField
    @ApiName("email")
    val email: String,
)
