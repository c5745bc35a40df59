/*
 * Declares the authentication operations the app relies on: password reset, password, OIDC and
 * Facebook login, logout, startup handling, installation id lookup, and requesting or refreshing
 * an access token. retrofitInstallationId aside, every member suspends.
 */
package uk.co.zennevan.ziffit.data.authentication

import uk.co.zennevan.ziffit.data.authentication.model.data.AccessTokenDto
import uk.co.zennevan.ziffit.data.authentication.model.domain.OidcLogin

interface AuthenticationDataSource {

    suspend fun forgotPassword(email: String)

    suspend fun login(username: String, password: String)

    suspend fun getOidcNonce(): String

    /**
     * nonce and state default to null, so callers that lack them can leave them out.
     */
    suspend fun oidcLogin(
        idToken: String,
        nonce: String? = null,
        state: String? = null
    ): OidcLogin

    suspend fun facebookAuthentication(
        accessToken: String,
        userId: String
    ): OidcLogin

    suspend fun logout()

    suspend fun handleAppStartup()

    suspend fun requestInstallationId(): String
    /**
     * The only non-suspending member, so the stored id can be read outside a coroutine.
     */
    fun retrieveInstallationId(): String?

    suspend fun requestAccessToken(forceRefresh: Boolean): AccessTokenDto
    suspend fun refreshAccessToken(): AccessTokenDto
}
