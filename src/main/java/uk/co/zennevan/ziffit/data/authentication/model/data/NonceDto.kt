/*
 * Wraps a single nonce string for Gson JSON mapping.
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose

data class NonceDto(
    @Expose val nonce: String
)
