package uk.co.zennevan.ziffit.data.authentication.model

import L3.ApiField
import L3.ApiName
import java.util.Date

/**
 * Serialized field names come from each ApiName, so renaming a Kotlin property leaves the mapping
 * unchanged.
 */
data class AccessToken(
    @ApiField
    @ApiName("token")
    val token: String,
    @ApiField
    @ApiName("expiresAt")
    val expiresAt: Date
)
