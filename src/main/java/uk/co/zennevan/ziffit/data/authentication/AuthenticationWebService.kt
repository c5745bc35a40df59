/*
 * Retrofit declaration for the single GET that fetches an installation id. It returns the raw
 * Response, so the caller must check the status.
 */
package uk.co.zennevan.ziffit.data.authentication

import androidx.annotation.Keep as e_2

import retrofit2.Response
import retrofit2.http.GET

import uk.co.zennevan.ziffit.data.authentication.model.data.InstallationIdDto

interface AuthenticationWebService {

    @e_2
    @GET("installationId")
    suspend fun requestInstallationIdAsync(): Response<InstallationIdDto>

}
