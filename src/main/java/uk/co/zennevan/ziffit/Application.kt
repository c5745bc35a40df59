/*
 * Sets up app-wide services once at process start and supplies the image loader Coil uses.
 * onCreate stores the instance and starts the service locator before startOneTrust reads app
 * config from it. It then starts crash reporting, analytics, consent, notification channels, debug
 * logging and network observation. Background work runs on a supervisor scope so one failing job
 * does not cancel the others.
 */
package uk.co.zennevan.ziffit

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager

import coil3.ImageLoader
import coil3.SingletonImageLoader

import com.belnovio.common.di.ServiceLocator

import io.sentry.android.core.performance.AppStartMetrics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import timber.log.Timber

import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.analytics.exponea.ExponeaManager
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.di.ServiceLocatorImpl
import uk.co.zennevan.ziffit.util.BuildUtil
import uk.co.zennevan.ziffit.util.NetworkMonitor
import uk.co.zennevan.ziffit.util.error.SentryManager
import uk.co.zennevan.ziffit.util.image.provideAppImageLoader
import uk.co.zennevan.ziffit.util.notification.FbMessagingService
import uk.co.zennevan.ziffit.util.notification.NotificationHelper

class Application : android.app.Application(), SingletonImageLoader.Factory {

    /**
     * The SupervisorJob keeps a failure in one launched job from cancelling its siblings, such as
     * the network collector and the OneTrust start.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun observeNetworkStatus() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkMonitor = NetworkMonitor(connectivityManager)

        applicationScope.launch {
            // distinctUntilChanged forwards only real changes: for example, true, true, false
            // reaches tracking as true, false.
            networkMonitor.isConnected.distinctUntilChanged().collect { connection ->
                TrackingManager.getInstance().updateNetworkStatus(connection)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DataProvider.notifyConfigurationChanged(this@Application)
    }

    private fun startOneTrust() {
        if (ServiceLocator.getInstance().provideAppConfig().isOneTrustEnabled) {
            // Consent start runs on Dispatchers.Default, so onCreate does not wait for it to
            // finish.
            applicationScope.launch {
                val consentManager = OneTrustManager.getInstance(application = this@Application)
                consentManager.start()
            }
        }
    }

    override fun onCreate() {
        // This call and onApplicationPostCreate at the end bracket all setup, so the measured app
        // start covers every step between them.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()

        // Assigned before the managers start, so code they run can already reach the companion's
        // instance.
        instance = this

        ServiceLocatorImpl.init()

        SentryManager.init(application = this)

        ExponeaManager.init(this)
        OptimizelyOperationManager.init( application = this )

        TrackingManager.init(this)

        startOneTrust()

        FbMessagingService.setupChannels(this)
        NotificationHelper.setupNotificationChannels(this)

        if (BuildUtil.isDebug) {
            Timber.plant(Timber.DebugTree())
        }

        observeNetworkStatus()
        AppStartMetrics.onApplicationPostCreate(this)
    }

    override fun onTerminate() {
        super.onTerminate()

        // Android calls onTerminate only in emulated processes, so on devices the scope lives as
        // long as the process.
        applicationScope.cancel()
    }

    /**
     * Coil calls this for its singleton loader because the class implements
     * SingletonImageLoader.Factory.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        return provideAppImageLoader(context)
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: Application
    }
}
