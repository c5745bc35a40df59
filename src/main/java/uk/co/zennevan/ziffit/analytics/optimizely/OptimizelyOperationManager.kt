/*
 * Wraps the Optimizely Android SDK so feature flags and experiments can be queried from suspend
 * code. A process-wide instance is created by init and read by getInstance. Each query method
 * switches to the IO dispatcher and calls initiateDecision. That method gets a started client,
 * blocking on the first start, and builds a user context from the stored visitor scan id plus
 * platform and region attributes. It then asks for a decision and optionally tracks an event. The
 * public methods log failures and fall back to a default or null, but let coroutine cancellation
 * through.
 */
package uk.co.zennevan.ziffit.analytics.optimizely

import android.app.Application
import com.optimizely.ab.OptimizelyRuntimeException
import com.optimizely.ab.OptimizelyUserContext
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.android.sdk.OptimizelyStartListener
import com.optimizely.ab.android.shared.DatafileConfig
import com.optimizely.ab.error.ErrorHandler
import com.optimizely.ab.optimizelydecision.OptimizelyDecision
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * The dependencies are injectable through this primary constructor, and ioDispatcher defaults to
 * Dispatchers.IO. All decision work and user-attribute reads run on that dispatcher.
 */
class OptimizelyOperationManager(
    val application: Application,
    optimizelyManager: OptimizelyManager,
    userDataSource: UserAttributeDataSource,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) :
    OptimizelyOperation {

    private val optimizelyManager: OptimizelyManager
    private val userDataSource: UserAttributeDataSource
    private val ioDispatcher: CoroutineDispatcher

    /**
     * Builds the real SDK manager and user data source from the application, keeping the default
     * IO dispatcher; init uses this path.
     */
    constructor(application: Application) : this(
        application = application,
        userDataSource = DataProvider.getUserAttributeDataSource(application),
        optimizelyManager = buildOptimizelyManager(application)
    )

    /**
     * Installed on the SDK builder, so runtime errors raised inside the SDK are reported to
     * LogCenter.
     */
    class TrackingErrorHandler : ErrorHandler {
        override fun <T : OptimizelyRuntimeException> handleError(tag: T) {
            tag?.let { LogCenter.logError(it) }
        }
    }

    init {
        this.optimizelyManager = optimizelyManager
        this.userDataSource = userDataSource
        this.ioDispatcher = ioDispatcher
    }

    companion object {
        const val TAG_DELETION_METHOD = "deletion_method"
        const val TAG_EVENT_NAME = "event_name"
        const val TAG_ITEM_ID = "item_id"
        const val TAG_USER_ID = "user_id"
        const val TAG_PLATFORM = "platform"
        const val TAG_REGION = "region"
        const val TAG_VALUE = "value"
        const val TAG_CURRENCY = "currency"
        const val TAG_REVENUE = "revenue"
        const val TAG_QUANTITY = "quantity"
        const val TAG_CART_ID = "cart_id"
        const val TAG_TIMESTAMP = "timestamp"
        const val TAG_LOGGED_IN = "logged_in"

        const val EVENT_ARE_YOU_SURE_DELETED = "are_you_sure_deleted"
        const val EVENT_ARE_YOU_SURE_CANCELLED = "are_you_sure_cancelled"

        const val EVENT_BEGIN_CHECKOUT = "begin_checkout"
        const val EVENT_VIEW_CART = "view_cart"

        const val EVENT_ITEM_DELETED = "item_deleted"
        const val EVENT_ITEM_RETAINED = "item_retained"

        const val EVENT_CREATE_ACCOUNT_NUDGE_PRESSED = "create_account_nudge_pressed"
        const val EVENT_CREATE_ACCOUNT_NUDGE_DISMISSED = "create_account_nudge_dismissed"
        const val EVENT_CREATE_ACCOUNT_PROCEED = "create_account_proceed"

        const val EVENT_PROMO_FEATURE_CLICKED = "promo_feature_clicked"
        const val EVENT_PROMO_CODE_APPLIED = "promo_code_applied"

        const val EVENT_CONSENT_ACCEPT = "consent_accept"
        const val EVENT_CONSENT_REJECT = "consent_reject"

        private const val ATTRIBUTE_PLATFORM = "platform"
        private const val ATTRIBUTE_REGION = "region"

        private const val EVENT_DISPATCH_INTERVAL_IN_MINUTES = 30L
        private const val DATAFILE_DOWNLOAD_INTERVAL_IN_MINUTES = 15L

        /**
         * Holds the single instance set by init; it stays null until init runs, and a second init
         * call replaces the instance.
         */
        private var _instance: OptimizelyOperationManager? = null

        /**
         * Every user context gets these attributes: platform is always "ANDROID" and region comes
         * from ZiffitRegion at the time of each call.
         */
        private fun buildApplicationAttributesMap(): Map<String, Any?> {
            return mapOf(
                ATTRIBUTE_PLATFORM to "ANDROID",
                ATTRIBUTE_REGION to ZiffitRegion.getRegionId()
            )
        }

        private fun buildOptimizelyManager(application: Application): OptimizelyManager {
            // The system property ziffit.api.base (an origin such as http://127.0.0.1:8080) points the datafile
            // download at the backend stand-in.
            System.getProperty("ziffit.api.base")?.let { DatafileConfig.defaultHost = it.trimEnd('/') }
            // The SDK refreshes the datafile every 15 minutes and sends queued tracking events in
            // batches every 30 minutes.
            val builder = OptimizelyManager.builder()
                .withSDKKey("YOUR_OPTIMIZELY_SDK_KEY")
                .withDatafileDownloadInterval(
                    DATAFILE_DOWNLOAD_INTERVAL_IN_MINUTES,
                    TimeUnit.MINUTES
                )
                .withEventDispatchInterval(
                    EVENT_DISPATCH_INTERVAL_IN_MINUTES,
                    TimeUnit.MINUTES
                )
                .withErrorHandler(TrackingErrorHandler())
                .build(application)
            return builder
        }

        internal fun buildAttributes() = buildApplicationAttributesMap()

        /**
         * Must be called before getInstance, typically once at application start.
         */
        fun init(application: Application) {
            _instance = OptimizelyOperationManager(application)
        }

        /**
         * Throws IllegalStateException if init has not run yet, rather than returning null.
         */
        fun getInstance(): OptimizelyOperationManager {
            return _instance ?: throw IllegalStateException("OptimizelyOperationManager.init not called")
        }
    }

    /**
     * Reuses the SDK's client once it reports valid; otherwise it starts the client and waits, so
     * the first decision after launch can block.
     */
    internal val client: OptimizelyClient
        get() {
            if (optimizelyManager.optimizely.isValid) {
                return optimizelyManager.optimizely
            }
            return initializeClientBlocking()
        }

    // Blocks the caller until the Optimizely client has started
    @Synchronized
    internal fun initializeClientBlocking(): OptimizelyClient {
        // runBlocking parks the calling thread until the start listener fires. Callers reach this
        // from the IO dispatcher, so a UI thread is not the one held. @Synchronized keeps
        // concurrent first callers from starting the client twice at once.
        return runBlocking {
            suspendCoroutine { continuation ->
                optimizelyManager.initialize(
                    application,
                    null,
                    OptimizelyStartListener { startedClient -> continuation.resume(startedClient) }
                )
            }
        }
    }

    /**
     * The user id is the stored visitor scan id, so the same visitor keeps getting the same
     * bucketing across sessions.
     */
    private suspend fun createUserContext(client: OptimizelyClient): OptimizelyUserContext? {
        return withContext(ioDispatcher) {
            val optimizelyUserAttributes = userDataSource.getUserAttributes()
            client.createUserContext(
                optimizelyUserAttributes.visitorScanId,
                buildAttributes()
            )
        }
    }

    /**
     * Logs the flag, expected value and actual variation, then compares them.
     */
    private fun evaluateDecisionResult(key: String, decision: OptimizelyDecision, expected: String): Boolean {
        Timber.d(
            String.format(
                "Evaluation of the feature flag [%s] has been completed. Expected and actual variant values: [%s,%s]",
                key,
                expected,
                decision.variationKey
            )
        )
        // The comparison ignores case, so expected "on" matches variation "ON"; a different key
        // such as "off" yields false.
        return expected.equals(decision.variationKey, true)
    }

    /**
     * Shared by every public query. It throws IllegalStateException when no decision or no
     * variation key comes back, and the callers turn that into their fallback.
     */
    private suspend fun initiateDecision(key: String, event: DecisionEvent?): OptimizelyDecision {
        return withContext(ioDispatcher) {
            val apiClient: OptimizelyClient = client
            val userContext: OptimizelyUserContext? = createUserContext(apiClient)
            val decision: OptimizelyDecision? = userContext?.decide(key)

            // A null decision here also covers a null user context. Since the check throws, the
            // trackEvent call below only runs after a usable decision.
            if (decision == null || decision.variationKey == null) {
                throw IllegalStateException(
                    String.format(
                        "An error was encountered while evaluating the decision [%s]! Reasons: %s",
                        key,
                        "${decision?.reasons}"
                    )
                )
            }

            // track an event if one has been provided
            event?.let { userContext?.trackEvent(it.event, it.tags ?: emptyMap<String, Any>()) }

            Timber.d("Experiment [$key] has been completed, the decision: $decision")
            decision
        }
    }

    /**
     * Returns true only when the decided variation equals expected. Example: expected "treatment",
     * decision "treatment" gives true. A missing decision or an IO failure returns defaultValue
     * instead.
     */
    override suspend fun isFeatureEnabled(
        key: String,
        expected: String,
        defaultValue: Boolean,
        event: DecisionEvent?
    ): Boolean {
        return withContext(ioDispatcher) {
            try {
                val decision = initiateDecision(key, event)
                evaluateDecisionResult(key, decision, expected)
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (illegalStateException: IllegalStateException) {
                LogCenter.logError(illegalStateException)
                defaultValue
            } catch (ioException: IOException) {
                LogCenter.logError(ioException)
                defaultValue
            }
        }
    }

    /**
     * Returns the whole decision, or null after logging when no decision or variation could be
     * made.
     */
    override suspend fun runExperiment(key: String, event: DecisionEvent?): OptimizelyDecision? {
        return withContext(ioDispatcher) {
            try {
                val decision = initiateDecision(key, event)
                return@withContext decision
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (illegalStateException: IllegalStateException) {
                LogCenter.logError(illegalStateException)
            } catch (ioException: IOException) {
                LogCenter.logError(ioException)
            }
            return@withContext null
        }
    }

    /**
     * Returns just the variation key, with the same null-on-failure rule as runExperiment.
     */
    override suspend fun variation(key: String, event: DecisionEvent?): String? {
        return withContext(ioDispatcher) {
            try {
                val decision = initiateDecision(key, event)
                decision.variationKey
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (illegalStateException: IllegalStateException) {
                LogCenter.logError(illegalStateException)
                null
            } catch (ioException: IOException) {
                LogCenter.logError(ioException)
                null
            }
        }
    }

    /**
     * Pairs the variation key with the decision's variables as a map. Returns null after logging
     * on failure.
     */
    override suspend fun variationAndVariables(
        key: String,
        event: DecisionEvent?
    ): Pair<String, Map<String, Any?>>? {
        return withContext(ioDispatcher) {
            try {
                val decision = initiateDecision(key, event)
                // The variation key is non-null at this point because initiateDecision already
                // rejected a null one.
                decision.variationKey?.let { variation ->
                    variation to (decision.variables.toMap() ?: emptyMap())
                }
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (illegalStateException: IllegalStateException) {
                LogCenter.logError(illegalStateException)
                null
            } catch (ioException: IOException) {
                LogCenter.logError(ioException)
                null
            }
        }
    }

    /**
     * Reads one variable of the decided variation as a Boolean.
     */
    override suspend fun variable(
        key: String,
        variableKey: String,
        defaultValue: Boolean,
        event: DecisionEvent?
    ): Boolean {
        // A Boolean true or the string "true" gives true. A missing key, a null value, or text
        // such as "TRUE" or "yes" fails toBooleanStrictOrNull and yields defaultValue, as does a
        // failed decision.
        return variationAndVariables(key, event)?.second?.getOrDefault(variableKey, defaultValue)
            ?.toString()?.toBooleanStrictOrNull() ?: defaultValue
    }
}
