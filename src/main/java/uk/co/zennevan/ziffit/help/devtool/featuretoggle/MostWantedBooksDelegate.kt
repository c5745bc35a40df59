package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import com.belnovio.common.compose.inputfield.InputField
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.extension.toIntOrZero
import uk.co.zennevan.ziffit.help.devtool.FeatureVariable
import xk.CoroutineScope

/**
 * Dev-tool toggle for the most wanted books experiment. It exposes one tunable variable,
 * rejected_scans.
 */
class MostWantedBooksDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation
): BaseFeatureToggleDelegate(
    experimentKey = Experiments.ExperimentKey.MOST_WANTED_BOOKS,
    scope = scope,
    devToolManager = devToolManager
) {

    companion object {
        /**
         * This is the fallback for rejected_scans when no value is set. It differs from the input
         * field's initial value of "4".
         */
        private const val DEFAULT_VALUE = "0"
    }

    /**
     * This key must match the key in getVariables, or the edited field and the reported variable
     * will refer to different settings.
     */
    val rejectedScans: InputField<String> = createVariableInputField(
        experimentKey = Experiments.ExperimentKey.MOST_WANTED_BOOKS,
        key = "rejected_scans",
        initialValue = "4"
    )

    /**
     * The text is parsed with toIntOrZero, so non-numeric input becomes 0 rather than failing.
     */
    override fun getVariables(): List<FeatureVariable> =
        listOf(
            FeatureVariable(
                key = "rejected_scans",
                inputField = rejectedScans,
                defaultValue = DEFAULT_VALUE,
                mapStringValue = { it.toIntOrZero() }
            )
        )

}
