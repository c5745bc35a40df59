/*
 * Shows SsoButtons in the IDE preview with no-op commands, the inline loading state hidden and the
 * last argument set to true.
 */
package uk.co.zennevan.ziffit.authentication

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belnovio.common.util.emptyCommand
import com.belnovio.common.viewmodel.BaseViewModel

@Preview
@Composable
private fun SsoButtonsPreview() {
    SsoButtons(
        emptyCommand(),
        emptyCommand(),
        BaseViewModel.InlineLoadingState.Hidden,
        true,
    )
}
