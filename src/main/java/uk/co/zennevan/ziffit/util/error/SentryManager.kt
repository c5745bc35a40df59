package uk.co.zennevan.ziffit.util.error

import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.android.timber.SentryTimberIntegration
import uk.co.zennevan.ziffit.Application

object SentryManager {

    /**
     * All setup runs inside the init callback, so options are applied before Sentry starts.
     */
    internal fun init(application: Application) {
        SentryAndroid.init(application) { options ->
            setupSentry(options)
            setupSentryTracing(options)
            setupLogging(options)
            setupSentryFragmentIntegration(application, options)
        }
    }

    /**
     * Timber logs at ERROR or above become Sentry events; INFO and above are kept only as
     * breadcrumbs.
     */
    private fun setupLogging(options: SentryAndroidOptions) {
        options.addIntegration(
            SentryTimberIntegration(
                minEventLevel = SentryLevel.ERROR,
                minBreadcrumbLevel = SentryLevel.INFO,
            ),
        )
    }

    /**
     * Environment and release are fixed strings, so every build reports under the same values
     * until they are edited by hand.
     */
    private fun setupSentry(options: SentryAndroidOptions) {
        options.dsn = "https://SENTRY_PUBLIC_KEY@sentry.example/SENTRY_PROJECT_ID" // Sentry DSN
        options.environment = "production-eu" // selectable environment
        options.release = "5.9.1 (#13405)" // custom name for the current release
        options.isEnabled = true // disable / enable sentry, default true
        options.isAnrEnabled = true // enable / disable ANR feature
        options.isAttachAnrThreadDump = true // send stacktraces of all running threads
        options.isAttachViewHierarchy = true // attach screen's view hierarchy to events
    }

    /**
     * The two true flags switch on fragment lifecycle breadcrumbs and automatic fragment
     * performance tracing.
     */
    private fun setupSentryFragmentIntegration(
        application: Application,
        options: SentryAndroidOptions,
    ) {
        // this enables tracing of all fragments
        options.addIntegration(
            FragmentLifecycleIntegration(
                application,
                true,
                true,
            ),
        )
    }

    /**
     * With 0.25 rates, about one in four transactions is traced, and profiling samples among those
     * traced.
     */
    private fun setupSentryTracing(options: SentryAndroidOptions) {
        options.isEnableTimeToFullDisplayTracing = true // Time to full display monitoring
        options.isEnableUserInteractionTracing = true // user interaction tracing
        options.isEnableUserInteractionBreadcrumbs = true // user interaction breadcrumbs
        options.isEnableAutoActivityLifecycleTracing = true // add lifecycle breadcrumbs + Application.onCreate transaction
        options.isEnableActivityLifecycleBreadcrumbs = true
        options.isEnableAppStartProfiling = true
        options.profilesSampleRate = 0.25
        options.tracesSampleRate = 0.25 // There are two options: tracesSampleRate and tracesSampler
    }
}
