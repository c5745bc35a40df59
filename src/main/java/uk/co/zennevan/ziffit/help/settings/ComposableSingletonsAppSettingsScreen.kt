package uk.co.zennevan.ziffit.help.settings

import androidx.compose.runtime.Composable
import com.belnovio.common.command.ParameterCommand
import kotlinx.coroutines.flow.MutableStateFlow

// Settings content with fixed sample arguments and no-op actions.
internal val sampleAppSettingsContent: @Composable () -> Unit = {
    AppSettingsContent({}, true, ParameterCommand<Boolean>({}, MutableStateFlow(true)))
}
