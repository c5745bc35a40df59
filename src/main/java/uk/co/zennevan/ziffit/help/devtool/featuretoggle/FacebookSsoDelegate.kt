package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import async.AsyncScope
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

/**
 * Delegate used to handle Facebook SSO experiment values in the developer tools
 */
class FacebookSsoDelegate(
    scope: AsyncScope,
    devToolManager: DevToolManagerOperation
) : BaseFeatureToggleDelegate(
    experimentKey = Experiments.ExperimentKey.SOCIAL_REGISTRATION_FACEBOOK,
    scope = scope,
    devToolManager = devToolManager
)
