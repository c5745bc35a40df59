/*
 * Exposes a toggle's current state as an observable StateFlow, plus a command that takes a Boolean
 * to switch it.
 */
package uk.co.zennevan.ziffit.help.devtool.featuretoggle

import com.belnovio.common.command.ParameterCommand
import kotlinx.coroutines.flow.StateFlow
import uk.co.zennevan.ziffit.help.devtool.FeatureToggleState

interface FeatureToggleDelegate {
    val toggleState: StateFlow<FeatureToggleState>
    val toggleCommand: ParameterCommand<Boolean>
}
