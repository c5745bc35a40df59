/*
 * Flags one authentication: whether it made a new account, and whether it used social sign-in.
 */
package uk.co.zennevan.ziffit.authentication

data class AuthenticationEvent(
    val isNewRegistration: Boolean,
    val isSocialAuthentication: Boolean,
)
