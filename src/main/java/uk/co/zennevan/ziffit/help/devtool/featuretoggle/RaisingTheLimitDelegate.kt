/*
 * Dev-tool toggle for the raising the limit experiment that only hands its experiment key, scope
 * and manager to the base delegate.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import kotlinx.coroutines.CoroutineScope
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

class RaisingTheLimitDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation
): BaseFeatureToggleDelegate(
    key = Experiments.ExperimentKey.RAISING_THE_LIMIT,
    scope = scope,
    devToolManager = devToolManager
)
