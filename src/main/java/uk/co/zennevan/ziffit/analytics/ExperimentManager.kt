/*
 * Wraps an Optimizely client to answer feature-flag and experiment questions for the app's current
 * user. Each public call moves to the IO dispatcher and gets a started client through getClient.
 * It then builds a user context from the stored visitor scan id plus platform and region
 * attributes, decides the flag and, if asked, tracks an event. The decision is reduced to a
 * boolean, variation key, variables or the raw decision. IllegalStateException and IOException are
 * recorded and replaced by a default or null, so callers never receive them. A process-wide
 * instance is available through the companion once init has run.
 */
package uk.co.zennevan.ziffit.analytics

import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.android.sdk.OptimizelyStartListener

import com.optimizely.ab.error.ErrorHandler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import android.app.Application

import com.optimizely.ab.OptimizelyRuntimeException
import com.optimizely.ab.OptimizelyUserContext

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.optimizely.ab.optimizelydecision.OptimizelyDecision

import timber.log.Timber

import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.record
import uk.co.zennevan.ziffit.util.isDevApi
import uk.co.zennevan.ziffit.util.isLiveApi
import uk.co.zennevan.ziffit.util.isTssApi

class ExperimentManager(
    val application: Application,
    private val optimizelyManager: OptimizelyManager,
    private val userDataSource: UserAttributeDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ExperimentManagerOperation {

    /**
     * Convenience constructor that builds the Optimizely manager and user attribute source from
     * the application and keeps the IO dispatcher default.
     */
    constructor(application: Application) : this(
        application,
        buildOptimizelyManager(application),
        DataProvider.getUserAttributeDataSource(application)
    )

    companion object {
        private const val DATAFILE_DOWNLOAD_INTERVAL_IN_MINUTES: Long = 15
        private const val EVENT_DISPATCH_INTERVAL_IN_MINUTES: Long = 30

        // Shared instance; null until init runs, and each later init call replaces it with a new
        // manager.
        private var _instance: ExperimentManager? = null

        private const val ATTRIBUTE_REGION = "region"
        private const val ATTRIBUTE_PLATFORM = "platform"

        // Calling this before init throws IllegalStateException rather than returning null.
        fun getInstance(): ExperimentManager {
            return _instance
                ?: throw IllegalStateException("ExperimentManager.init not called")
        }

        fun init(application: Application) {
            _instance = ExperimentManager(application)
        }

        // Environments are checked in the order TSS, dev, live, so the first match wins; a build
        // matching none of them gets the final fallback key.
        private fun getOPTIMIZELY_KEY(): String {
            return when {
                isTssApi() -> "YOUR_OPTIMIZELY_SDK_KEY_TSS"
                isDevApi() -> "YOUR_OPTIMIZELY_SDK_KEY_DEV"
                isLiveApi() -> "YOUR_OPTIMIZELY_SDK_KEY_LIVE"
                else -> "---Environment Key---"
            }
        }

        // The datafile is re-downloaded every 15 minutes and queued events are sent every 30
        // minutes. SDK errors are routed to TrackingErrorHandler.
        private fun buildOptimizelyManager(application: Application): OptimizelyManager {
            return OptimizelyManager.builder()
                .withSdkKey(getOPTIMIZELY_KEY())
                .withDatafileDownloadInterval(
                    DATAFILE_DOWNLOAD_INTERVAL_IN_MINUTES,
                    TimeUnit.MINUTES
                )
                .withEventDispatchInterval(EVENT_DISPATCH_INTERVAL_IN_MINUTES, TimeUnit.MINUTES)
                .withErrorHandler(TrackingErrorHandler())
                .build(application)
        }

        internal fun buildAttributes(): Map<String, Any> = buildApplicationAttributesMap()

        // These attributes go into every user context. The region is read on each call, so a
        // region change applies to the next decision.
        private fun buildApplicationAttributesMap(): Map<String, Any> = mapOf(
                ATTRIBUTE_PLATFORM to "ANDROID",
                ATTRIBUTE_REGION to ZiffitRegion.regionId
            )

        const val EVENT_BEGIN_CHECKOUT = "begin_checkout"
        const val EVENT_CREATE_ACCOUNT_PROCEED = "create_account_proceed"

        const val EVENT_PROMO_CODE_APPLIED = "promo_code_applied"
        const val EVENT_PROMO_FEATURE_CLICKED = "promo_feature_clicked"

        const val EVENT_VIEW_CART = "view_cart"

        const val TAG_REVENUE = "revenue"
        const val TAG_VALUE = "value"
        const val TAG_QUANTITY = "quantity"
        const val TAG_CURRENCY = "currency"
        const val TAG_LOGGED_IN = "logged_in"
        const val TAG_REGION = "region"
        const val TAG_CART_ID = "cart_id"

        const val MESSAGE_DURATION = "message_duration"

        const val SCANNING_DELAY = "scanning_delay"
    }

    @Throws(IllegalStateException::class, IOException::class)
    private suspend fun createUserContext(client: OptimizelyClient): OptimizelyUserContext? {
        return withContext(ioDispatcher) {
            // The visitor scan id becomes the Optimizely user id, so decisions for a user stay
            // consistent for as long as that stored id does.
            val attribute = userDataSource.getUserAttributes()
            client.createUserContext(attribute.visitorScanId, buildAttributes())
        }
    }

    private fun evaluateDecisionResult(
        key: String,
        decision: OptimizelyDecision,
        expectedVariation: String
    ): Boolean {
        Timber.d(
            "Evaluation of the feature flag [%s] has been completed. Expected and actual variant values: [%s,%s]".format(
                key,
                expectedVariation,
                decision.variationKey
            )
        )

        // Comparison ignores case, so an expected "Treatment" matches a decided "treatment" and
        // returns true.
        return expectedVariation.equals(decision.variationKey, ignoreCase = true)
    }

    @Throws(IllegalStateException::class, IOException::class)
    private suspend fun initiateDecision(
        key: String,
        event: DecisionEvent?
    ): OptimizelyDecision {
        return withContext(ioDispatcher) {
            val client = getClient()
            val userContext = createUserContext(client)
            val decision = userContext?.decide(key)
            // A null context, a null decision or a decision without a variation key raises
            // IllegalStateException through error(). Public callers catch it and use their
            // fallback, and the event below is then not tracked.
            if (decision == null || decision.variationKey == null) {
                error(
                    "An error was encountered while evaluating the decision [%s]! Reasons: %s".format(
                        key,
                        decision?.reasons.toString()
                    )
                )
            }

            // The event is tracked only after a successful decision, under the same user context,
            // with an empty tag map when the event has no tags.
            event?.let {
                userContext?.trackEvent(it.event, it.tags ?: mapOf())
            }

            Timber.d("Experiment [$key] has been completed, the decision: $decision")

            decision
        }
    }

    internal fun getClient(): OptimizelyClient {
        // Reuses the manager's current client while it is valid; otherwise the caller waits for a
        // fresh start.
        return if (optimizelyManager.client.isValid) {
            optimizelyManager.client!!
        } else {
            initializeClientBlocking()
        }
    }

    // Blocks the caller until the Optimizely client has started
    @Synchronized
    internal fun initializeClientBlocking(): OptimizelyClient {
        // runBlocking with suspendCoroutine turns the start callback into a return value, holding
        // the calling thread until onStart fires. @Synchronized keeps two threads from starting
        // the client at the same time.
        return runBlocking {
            suspendCoroutine {
                optimizelyManager.startAsync(application, null, object : OptimizelyStartListener {
                    override fun onStart(client: OptimizelyClient) {
                        it.resume(client)
                    }
                })
            }
        }
    }

    override suspend fun isFeatureEnabled(
        key: String,
        expectedVariation: String,
        defaultResult: Boolean,
        event: DecisionEvent?
    ): Boolean {
        return withContext(ioDispatcher) {
            // Any decision failure of either caught type is recorded and answered with
            // defaultResult, so a broken experiment falls back to the caller's choice.
            try {
                val decision = initiateDecision(key, event)
                evaluateDecisionResult(
                    key,
                    decision,
                    expectedVariation
                )
            } catch (e: IllegalStateException) {
                e.record()
                defaultResult
            } catch (io: IOException) {
                io.record()
                defaultResult
            }
        }
    }

    override suspend fun runExperiment(
        key: String,
        event: DecisionEvent?
    ): OptimizelyDecision? {
        return withContext(ioDispatcher) {
            try {
                initiateDecision(key, event)
            } catch (e: IllegalStateException) {
                e.record()
                null
            } catch (io: IOException) {
                io.record()
                null
            }
        }
    }

    override suspend fun variable(
        key: String,
        variableKey: String,
        defaultValue: Boolean,
        event: DecisionEvent?
    ): Boolean {
        // Starts as the default and is replaced only when the variable parses as a strict boolean.
        var midResult = defaultValue

        variationAndVariables(
            key = key,
            event = event
        )?.let {
            // Example: a variable true becomes "true" and then true. A missing key gives the
            // default. A value of "yes" or "TRUE" gives null, so the default is kept, because
            // strict parsing is case-sensitive.
            it.second.getOrDefault(variableKey, defaultValue)
                .toString()
                .toBooleanStrictOrNull()
                ?.let { result -> midResult = result }
        }

        return midResult
    }

    override suspend fun variation(
        key: String,
        event: DecisionEvent?
    ): String? {
        return withContext(ioDispatcher) {
            try {
                initiateDecision(key, event).variationKey
            } catch (e: IllegalStateException) {
                e.record()
                null
            } catch (e: IOException) {
                e.record()
                null
            }
        }
    }

    override suspend fun variationAndVariables(
        key: String,
        event: DecisionEvent?
    ): Pair<String, Map<String, Any>>? {
        return withContext(ioDispatcher) {
            try {
                val decision = initiateDecision(key, event)
                // A null variation key yields null instead of a pair. Otherwise the decision's
                // variables are converted with toMap, with an empty map as fallback.
                decision.variationKey?.let {
                    Pair(
                        it,
                        decision.variables.toMap() ?: mapOf()
                    )
                }
            } catch (e: IllegalStateException) {
                e.record()
                null
            } catch (e: IOException) {
                e.record()
                null
            }
        }
    }

    /**
     * Forwards every non-null Optimizely runtime exception to TrackingManager; a null error is
     * ignored.
     */
    class TrackingErrorHandler : ErrorHandler {
        override fun <T : OptimizelyRuntimeException?> handleError(err: T) {
            err?.let { TrackingManager.recordException(it) }
        }
    }
}
