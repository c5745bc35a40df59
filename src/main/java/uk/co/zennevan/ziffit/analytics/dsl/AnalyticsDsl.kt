/*
 * Gives one receiver through which the app's analytics clients are reached. analytic or
 * analyticSuspend wraps the six clients in a fresh AnalyticsDsl and runs the caller's block on it,
 * and each per-tool method hands its client to a nested block. Extension getters then supply name
 * holders that suit the tool in scope. Inside appsFlyer or exponea blocks, getCustomEvent and
 * getCustomParam return subclasses that add that tool's names to the shared ones.
 */
package uk.co.zennevan.ziffit.analytics.dsl

import com.optimizely.ab.android.sdk.OptimizelyClient
import com.exponea.sdk.Exponea
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.analytics.Tracker as GaTracker
import uk.co.zennevan.ziffit.analytics.appsflyer.AppsFlyerManager
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager

/**
 * Keeps no state beyond the clients it is built with. firebaseCrashlytics is private, so outside
 * the class it is reached only through the crashlytics block.
 */
class AnalyticsDsl(
    val gaTracker: GaTracker,
    val firebaseAnalytics: FirebaseAnalytics,
    val appsFlyer: AppsFlyerManager,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    val exponea: Exponea,
    val optimizelyOperationManager: OptimizelyOperationManager
) {

    fun firebase(block: (FirebaseAnalytics) -> Unit) {
        block(firebaseAnalytics)
    }

    fun google(block: (GaTracker) -> Unit) {
        block(gaTracker)
    }

    fun appsFlyer(block: (AppsFlyerManager) -> Unit) {
        block(appsFlyer)
    }

    fun crashlytics(block: (FirebaseCrashlytics) -> Unit) {
        block(firebaseCrashlytics)
    }

    fun exponea(block: (Exponea) -> Unit) {
        block(exponea)
    }

    fun optimizely(block: (OptimizelyClient) -> Unit) {
        // The client is read from the manager on every call, not captured when this instance is
        // built.
        block(optimizelyOperationManager.client)
    }

    fun run(block: (AnalyticsDsl) -> Unit) {
        block(this)
    }

    /**
     * Being suspend and inline, the block may call suspend functions and runs in the caller's
     * coroutine, with this instance as receiver.
     */
    suspend inline fun runSuspend(block: suspend AnalyticsDsl.() -> Unit) {
        block()
    }

}

/**
 * Builds a new AnalyticsDsl on each call and keeps nothing once the block returns.
 */
fun analytic(
    gaTracker: GaTracker,
    firebaseAnalytics: FirebaseAnalytics,
    appsFlyer: AppsFlyerManager,
    firebaseCrashlytics: FirebaseCrashlytics,
    exponea: Exponea,
    optimizelyOperationManager: OptimizelyOperationManager,
    block: AnalyticsDsl.() -> Unit
) {
    block(
        AnalyticsDsl(
            gaTracker,
            firebaseAnalytics,
            appsFlyer,
            firebaseCrashlytics,
            exponea,
            optimizelyOperationManager
        )
    )
}

suspend fun analyticSuspend(
    gaTracker: GaTracker,
    analytics: FirebaseAnalytics,
    appsFlyer: AppsFlyerManager,
    crashlytics: FirebaseCrashlytics,
    exponea: Exponea,
    optimizelyOperationManager: OptimizelyOperationManager,
    block: suspend AnalyticsDsl.() -> Unit
) {
    AnalyticsDsl(
        gaTracker,
        analytics,
        appsFlyer,
        crashlytics,
        exponea,
        optimizelyOperationManager
    ).block()
}

/**
 * Each getter returns a new holder per call; the AnalyticsDsl ones give only the shared names.
 */
fun AnalyticsDsl.getCustomEvent() = SharedCustomEvent()

fun AnalyticsDsl.getCustomParam() = SharedCustomParam()

fun FirebaseAnalytics.getUserProperty() = FirebaseUserProperty()

fun AppsFlyerManager.getCustomEvent() = AppsFlyerCustomEvent()

fun AppsFlyerManager.getCustomParam() = AppsFlyerCustomParam()

fun Exponea.getCustomEvent() = ExponeaCustomEvent()

fun Exponea.getCustomParam() = ExponeaCustomParam()
