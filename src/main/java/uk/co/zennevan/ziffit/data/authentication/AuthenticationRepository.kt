/*
 * Keeps an installation id and an access token in a memory field and in a local store, and calls
 * the network only when both are empty. Authentication calls such as login, logout, password
 * reset, nonce, Facebook and OIDC login are wrapped in ApiResponse, and each is checked with
 * verify or verifyBody before returning. handleAppStartup gets the installation id before any
 * token work.
 */
package uk.co.zennevan.ziffit.data.authentication

import java.io.IOException
import uk.co.zennevan.ziffit.data.authentication.model.data.AccessTokenDto
import uk.co.zennevan.ziffit.data.authentication.model.data.CredentialsDto
import uk.co.zennevan.ziffit.data.authentication.model.data.CustomerDto
import uk.co.zennevan.ziffit.data.authentication.model.data.FacebookAuthDto
import uk.co.zennevan.ziffit.data.authentication.model.data.ForgotPasswordDto
import uk.co.zennevan.ziffit.data.authentication.model.data.InstallationIdDto
import uk.co.zennevan.ziffit.data.authentication.model.data.NonceDto
import uk.co.zennevan.ziffit.data.authentication.model.data.OidcLoginRequestDto
import uk.co.zennevan.ziffit.data.authentication.model.domain.OidcLogin
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class AuthenticationRepository(private val authenticationWebService: AuthenticationWebService,
                               private val authenticationRemoteService: AuthenticationRemoteService,
                               private val authenticationLocalDataStore: AuthenticationDataStore) : AuthenticationDataSource {

    /**
     * In-memory copy of the installation id, checked before the local store and the web service.
     */
    var installationId: String? = null
    var accessToken: AccessTokenDto? = null

    /**
     * Lookup order is memory, then the local store, then the web service. A stored id found on a
     * cold start is copied into memory, so later calls skip the store.
     */
    override suspend fun requestInstallationId(): String {
        installationId?.let {
            return it
        }
        authenticationLocalDataStore.getInstallationId()?.let {
            installationId = it
            return it
        }
        // The id is cached and persisted only after verifyBody has returned a body.
        val response: InstallationIdDto = ApiResponse.create(authenticationWebService.requestInstallationIdAsync()).verifyBody()
        installationId = response.value
        authenticationLocalDataStore.saveInstallationId(response.value)
        return response.value
    }

    /**
     * Reads only the local store and skips the memory field and the network, so it gives null
     * until some call has saved an id.
     */
    override fun retrieveInstallationId(): String? = authenticationLocalDataStore.getInstallationId()

    override suspend fun handleAppStartup() {
        requestInstallationId()

        // Network failures while fetching the access token are ignored at startup
        try {
            // A stored token leads to a refresh. With no stored token, a new one is requested.
            // Only IOException is swallowed, so any other exception still reaches the caller.
            authenticationLocalDataStore.getAccessToken()?.let {
                refreshAccessToken()
            } ?: run {
                requestAccessToken(false)
            }
        } catch (e: IOException) {
        }
    }

    /**
     * With clearCached true, both caches are wiped first, so the token must come from the remote
     * service.
     */
    override suspend fun requestAccessToken(clearCached: Boolean): AccessTokenDto {
        if (clearCached) {
            clearAccessToken()
        }

        accessToken?.let {
            return it
        }
        authenticationLocalDataStore.getAccessToken()?.let {
            accessToken = it
            return it
        }
        // This local name shadows the property, which is why the assignment below uses this.
        val accessToken: AccessTokenDto = ApiResponse.create(authenticationRemoteService.requestAccessToken()).verifyBody()
        this.accessToken = accessToken

        authenticationLocalDataStore.saveAccessToken(accessToken)
        return accessToken
    }

    /**
     * Goes to the network on every call and overwrites both cached copies with the new token.
     */
    override suspend fun refreshAccessToken(): AccessTokenDto {
        val refreshTokenDto: AccessTokenDto = ApiResponse.create(authenticationRemoteService.refreshAccessToken()).verifyBody()
        accessToken = refreshTokenDto
        authenticationLocalDataStore.saveAccessToken(refreshTokenDto)
        return refreshTokenDto
    }

    override suspend fun getOidcNonce(): String {
        val apiResponse = ApiResponse.create(authenticationRemoteService.getOidcNonce())
        val nonceDto: NonceDto = apiResponse.verifyBody()

        return nonceDto.nonce
    }

    override suspend fun facebookAuthentication(facebookId: String, facebookToken: String): OidcLogin {
        val facebookAuthDto = FacebookAuthDto(facebookId, facebookToken)
        val apiResponse = ApiResponse.create(authenticationRemoteService.facebookAuthentication(facebookAuthDto))
        apiResponse.verify()

        // The OidcLogin flag is true only for HTTP 201. Any other code that passes verify gives
        // false.
        return OidcLogin(apiResponse.code == 201)
    }

    override suspend fun oidcLogin(code: String, customerId: String?, customerKey: String?): OidcLogin {
        var customerDto: CustomerDto? = null
        // A customer is attached only when both the id and the key are non-null. If either is
        // missing, the request carries null.
        if (customerId != null && customerKey != null) {
            customerDto = CustomerDto(customerId, customerKey)
        }

        val oidcLoginRequestDto = OidcLoginRequestDto(code, customerDto)
        val apiResponse = ApiResponse.create(authenticationRemoteService.oidcLogin(oidcLoginRequestDto))
        apiResponse.verify()

        return OidcLogin(apiResponse.code == 201)
    }

    override suspend fun login(username: String, password: String) {
        val credentialsDto = CredentialsDto(username, password)
        val apiResponse = ApiResponse.create(authenticationRemoteService.login(credentialsDto))
        apiResponse.verify()
    }

    override suspend fun logout() {
        val apiResponse = ApiResponse.create(authenticationRemoteService.logout())
        apiResponse.verify()
    }

    override suspend fun forgotPassword(email: String) {
        val forgotPasswordDto = ForgotPasswordDto(email)
        val apiResponse = ApiResponse.create(authenticationRemoteService.forgotPassword(forgotPasswordDto))
        apiResponse.verify()
    }

    private fun clearAccessToken() {
        accessToken = null
        authenticationLocalDataStore.clearAccessToken()
    }

    companion object {

        /**
         * The single shared repository, created on the first getInstance call.
         */
        private var instance: AuthenticationRepository? = null

        /**
         * After the first call, the arguments are ignored and the first instance is returned.
         */
        fun getInstance(remote: AuthenticationWebService,
                        service: AuthenticationRemoteService,
                        local: AuthenticationDataStore): AuthenticationRepository {
            return instance ?: AuthenticationRepository(remote, service, local)
                    .also { instance = it }
        }
    }
}
