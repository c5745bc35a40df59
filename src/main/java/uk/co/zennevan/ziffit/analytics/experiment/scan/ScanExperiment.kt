/*
 * Decides scanning behaviour. It first checks whether the signed-in user may use spine scanning,
 * by testing their email against a fixed list of substrings. It then reads the variation and its
 * variables from the experiment manager for two experiments. One shared instance is built on first
 * use from the experiment manager and the user data source for the application. Every method
 * suspends, so callers need a coroutine.
 */
package uk.co.zennevan.ziffit.analytics.experiment.scan

import android.app.Application
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.model.ScanningDuration
import uk.co.zennevan.ziffit.data.user.UserDataSource

class ScanExperiment(
    private val experimentManager: ExperimentManagerOperation,
    private val userDataSource: UserDataSource,
) {

    companion object {
        private var instance: ScanExperiment? = null
        /**
         * The instance is created on the first call only; later calls ignore their application
         * argument and return that same object.
         */
        fun getInstance(application: Application): ScanExperiment {
            if (instance == null) {
                instance = ScanExperiment(
                    ExperimentManager.getInstance(),
                    DataProvider.getUserDataSource(application),
                )
            }
            return instance!!
        }
    }

    /**
     * Checks if the user is allowed to use the book spine scanning feature.
     *
     * Only allows users whose email contains one of the allowed domains.
     */
    suspend fun isBookSpineScanningFeatureEnabled(): Boolean {
        // Check allowed list
        val emailIsAllowed = userDataSource.getUser()?.let { user ->
            WOB_EMAILS.any { user.email.contains(it) }
        }
        // A missing user leaves emailIsAllowed null, so comparing with true makes both null and
        // false return false. The match is a substring test anywhere in the email, not only at its
        // end.
        if (emailIsAllowed == true) return true
        return false
    }

    suspend fun runCreateAccountScanningNudgeExperiment(): String? {
        val pair = experimentManager.variationAndVariables(
            Experiments.ExperimentKey.CREATE_ACCOUNT_SCANNING_NUDGE.experimentKey
        )
        // Only the variation key is returned; the variables are dropped, and a null pair gives
        // null.
        return pair?.first
    }


    suspend fun runScanningDurationExperiment(): ScanningDuration {
        val pair = experimentManager.variationAndVariables(
            Experiments.ExperimentKey.SCANNING_DURATION.experimentKey
        )

        val scanningDelay: Long
        val messageDuration: Long

        // A null pair means no variation came back, so both timings fall to fixed defaults.
        if (pair != null) {
            // The variable names must match those defined on the experiment; 3 and 5 are passed as
            // fallbacks to Experiments.getVariableInMilliseconds.
            scanningDelay =
                Experiments.getVariableInMilliseconds(pair.second, "scanning_delay", 3)
            messageDuration =
                Experiments.getVariableInMilliseconds(pair.second, "message_duration", 5)
        } else {
            // Defaults of 3000 ms delay and 5000 ms message time are used without consulting
            // Experiments.
            scanningDelay = 3000L
            messageDuration = 5000L
        }

        return uk.co.zennevan.ziffit.data.cart.model.ScanningDuration(
            scanningDelay = scanningDelay,
            messageDuration = messageDuration
        )
    }
}
