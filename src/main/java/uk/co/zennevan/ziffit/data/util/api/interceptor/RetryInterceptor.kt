/*
 * OkHttp interceptor that sends the request and handles a 401 or 403 for a request that is not an
 * authentication call. It forces an access token refresh, checks the login state and resends the
 * request once. The refresh blocks the calling OkHttp thread until it completes.
 */
package uk.co.zennevan.ziffit.data.util.api.interceptor

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import android.app.Application

import java.net.HttpURLConnection

import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.extension.isAuthentication
import uk.co.zennevan.ziffit.data.util.globalnavigator.GlobalNavigator

data class RetryInterceptor(private val application: Application) : Interceptor {

    private companion object {

        private val CODES_TO_RETRY = setOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val initialResponse = chain.proceed(chain.request())
        val successful = initialResponse.isSuccessful
        // Authentication requests are excluded, so a failing token request does not itself start
        // another refresh.
        val shouldRetry = CODES_TO_RETRY.contains(initialResponse.code) && !initialResponse.request.isAuthentication()
        if (!successful && shouldRetry) {
            // Refresh the access token, then send the request once more
            val authenticationDataSource = DataProvider.getAuthenticationDataSource(application)
            runBlocking { authenticationDataSource.requestAccessToken(true) }
            GlobalNavigator.checkLoginState()
            // The first response is closed before the second proceed runs, releasing its
            // connection. Only one retry happens, whatever the second response is.
            return chain.proceed(chain.request().also { initialResponse.close() })
        }
        return initialResponse
    }
}
