/*
 * Wraps the basket-labels experiment as one boolean check. It asks the experiment manager whether
 * the treatment variation is enabled, falling back to false. A lazily created shared instance uses
 * the shared experiment manager.
 */
package uk.co.zennevan.ziffit.analytics.experiment.basket

import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

class BasketExperiment(
    private val experimentManager: ExperimentManagerOperation
) {

    /**
     * No decision event is passed, so the interface default of null applies.
     */
    suspend fun runBasketLabelsExperiment(): Boolean {
        return experimentManager.isFeatureEnabled(
            experimentKey = Experiments.ExperimentKey.BASKET_LABELS.experimentKey,
            variationKey = Experiments.ExperimentVariation.TREATMENT.variationKey,
            defaultValue = false,
        )
    }

    companion object {
        private var instance: BasketExperiment? = null

        fun getInstance(): BasketExperiment {
            return instance ?: BasketExperiment(
                experimentManager = ExperimentManager.getInstance()
            ).also { instance = it }
        }
    }
}
