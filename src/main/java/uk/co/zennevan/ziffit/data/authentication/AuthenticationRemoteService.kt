/*
 * Retrofit declarations for the authentication endpoints. Every call returns a Response, so HTTP
 * error statuses reach the caller as values rather than exceptions. Only the nonce and the token
 * calls return a body type; the rest use Response<Unit> and only their status matters.
 */
package uk.co.zennevan.ziffit.data.authentication

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import uk.co.zennevan.ziffit.data.authentication.model.data.AccessTokenDto
import uk.co.zennevan.ziffit.data.authentication.model.data.CredentialsDto
import uk.co.zennevan.ziffit.data.authentication.model.data.FacebookAuthDto
import uk.co.zennevan.ziffit.data.authentication.model.data.ForgotPasswordDto
import uk.co.zennevan.ziffit.data.authentication.model.data.NonceDto
import uk.co.zennevan.ziffit.data.authentication.model.data.OidcLoginRequestDto
import uk.co.zennevan.ziffit.data.util.api.annotation.Authentication

interface AuthenticationRemoteService {

    @POST("v1/auth/password")
    suspend fun forgotPassword(@Body request: ForgotPasswordDto): Response<Unit>

    @POST("v1/auth/login")
    suspend fun login(@Body credentials: CredentialsDto): Response<Unit>

    @GET("v1/auth/oidc/nonce")
    suspend fun getOidcNonce(): Response<NonceDto>

    @POST("v1/auth/oidc/login")
    suspend fun oidcLogin(@Body request: OidcLoginRequestDto): Response<Unit>

    /**
     * The leading slash makes this path absolute against the base URL's host, so any path segment
     * in the base URL is dropped for this call only, unlike the relative paths around it.
     */
    @POST("/v1/auth/facebook")
    suspend fun facebookAuthentication(@Body request: FacebookAuthDto): Response<Unit>

    @POST("v1/auth/logout")
    suspend fun logout(): Response<Unit>

    @POST("v1/auth/token")
    @Authentication
    suspend fun requestAccessToken(): Response<AccessTokenDto>

    @PUT("v1/auth/token")
    @Authentication
    suspend fun refreshAccessToken(): Response<AccessTokenDto>
}
