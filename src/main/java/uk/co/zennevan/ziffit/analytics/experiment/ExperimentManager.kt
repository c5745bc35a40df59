/*
 * Routes feature-flag and variation lookups either to a local dev-tool override or to the
 * Optimizely-backed operation. In debug builds, or when the build targets the dev or localhost
 * API, a key that the dev-tool manager reports as active is answered by the dev-tool manager.
 * Every other lookup goes to the Optimizely operation with the caller's arguments. A lazily
 * created shared instance gets both dependencies from their own getInstance calls.
 */
package uk.co.zennevan.ziffit.analytics.experiment

import uk.co.zennevan.ziffit.analytics.devtool.DevToolManager
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.optimizely.DecisionEvent
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperation
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperationManager
import uk.co.zennevan.ziffit.util.BuildUtil

class ExperimentManager(
    private val optimizelyOperation: OptimizelyOperation,
    private val devToolManager: DevToolManagerOperation
) : ExperimentManagerOperation {

    private fun shouldCheckDevToolManager(): Boolean {
        return BuildUtil.isDebug || BuildUtil.isDevApi() || BuildUtil.isLocalhost()
    }

    override suspend fun isFeatureEnabled(
        experimentKey: String,
        variationKey: String,
        defaultValue: Boolean,
        event: DecisionEvent?,
    ): Boolean {
        // When the override applies, variationKey, defaultValue and event are ignored, so no
        // decision event reaches Optimizely.
        if (shouldCheckDevToolManager() && devToolManager.isFeatureActive(experimentKey)) {
            return devToolManager.isFeatureEnabled(experimentKey)
        }

        return optimizelyOperation.isFeatureEnabled(
            experimentKey,
            variationKey,
            defaultValue,
            event,
        )
    }

    override suspend fun variationAndVariables(
        experimentKey: String,
        event: DecisionEvent?
    ): Pair<String, Map<String, Any?>>? {
        if (shouldCheckDevToolManager() && devToolManager.isFeatureActive(experimentKey)) {
            return devToolManager.variationAndVariables(experimentKey)
        }

        return optimizelyOperation.variationAndVariables(experimentKey, event)
    }

    companion object {
        private var instance: ExperimentManager? = null

        /**
         * Returns the cached instance, building it on the first call; later calls reuse the same
         * dependencies.
         */
        fun getInstance(): ExperimentManager {
            return instance ?: ExperimentManager(
                optimizelyOperation = OptimizelyOperationManager.getInstance(),
                devToolManager = DevToolManager.getInstance(),
            ).also { instance = it }
        }
    }
}
