/*
 * Pairs a token with its expiry time for Gson JSON mapping.
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * expiresAt is a java.util.Date, so its parsing follows the date handling set on the Gson
 * instance.
 */
data class AccessTokenDto(
    @SerializedName("token")
    @Expose
    val token: String,
    @SerializedName("expiresAt")
    @Expose
    val expiresAt: Date
)
