/*
 * Adds three numeric variables of the Scan More competition experiment to the developer-tools
 * toggle that the base delegate builds for that experiment key. Each variable gets an input field,
 * created with its own variable key and starting text. It also gets a FeatureVariable entry in
 * variables that ties the same key to that field, with DEFAULT_VALUE as its default and a
 * conversion through toIntOrZero. The three field properties are declared before variables because
 * its initialiser reads them, and Kotlin runs property initialisers in declaration order.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import kotlinx.coroutines.CoroutineScope
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.extension.toIntOrZero
import uk.co.zennevan.ziffit.help.devtool.FeatureVariable

/**
 * Delegate used to handle Scan More experiment values in the developer tools
 */
class ScanMoreCompetitionDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation
) : BaseFeatureToggleDelegate(
    key = Experiments.ExperimentKey.SCAN_MORE_COMPETITION,
    scope = scope,
    devToolManager = devToolManager
) {

    val scanMoreCompetitionUniqueItems = createVariableInputField(
        experiment = Experiments.ExperimentKey.SCAN_MORE_COMPETITION,
        variableKey = "unique_items_android",
        defaultValue = "30"
    )

    val scanMoreCompetitionItemsToEncourage = createVariableInputField(
        experiment = Experiments.ExperimentKey.SCAN_MORE_COMPETITION,
        variableKey = "encouraging_message_text_change_android",
        defaultValue = "10"
    )

    val scanMoreCompetitionCashPrize = createVariableInputField(
        experiment = Experiments.ExperimentKey.SCAN_MORE_COMPETITION,
        variableKey = "cash_prize",
        defaultValue = "100"
    )

    /**
     * Each entry's key must match the variableKey given to its input field above. The starting
     * texts 30, 10 and 100 belong to the fields, while defaultValue here is DEFAULT_VALUE for all
     * three.
     */
    override val variables: List<FeatureVariable> = listOf(
        FeatureVariable(
            key = "unique_items_android",
            defaultValue = DEFAULT_VALUE,
            inputField = scanMoreCompetitionUniqueItems,
            typeTransform = { it.toIntOrZero() }
        ),
        FeatureVariable(
            key = "encouraging_message_text_change_android",
            defaultValue = DEFAULT_VALUE,
            inputField = scanMoreCompetitionItemsToEncourage,
            typeTransform = { it.toIntOrZero() }
        ),
        FeatureVariable(
            key = "cash_prize",
            defaultValue = DEFAULT_VALUE,
            inputField = scanMoreCompetitionCashPrize,
            typeTransform = { it.toIntOrZero() }
        )
    )

    private companion object {
        const val DEFAULT_VALUE = "0"
    }
}
