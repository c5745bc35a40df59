/*
 * Contract for reading and overriding experiment state by key: variations and the enabled check
 * derived from them, separate on/off toggles, the variations a key may take, and per-key
 * variables.
 */
package uk.co.zennevan.ziffit.analytics.devtool

import uk.co.zennevan.ziffit.analytics.experiment.Experiments

interface DevToolManagerOperation {
    fun setVariation(feature: String, variation: String)
    fun getVariation(feature: String): String
    fun isFeatureEnabled(feature: String): Boolean
    fun setFeature(feature: String, active: Boolean)
    fun isFeatureActive(feature: String):Boolean

    fun getAvailableVariations(feature: Experiments.ExperimentKey): List<String>
    fun setVariable(feature: String, variable: String, value: Any)
    fun getVariables(feature:String): Map<String, Any>
    fun variationAndVariables(feature: String): Pair<String, Map<String, Any>>?

}
