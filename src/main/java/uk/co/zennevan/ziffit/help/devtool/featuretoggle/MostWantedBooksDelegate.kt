/*
 * Dev-tool toggle for the most wanted books experiment, built on the shared feature toggle base
 * with one editable variable, rejected_scans. The same input field instance is held both in
 * rejectedScans and in the single variables entry, so edits to the field show up in that variable.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import com.belnovio.common.compose.inputfield.InputField
import kotlinx.coroutines.CoroutineScope
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.extension.toIntOrZero
import uk.co.zennevan.ziffit.help.devtool.FeatureVariable

class MostWantedBooksDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation
): BaseFeatureToggleDelegate(
    key = Experiments.ExperimentKey.MOST_WANTED_BOOKS,
    scope = scope,
    devToolManager = devToolManager
) {

    companion object {
        /**
         * Default given to the rejected_scans FeatureVariable, which is set apart from the default
         * passed when the input field itself is created.
         */
        private const val DEFAULT_VALUE = "0"
    }

    /**
     * This key must match the key in variables, or the edited field and the reported variable
     * will refer to different settings.
     */
    val rejectedScans: InputField<String> = createVariableInputField(
        experiment = Experiments.ExperimentKey.MOST_WANTED_BOOKS,
        variableKey = "rejected_scans",
        defaultValue = "4"
    )

    /**
     * The typeTransform passes the field's text through toIntOrZero to give this variable a
     * numeric value.
     */
    override val variables: List<FeatureVariable> =
        listOf(
            FeatureVariable(
                key = "rejected_scans",
                inputField = rejectedScans,
                defaultValue = DEFAULT_VALUE,
                typeTransform = { it.toIntOrZero() }
            )
        )

}
