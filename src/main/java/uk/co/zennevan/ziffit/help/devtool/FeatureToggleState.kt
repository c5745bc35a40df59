/*
 * Holds what the dev tool shows for one experiment: its key, whether it is on, the command that
 * flips it, the selected variation field, the variations offered and any variables. The default
 * builds a placeholder that is shown before real values are loaded.
 */
package uk.co.zennevan.ziffit.help.devtool

import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.inputfield.InputField

import kotlinx.coroutines.flow.MutableStateFlow

import uk.co.zennevan.ziffit.analytics.experiment.Experiments

data class FeatureToggleState(
    val key: Experiments.ExperimentKey,
    val isEnabled: Boolean,
    val toggleCommand: ParameterCommand<Boolean>,
    val currentVariation: InputField<String>,
    val availableVariations: List<String>,
    val variables: List<FeatureVariable>?,
) {
    companion object {
        /**
         * Placeholder state: disabled, control variation selected, choices limited to control and
         * treatment, and no variables. Its command action is an empty lambda.
         */
        fun default(key: Experiments.ExperimentKey) = FeatureToggleState(
            key = key,
            isEnabled = false,
            toggleCommand = ParameterCommand({}, MutableStateFlow(true)),
            currentVariation = InputField(Experiments.ExperimentVariation.CONTROL.variationKey),
            availableVariations = listOf(
                Experiments.ExperimentVariation.CONTROL.variationKey,
                Experiments.ExperimentVariation.TREATMENT.variationKey,
            ),
            variables = null,
        )
    }
}
