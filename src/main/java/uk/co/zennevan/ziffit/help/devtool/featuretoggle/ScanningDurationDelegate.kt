/*
 * Configures the developer-tools toggle for the Scanning Duration experiment and adds two numeric
 * variables, a scanning delay and a message duration. Each is an input field created with its
 * variable key and starting text, then listed in variables under the same key, with DEFAULT_VALUE
 * as its default and a conversion through toIntOrZero. Both field properties are declared before
 * variables, so their initialisers have already run when the list reads them.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import kotlinx.coroutines.CoroutineScope
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.extension.toIntOrZero
import uk.co.zennevan.ziffit.help.devtool.FeatureVariable

/**
 * Delegate used to handle Scanning Duration experiment values in the developer tools
 */
class ScanningDurationDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation
) : BaseFeatureToggleDelegate(
    key = Experiments.ExperimentKey.SCANNING_DURATION,
    scope = scope,
    devToolManager = devToolManager
) {

    /**
     * Starts at "3" in the input field; variables pairs it with the "scanning_delay" key.
     */
    val scanningDurationScanningDelay = createVariableInputField(
        experiment = Experiments.ExperimentKey.SCANNING_DURATION,
        variableKey = "scanning_delay",
        defaultValue = "3"
    )

    /**
     * Starts at "5" in the input field; variables pairs it with the "message_duration" key.
     */
    val scanningDurationMessageDuration = createVariableInputField(
        experiment = Experiments.ExperimentKey.SCANNING_DURATION,
        variableKey = "message_duration",
        defaultValue = "5"
    )

    override val variables: List<FeatureVariable> = listOf(
        FeatureVariable(
            key = "scanning_delay",
            defaultValue = DEFAULT_VALUE,
            inputField = scanningDurationScanningDelay,
            typeTransform = { it.toIntOrZero() }
        ),
        FeatureVariable(
            key = "message_duration",
            defaultValue = DEFAULT_VALUE,
            inputField = scanningDurationMessageDuration,
            typeTransform = { it.toIntOrZero() }
        )
    )

    private companion object {
        const val DEFAULT_VALUE = "0"
    }
}
