/*
 * Toggle delegate for the BASKET_LABELS experiment. It overrides nothing, so it exposes the
 * enabled flag and variation but no variables.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import kotlinx.coroutines.CoroutineScope

import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

class BasketLabelsDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation,
) : BaseFeatureToggleDelegate(
    key = Experiments.ExperimentKey.BASKET_LABELS,
    scope = scope,
    devToolManager = devToolManager,
)
