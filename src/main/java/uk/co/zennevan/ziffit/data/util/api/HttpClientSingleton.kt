/*
 * Supplies one shared HTTP client built from the app config. Through the base class's request
 * interceptor, it adds region, language, client version and platform headers to each request.
 * `getInstance` builds the instance on its first call and caches it, so later calls return the
 * cached instance and ignore their argument. `provideHeaders` reads `apiHeader` whenever the
 * headers are requested, so `notifyConfigurationChanged` can swap in new values without rebuilding
 * the client.
 */
package uk.co.zennevan.ziffit.data.util.api

import okhttp3.OkHttpClient
import android.app.Application
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.util.config.AppConfig
import uk.co.zennevan.ziffit.data.authentication.AuthenticationLocalDataStore
import uk.co.zennevan.ziffit.data.util.api.interceptor.AuthenticationInterceptor
import uk.co.zennevan.ziffit.data.util.api.interceptor.RetryInterceptor

class HttpClientSingleton(
    private var apiHeader: ApiHeader,
    private val authenticationInterceptor: AuthenticationInterceptor,
    private val retryInterceptor: RetryInterceptor,
    private val appConfig: AppConfig
) : HttpClientBase(authenticationInterceptor, retryInterceptor, appConfig.baseUrl, appConfig.isUiTest) {

    companion object {

        private var instance: HttpClientSingleton? = null

        /**
         * The Application is used only when no instance exists yet.
         */
        fun getInstance(application: Application): HttpClientSingleton {
            return instance ?: HttpClientSingleton(
                apiHeader = ApiHeader(application),
                authenticationInterceptor = AuthenticationInterceptor(
                    AuthenticationLocalDataStore.getInstance(
                        application
                    )
                ),
                retryInterceptor = RetryInterceptor(application),
                appConfig = ServiceLocator.getInstance().provideAppConfig()
            ).apply {
                instance = this
            }
        }

        /**
         * Creating a fresh ApiHeader re-reads the language resource and re-evaluates the region
         * and build number defaults. This does nothing if `getInstance` has not run yet.
         */
        fun notifyConfigurationChanged(application: Application) {
            instance?.apiHeader = ApiHeader(application)
        }
    }

    /**
     * The base class's lazy `retrofit` calls this to obtain its client.
     */
    override fun provideClient(): OkHttpClient {
        return buildClient()
    }

    /**
     * Building a new map for each request lets changes to `apiHeader` appear on the next request.
     */
    override fun provideHeaders() = mapOf(
        "X-Region-Id" to apiHeader.xRegionId,
        "Accept-Language" to apiHeader.acceptLanguage,
        "X-Client-Version" to apiHeader.buildNumber,
        "X-Client-Platform" to apiHeader.platform
    )

}
