/*
 * Synchronous storage for the installation id and the access token. Both getters may return null
 * when nothing is stored.
 */
package uk.co.zennevan.ziffit.data.authentication

import uk.co.zennevan.ziffit.data.authentication.model.data.AccessTokenDto

interface AuthenticationDataStore {
    fun getInstallationId(): String?
    fun saveInstallationId(installationId: String)

    fun getAccessToken(): AccessTokenDto?
    fun saveAccessToken(accessToken: AccessTokenDto)
    fun clearAccessToken()
}
