/*
 * Wraps one feature check. It asks the shared experiment manager whether the user has the
 * treatment variation of the social registration with Facebook experiment. One instance is created
 * lazily on first getInstance call and reused afterwards.
 */
package uk.co.zennevan.ziffit.analytics.experiment.sso

import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

class SsoExperiment(
    private val experimentManager: ExperimentManagerOperation,
) {

    companion object {
        private var instance: SsoExperiment? = null
        fun getInstance(): SsoExperiment {
            if (instance == null) {
                instance = SsoExperiment(
                    ExperimentManager.getInstance(),
                )
            }
            return instance!!
        }
    }

    /**
     * The result comes straight from isFeatureEnabled, with false passed as its third argument.
     */
    suspend fun runSocialRegistrationFacebookExperiment(): Boolean {
        return experimentManager.isFeatureEnabled(
            Experiments.ExperimentKey.SOCIAL_REGISTRATION_FACEBOOK.experimentKey,
            Experiments.ExperimentVariation.TREATMENT.variationKey,
            false
        )
    }
}
