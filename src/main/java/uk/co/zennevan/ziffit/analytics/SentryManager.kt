/*
 * Sets up Sentry error and performance reporting for the app. setupSentry is the only non-private
 * method. When Constants.shouldEnableSentry is true, it hands the application to n0_2.g with a
 * callback that fills the SentryAndroidOptions through the private helpers in a fixed order: core
 * settings, tracing, Timber logging, then fragment lifecycle integration. When the flag is false,
 * this code initialises nothing.
 */
package uk.co.zennevan.ziffit.analytics

import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.n0_2
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.android.timber.SentryTimberIntegration
import io.sentry.h2_2

import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.data.util.Constants

object SentryManager {

    /**
     * Core settings; ANR reports attach the thread dump and the view hierarchy.
     */
    private fun configureSentry(options: SentryAndroidOptions) = options.apply {
        dsn = "https://SENTRY_PUBLIC_KEY@sentry.example/5"
        environment = "production-eu"
        release = "4.0.2 (#10811)"
        isEnabled = Constants.shouldEnableSentry
        isAnrEnabled = true
        isAttachAnrThreadDump = true
        isAttachViewHierarchy = true
    }

    private fun configureSentryTracing(options: SentryAndroidOptions) = options.apply {
        isEnableUserInteractionTracing = true
        isEnableUserInteractionBreadcrumbs = true
        isEnableAutoActivityLifecycleTracing = true
        isEnableActivityLifecycleBreadcrumbs = true
        enableTracing = true
        // A rate of 0.25 samples about one in four transactions.
        tracesSampleRate = 0.25
    }

    private fun setupLogging(options: SentryAndroidOptions? = null) {
        // Because of the safe call, no Timber integration is added when options is null.
        options?.addIntegration(SentryTimberIntegration(minEventLevel = h2_2.ERROR, minBreadcrumbLevel = h2_2.INFO))
    }

    private fun setupSentryFragmentIntegration(
        application: Application,
        options: SentryAndroidOptions
    ) {
        options.addIntegration(
            FragmentLifecycleIntegration(
                application = application,
                enableAutoFragmentLifecycleTracing = true,
                enableFragmentLifecycleBreadcrumbs = true
            )
        )
    }

    internal fun setupSentry(application: Application) {
        if (Constants.shouldEnableSentry) {
            application.run {
                n0_2.g(this) {
                    configureSentry(it)
                    configureSentryTracing(it)
                    setupLogging(it)
                    setupSentryFragmentIntegration(this, it)
                }
            }
        }
    }
}
