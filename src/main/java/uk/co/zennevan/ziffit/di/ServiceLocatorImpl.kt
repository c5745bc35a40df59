/*
 * Supplies app-wide configuration and an error logger to the shared ServiceLocator, creating each
 * one lazily on first request and caching it in a private field so later calls reuse the same
 * instance. init registers this object through ServiceLocator.initialize, so it has to run before
 * other code asks the locator for either dependency.
 */
package uk.co.zennevan.ziffit.di

import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.config.AppConfig
import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.BuildConfig
import uk.co.zennevan.ziffit.util.error.LogCenterErrorLogger

object ServiceLocatorImpl : ServiceLocator {

    private var appConfig: AppConfig? = null
    private var errorLogger: ErrorLogger? = null

    fun init() {
        ServiceLocator.initialize(this)
    }

    /**
     * Built once and cached. When the ziffit.api.base property is set, both URLs come from apiUrl,
     * which trims trailing slashes from the origin so exactly one slash joins it to the path. The
     * legacy URL gets the mobileapi3/ suffix and the main URL gets none. Without the property, the
     * fixed defaults apply.
     */
    override fun provideAppConfig(): AppConfig =
        appConfig ?: AppConfig(
            isUiTest = BuildConfig.IS_UI_TEST,
            versionCode = 3018405,
            deprecatedBaseUrl = apiUrl("mobileapi3/") ?: "https://www.app-host.example/mobileapi3/",
            baseUrl = apiUrl("") ?: "https://gateway-eu.app-host.example/",
            isCertPinningNeeded = BuildConfig.IS_CERT_PINNING_NEEDED,
            regionId = "GB",
            urlRegion = "en-gb",
            currencyCode = "GBP",
            currencySymbol = "\u00A3",
            isOneTrustEnabled = BuildConfig.IS_ONETRUST_ENABLED,
        ).also { appConfig = it }

    /**
     * The system property ziffit.api.base (an origin such as http://127.0.0.1:8080) points both APIs
     * at that host; without it the URLs above stay.
     */
    private fun apiUrl(path: String): String? =
        System.getProperty("ziffit.api.base")?.let { it.trimEnd('/') + "/" + path }

    /**
     * Created on first call from Application.instance and reused on every later call.
     */
    override fun provideErrorLogger(): ErrorLogger =
        errorLogger ?: LogCenterErrorLogger(Application.instance).also { errorLogger = it }
}
