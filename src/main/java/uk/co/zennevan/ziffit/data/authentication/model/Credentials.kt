/*
 * Pairs a username with a password, serialized under JSON keys of the same names.
 */
package uk.co.zennevan.ziffit.data.authentication.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName

data class Credentials(
    @ApiField
    @ApiName("username")
    val username: String,
    @ApiField
    @ApiName("password")
    val password: String
)
