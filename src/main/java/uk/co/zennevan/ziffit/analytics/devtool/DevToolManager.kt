/*
 * Keeps in-memory experiment overrides for a developer tool: a variation, an on/off toggle and a
 * variable map per key, all lost when the process ends. Reads fall back when nothing was set:
 * control for variations, false for toggles, and built-in variable maps for two experiments.
 * getInstance lazily creates one shared object and reuses it.
 */
package uk.co.zennevan.ziffit.analytics.devtool

import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation

class DevToolManager: DevToolManagerOperation {
    companion object{
        fun getInstance(): DevToolManager {
            if(instance == null){
                instance = DevToolManager()
            }
            return instance!!
        }
        private var instance: DevToolManager? = null

        /**
         * Returned by getVariables for the matching experiment key until a variable is stored for
         * that key.
         */
        private val scanningDurationDefaults = mapOf(
            "scanning_delay" to 3,
            "message_duration" to 5,
        )

        private val cashPrizeDefaults = mapOf(
            "unique_items_android" to 30,
            "encouraging_message_text_change_android" to 10,
            "cash_prize" to 100,
        )
    }
    /**
     * A key's map is created on its first setVariable and then updated in place.
     */
    private var variableStore : MutableMap<String,MutableMap<String,Any>> = mutableMapOf()
    private var variationStore : MutableMap<String, String> = mutableMapOf()
    private var toggleStore : MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Keys other than the two listed experiments get an empty map.
     */
    private fun defaultVariables(feature:String):Map<String,Any>{
        return when(feature){
            ExperimentKey.SCANNING_DURATION.experimentKey -> scanningDurationDefaults
            ExperimentKey.SCAN_MORE_COMPETITION.experimentKey -> cashPrizeDefaults
            else -> mapOf()
        }
    }

    override fun setVariation(key:String, variation: String) { variationStore[key] = variation }

    override fun getVariation(key:String): String {
        return variationStore[key] ?: ExperimentVariation.CONTROL.variationKey
    }

    override fun setFeature(key: String, active:Boolean) {
        toggleStore[key] = active
    }

    /**
     * Reads the variation store, not the toggle store. It is true when a variation was set and
     * equals TREATMENT, or also TREATMENT_2 for the three listed keys. It is false when no
     * variation is stored.
     */
    override fun isFeatureEnabled(key:String): Boolean {
        return variationStore[key]?.let { variation ->
            when (key) {
                ExperimentKey.SCAN_MORE_COMPETITION.experimentKey,
                ExperimentKey.CREATE_ACCOUNT_SCANNING_NUDGE.experimentKey,
                ExperimentKey.BASKET_LABELS.experimentKey,
                    -> variation == ExperimentVariation.TREATMENT.variationKey || variation == ExperimentVariation.TREATMENT_2.variationKey
                else
                -> variation == ExperimentVariation.TREATMENT.variationKey
            }
        } ?: false
    }

    override fun isFeatureActive(key: String): Boolean {
        return toggleStore[key] ?: false
    }

    /**
     * Only the two listed keys offer a second treatment, and every other key offers control and
     * treatment.
     */
    override fun getAvailableVariations(key:ExperimentKey): List<String> {
        return when(key){
            ExperimentKey.SCAN_MORE_COMPETITION,
            ExperimentKey.CREATE_ACCOUNT_SCANNING_NUDGE,
                ->
                listOf(
                    ExperimentVariation.CONTROL.variationKey,
                    ExperimentVariation.TREATMENT.variationKey,
                    ExperimentVariation.TREATMENT_2.variationKey,
                )
            else -> listOf(ExperimentVariation.CONTROL.variationKey,ExperimentVariation.TREATMENT.variationKey)
        }

    }

    override fun setVariable(key: String, variable: String, value: Any) {
        // Once a key has a stored map, getVariables stops returning its defaults. For example,
        // setting only scanning_delay to 1 for the scanning duration key makes getVariables return
        // just {scanning_delay=1}, without message_duration.
        if(variableStore.containsKey(key)){
            variableStore[key]?.set(variable,value)
        }else{
            variableStore[key] = mutableMapOf(variable to value)
        }
    }

    override fun getVariables(key:String): Map<String, Any> {
        return variableStore[key] ?: defaultVariables(key)
    }

    /**
     * Never returns null; pairs the stored or control variation with the stored or default
     * variables.
     */
    override fun variationAndVariables(key: String): Pair<String, Map<String, Any>>? {
        return Pair(getVariation(key),getVariables(key))
    }
}
