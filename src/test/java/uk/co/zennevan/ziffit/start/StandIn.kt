/*
 * Starts BackendStandIn and points the app at it, in one of two ways: start sets the
 * ziffit.api.base system property for tests that run the app, while startForDataLayer puts an
 * AppConfig for a GB build into the ServiceLocator for tests that never run Application.onCreate.
 * The Backend class rule calls whichever starter it is given before a class's first test and stops
 * the backend after the last.
 */
package uk.co.zennevan.ziffit.start

import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.config.AppConfig
import org.junit.rules.ExternalResource
import standin.backend.BackendStandIn

/** Starts the backend stand-in on a free loopback port and points the app's base URLs at it. */
object StandIn {

    fun start(): BackendStandIn {
        // Port 0 lets the system pick a free port, so several test classes never collide on a
        // fixed one.
        val backend = BackendStandIn().start(0)
        // The app reads this property for its base URL, so it must be set before the app's
        // services are built.
        System.setProperty("ziffit.api.base", backend.baseUrl())
        return backend
    }

    /**
     * Starts the backend stand-in for tests of the data layer alone (no Application.onCreate): the service locator
     * holds an app config of a GB build pointed at it.
     */
    fun startForDataLayer(): BackendStandIn {
        val backend = BackendStandIn().start(0)
        initializeGbConfig(backend.baseUrl(), backend.legacyUrl(), isOneTrustEnabled = false)
        return backend
    }

    /** Gives the service locator the app config of a GB build on [baseUrl] and [legacyUrl] (no Application.onCreate). */
    fun initializeGbConfig(baseUrl: String, legacyUrl: String, isOneTrustEnabled: Boolean) {
        // Replaces any ServiceLocator set before, so the most recent call decides the config.
        ServiceLocator.initialize(object : ServiceLocator {
            override fun provideAppConfig() = AppConfig(
                isUiTest = true,
                versionCode = 1,
                deprecatedBaseUrl = legacyUrl,
                baseUrl = baseUrl,
                isCertPinningNeeded = false,
                regionId = "GB",
                urlRegion = "en-gb",
                currencyCode = "GBP",
                currencySymbol = "\u00A3",
                isOneTrustEnabled = isOneTrustEnabled,
            )

            // Any code that asks this locator for an ErrorLogger gets an
            // UnsupportedOperationException.
            override fun provideErrorLogger(): ErrorLogger = throw UnsupportedOperationException()
        })
    }

    /**
     * A test class's `@ClassRule`: the backend stand-in runs for its tests, started by [start] (or [startForDataLayer])
     * before the first and stopped after the last.
     */
    class Backend(private val startBackend: () -> BackendStandIn = StandIn::start) : ExternalResource() {
        /**
         * Set only in before(), so reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var standIn: BackendStandIn
            private set

        override fun before() {
            standIn = startBackend()
        }

        /**
         * Stops the backend once, after the last test of the class.
         */
        override fun after() = standIn.stop()
    }
}
