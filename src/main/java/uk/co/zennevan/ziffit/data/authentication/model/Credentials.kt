package uk.co.zennevan.ziffit.data.authentication.model

import L3.ApiField
import L3.ApiName

/**
 * Holds the raw password in memory; being a data class, toString prints both values.
 */
data class Credentials(
    @ApiField
    @ApiName("username")
    val username: String,
    @ApiField
    @ApiName("password")
    val password: String
)
