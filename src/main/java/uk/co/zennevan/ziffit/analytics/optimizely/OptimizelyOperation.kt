/*
 * Declares suspend operations for experiment variations and feature flags, each optionally sent
 * with a DecisionEvent; nullable results allow for no decision.
 */
package uk.co.zennevan.ziffit.analytics.optimizely

import com.optimizely.ab.optimizelydecision.OptimizelyDecision

interface OptimizelyOperation {
    suspend fun runExperiment(
        experimentKey: String,
        event: DecisionEvent? = null
    ): OptimizelyDecision?

    suspend fun variation(experimentKey: String, event: DecisionEvent? = null): String?

    suspend fun variationAndVariables(
        experimentKey: String,
        event: DecisionEvent? = null
    ): Pair<String, Map<String, Any?>>?

    suspend fun isFeatureEnabled(
        featureKey: String,
        userId: String,
        isForced: Boolean = false,
        event: DecisionEvent? = null
    ): Boolean

    /**
     * Unlike isFeatureEnabled, this takes no userId, and isForced has no default, so callers must
     * pass it.
     */
    suspend fun variable(
        featureKey: String,
        variableKey: String,
        isForced: Boolean,
        event: DecisionEvent? = null
    ): Boolean
}
