/*
 * Keeps one experiment's dev-tool toggle state in a flow and writes the user's edits back to the
 * dev tool manager. The state starts as the default placeholder. When the flow is collected, the
 * state is replaced with the manager's stored enabled flag, variations and variables, and watchers
 * start on the variation field and on each variable field. The toggle command updates both the
 * in-memory state and the manager. Subclasses supply the key and may override variables, building
 * their fields with createVariableInputField.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.command

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.help.devtool.FeatureToggleState
import uk.co.zennevan.ziffit.help.devtool.FeatureVariable

abstract class BaseFeatureToggleDelegate(
    private val key: Experiments.ExperimentKey,
    private val scope: CoroutineScope,
    private val devToolManager: DevToolManagerOperation,
) : FeatureToggleDelegate {

    /**
     * Source for every toggleState emission; both onStart and toggleCommand write here.
     */
    private val _state = MutableStateFlow(FeatureToggleState.default(key))

    /**
     * Read from the manager once, at construction, and reused in every state that
     * initFeatureToggleState builds.
     */
    private val currentVariation = InputField(devToolManager.getVariation(key.experimentKey))

    // Loads the real state and starts observing inputs once the flow is collected
    override val toggleState = _state
        .onStart {
            // Runs at each start of upstream collection. With WhileSubscribed(5000), that happens
            // again after all subscribers have been gone for five seconds.
            _state.value = initFeatureToggleState()
            observeVariation()
            observeVariables()
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = _state.value,
        )

    override val toggleCommand = command<Boolean> { isEnabled ->
        _state.update {
            it.copy(isEnabled = isEnabled)
        }
        // Local state is updated first, then the flag is stored in the manager under the
        // experiment's string key.
        devToolManager.setFeature(key.experimentKey, isEnabled)
    }

    /**
     * Empty by default, so the base watches no variables. It is read only when collection starts,
     * not at construction.
     */
    protected open val variables: List<FeatureVariable> = emptyList()

    private fun initFeatureToggleState(): FeatureToggleState {
        val isEnabled = devToolManager.isFeatureActive(key.experimentKey)
        val availableVariations = devToolManager.getAvailableVariations(key).map { it }
        val state = FeatureToggleState(
            key = key,
            isEnabled = isEnabled,
            toggleCommand = toggleCommand,
            currentVariation = currentVariation,
            availableVariations = availableVariations,
            variables = variables,
        )
        return state
    }

    private fun observe(variable: FeatureVariable) {
        variable.inputField.input
            .onEach {
                // A null or blank entry falls back to defaultValue before conversion. For example,
                // clearing a field whose default is "3" converts "3". The converted value's text
                // is written back into the field, and the typed value goes to the manager.
                val transformedValue = variable.typeTransform(
                    if (it.isNullOrBlank()) variable.defaultValue else it ?: variable.defaultValue
                )
                variable.inputField.set(transformedValue.toString())
                devToolManager.setVariable(key.experimentKey, variable.key, transformedValue)
            }
            .launchIn(scope)
    }

    private fun observeVariables() = variables.forEach(::observe)

    private fun observeVariation() {
        currentVariation.input
            .onEach {
                // Null selections are ignored; only a non-null variation key is stored.
                it ?: return@onEach
                devToolManager.setVariation(key.experimentKey, it)
            }
            .launchIn(scope)
    }

    /**
     * Starts the field with the manager's stored value for variableKey, as text, or with
     * defaultValue when nothing is stored.
     */
    protected fun createVariableInputField(
        experiment: Experiments.ExperimentKey,
        variableKey: String,
        defaultValue: String
    ): InputField<String> = InputField(
        devToolManager.getVariables(experiment.experimentKey)[variableKey]?.toString() ?: defaultValue
    )
}
