/*
 * Toggle delegate for the CREATE_ACCOUNT_SCANNING_NUDGE experiment. It adds nothing to the base,
 * so the state carries an empty variable list.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import kotlinx.coroutines.CoroutineScope

import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

class CreateAccountScanningNudgeDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation,
) : BaseFeatureToggleDelegate(
    key = Experiments.ExperimentKey.CREATE_ACCOUNT_SCANNING_NUDGE,
    scope = scope,
    devToolManager = devToolManager,
)
