/*
 * Carries an ID token plus optional customer names. The customer field may be null.
 */
package uk.co.zennevan.ziffit.data.authentication.model.data

import com.google.gson.annotations.Expose

data class OidcLoginRequestDto(
    @Expose
    val idToken: String,
    @Expose
    val customer: CustomerDto?
)
