/*
 * Declares suspending Optimizely lookups for feature flags, variables and experiment variations.
 * Each method takes an optional DecisionEvent that defaults to null. variationAndVariables may
 * return null, or a variation name paired with a variable map that may itself be null.
 */
package uk.co.zennevan.ziffit.analytics

import com.optimizely.ab.optimizelydecision.OptimizelyDecision

import kotlin.Pair

interface ExperimentManagerOperation {
    /**
     * Only this method and variable take a userId; the experiment lookups take none.
     */
    suspend fun isFeatureEnabled(
        featureKey: String,
        userId: String,
        defaultValue: Boolean = false,
        event: DecisionEvent? = null
    ): Boolean

    suspend fun runExperiment(
        experimentKey: String,
        event: DecisionEvent? = null
    ): OptimizelyDecision?

    suspend fun variable(
        variableKey: String,
        userId: String,
        defaultValue: Boolean,
        event: DecisionEvent? = null
    ): Boolean

    suspend fun variation(
        experimentKey: String,
        event: DecisionEvent? = null
    ): String?

    suspend fun variationAndVariables(
        experimentKey: String,
        event: DecisionEvent? = null
    ): Pair<String, Map<String, Any?>?>?
}
