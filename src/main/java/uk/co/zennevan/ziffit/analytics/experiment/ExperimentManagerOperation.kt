/*
 * Declares the experiment lookups: a boolean check for one variation, defaulting to false with no
 * decision event, and a lookup that returns a string paired with a variable map, or null.
 */
package uk.co.zennevan.ziffit.analytics.experiment

import uk.co.zennevan.ziffit.analytics.optimizely.DecisionEvent

interface ExperimentManagerOperation {
    suspend fun isFeatureEnabled(
        experimentKey: String,
        variationKey: String,
        defaultValue: Boolean = false,
        event: DecisionEvent? = null,
    ): Boolean

    suspend fun variationAndVariables(
        experimentKey: String,
        event: DecisionEvent? = null
    ): Pair<String, Map<String, Any?>>?
}
