/*
 * Retrofit endpoints for the signed-in customer's account: registration, reading and editing the
 * profile, address, consents and password, and deleting the account. Each call suspends and
 * returns a raw Retrofit Response, so the caller must check the status and unwrap the body;
 * UserAttributeRepository, for example, passes fetchUser through ApiResponse.create before using
 * it.
 */
package uk.co.zennevan.ziffit.data.user

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

import retrofit2.Response

import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.user.model.AccountDeletion
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.DeleteAccountReason
import uk.co.zennevan.ziffit.data.user.model.MeApi
import uk.co.zennevan.ziffit.data.user.model.PasswordChangeRequest
import uk.co.zennevan.ziffit.data.user.model.UserUpdateRequest
import uk.co.zennevan.ziffit.data.user.model.data.ConsentDto
import uk.co.zennevan.ziffit.data.user.model.data.ConsentResponseDto

interface CustomerRemoteService {

    @POST("v1/customers")
    suspend fun register(@Body body: RegistrationDto): Response<Unit>

    @GET("v1/me")
    suspend fun fetchUser(): Response<MeApi>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment in the base URL, whereas the relative v1 paths are appended to it.
     */
    @GET("/v2/me/consents")
    suspend fun fetchCustomerConsents(): Response<ConsentResponseDto>

    @PATCH("v1/me")
    suspend fun updateUser(@Body body: UserUpdateRequest): Response<Unit>

    @PUT("v1/me/address")
    suspend fun updateAddress(@Body body: Address): Response<Unit>

    @PUT("/v2/me/consents")
    suspend fun updateCustomerConsents(@Body consent: ConsentDto): Response<Unit>

    @HTTP(method = "DELETE", path = "v1/me", hasBody = true)
    suspend fun deleteAccount(@Body body: AccountDeletion): Response<Unit>

    @GET("v1/deletion-reasons")
    suspend fun fetchAccountDeleteReasons(): Response<DeleteAccountReason>

    @PUT("v1/me/password")
    suspend fun changePassword(@Body body: PasswordChangeRequest): Response<Unit>
}
