package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import kotlinx.coroutines.CoroutineScope
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

/**
 * Delegate used to handle Facebook SSO experiment values in the developer tools
 */
class FacebookSsoDelegate(
    scope: CoroutineScope,
    devToolManager: DevToolManagerOperation
) : BaseFeatureToggleDelegate(
    key = Experiments.ExperimentKey.SOCIAL_REGISTRATION_FACEBOOK,
    scope = scope,
    devToolManager = devToolManager
)
