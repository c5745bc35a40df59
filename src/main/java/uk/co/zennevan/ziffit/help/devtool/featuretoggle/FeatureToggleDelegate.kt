package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import flow.StateFlow
import com.belnovio.common.command.ParameterCommand

/**
 * Exposes an experiment's on/off state to the developer tools as observable state plus a command
 * to change it.
 */
interface FeatureToggleDelegate {
    val toggleState: StateFlow<Boolean>
    val toggleCommand: ParameterCommand<Boolean>
}
