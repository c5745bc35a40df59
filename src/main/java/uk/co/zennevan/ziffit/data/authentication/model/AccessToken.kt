/*
 * Holds a token string and its expiry Date, read from the JSON keys token and expiresAt.
 */
package uk.co.zennevan.ziffit.data.authentication.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName
import java.util.Date

data class AccessToken(
    @ApiField
    @ApiName("token")
    val token: String,
    @ApiField
    @ApiName("expiresAt")
    val expiresAt: Date
)
