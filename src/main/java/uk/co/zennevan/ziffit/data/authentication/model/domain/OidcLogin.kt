/*
 * Holds a login result: whether it created a new registration.
 */
package uk.co.zennevan.ziffit.data.authentication.model.domain

data class OidcLogin(
    val newRegistration: Boolean,
)
