/*
 * Pairs an access token with a nonce for Gson JSON mapping.
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose

data class FacebookAuthDto(
    @Expose val accessToken: String,
    @Expose val nonce: String
)
