/*
 * OkHttp interceptor that rebuilds each request with a bearer Authorization header from the stored
 * access token. Without a token, the request goes on unchanged.
 */
package uk.co.zennevan.ziffit.data.util.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataStore

data class AuthenticationInterceptor(
    val authenticationDataStore: AuthenticationDataStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()

        authenticationDataStore.getAccessToken()?.let {
            newRequest.addHeader("Authorization", "Bearer ${it.token}")
        }

        return chain.proceed(newRequest.build())
    }
}
