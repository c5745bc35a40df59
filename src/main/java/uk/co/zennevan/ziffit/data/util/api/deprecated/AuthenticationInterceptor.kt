/*
 * OkHttp interceptor that rebuilds each request, adding an installation id header and a bearer
 * Authorization header, each only when the data store returns a non-null value, then passes it
 * down the chain.
 */
package uk.co.zennevan.ziffit.data.util.api.deprecated

import okhttp3.Interceptor
import okhttp3.Response

import androidx.annotation.Keep as e_2

import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataStore

/**
 * Marked with androidx Keep, imported under the alias e_2, so shrinkers keep the class.
 */
@e_2
data class AuthenticationInterceptor(
    val authenticationDataStore: AuthenticationDataStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()

        authenticationDataStore.getInstallationId()?.let {
            newRequest.addHeader("X-Installation-Id", it)
        }

        authenticationDataStore.getAccessToken()?.let {
            newRequest.addHeader("Authorization", "Bearer ${it.token}")
        }

        return chain.proceed(newRequest.build())
    }
}
