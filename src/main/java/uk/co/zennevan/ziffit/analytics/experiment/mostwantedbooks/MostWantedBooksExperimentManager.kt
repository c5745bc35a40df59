/*
 * Runs the most-wanted-books experiment and decides whether its dialog and banner should show.
 * runExperiment asks the experiment operation for a variation and its variables, turns them into
 * ExperimentData, then marks the experiment as evaluated. The dialog flow combines that result
 * with a dismissed flag that is reloaded from preferences whenever collection starts. The banner
 * check compares the current result with the stored dismissal flag and the rejected-scan count.
 * getInstance caches one shared instance.
 */
package uk.co.zennevan.ziffit.analytics.experiment.mostwantedbooks

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class MostWantedBooksExperimentManager(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val experimentManager: ExperimentManagerOperation,
    private val preferenceManager: PreferenceManager
) {

    /**
     * Starts true so the dialog stays hidden until onStart loads the stored preference.
     */
    private val _mostWantedDialogWasDismissed = MutableStateFlow(true)

    private val _isMostWantedExperimentEvaluated = MutableStateFlow(false)
    /**
     * WhileSubscribed(5_000) keeps the upstream shared for five seconds after the last collector
     * leaves.
     */
    val isMostWantedExperimentEvaluated = _isMostWantedExperimentEvaluated.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false
    )

    private val _experimentResult = MutableStateFlow<ExperimentData?>(null)
    /**
     * Stays null until runExperiment emits, and its value follows the source only while something
     * collects it.
     */
    val experimentResult: StateFlow<ExperimentData?> = _experimentResult.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    val shouldShowMostWantedDialog =
        _experimentResult.combine(_mostWantedDialogWasDismissed) { experiment, preference ->
            experiment != null && experiment.isParticipatingInExperiment && !preference
        }.onStart {
            // Each new collector reloads the persisted dismissal before combine produces its first
            // value.
            _mostWantedDialogWasDismissed.emit(preferenceManager.isMostWantedDialogDismissed)
        }


    suspend fun closeMostWantedDialog() {
        preferenceManager.isMostWantedDialogDismissed = true
        _mostWantedDialogWasDismissed.emit(true)
    }

    fun closeSlidingMostWantedBanner() {
        preferenceManager.isMostWantedBannerDismissed = true
    }

    fun incrementRejectedScansCount() {
        preferenceManager.rejectedItemsCount++
    }

    suspend fun runExperiment() {
        // Defaults to control, so a null result from the operation means not participating.
        var variation: String? = Experiments.ExperimentVariation.CONTROL.variationKey
        var variables: Map<String, Any?>? = null
        val result = experimentManager.variationAndVariables(Experiments.ExperimentKey.MOST_WANTED_BOOKS.experimentKey)

        if (result != null) {
            variation = result.first
            variables = result.second
        }

        // Only the two treatment variations count as participation.
        val isParticipatingInExperiment = variation == Experiments.ExperimentVariation.TREATMENT.variationKey ||
                variation == Experiments.ExperimentVariation.TREATMENT_2.variationKey

        _experimentResult.emit(
            ExperimentData(
                isParticipatingInExperiment = isParticipatingInExperiment,
                rejectedScans = (variables?.get("rejected_scans") as? Int) ?: 4
            )
        )

        _isMostWantedExperimentEvaluated.emit(true)
    }

    fun shouldShowMostWantedBanner() =
        experimentResult.value?.let {
            it.isParticipatingInExperiment
                    && !preferenceManager.isMostWantedBannerDismissed
                    && preferenceManager.rejectedItemsCount >= it.rejectedScans
        } ?: false


    data class ExperimentData(
        val isParticipatingInExperiment: Boolean = false,
        val rejectedScans: Int = 0
    )

    companion object {
        private var instance: MostWantedBooksExperimentManager? = null

        /**
         * Returns the cached instance, building it with the default scope on the first call.
         */
        fun getInstance(application: Application) =
            instance ?: MostWantedBooksExperimentManager(
                experimentManager = ExperimentManager.getInstance(),
                preferenceManager = PreferenceManager.getInstance(application)
            ).also { instance = it }
    }

}
