/*
 * Renders the app settings page: one row that opens cookie settings and one switch row for the
 * duplicate-scan warning. AppSettingsScreen reads the warning flag from the view model as
 * lifecycle-aware state and passes it, with the view model's toggle command, to the stateless
 * AppSettingsContent, which the preview drives with fixed values instead. Both rows go through
 * SettingsItemRow, which checks its slot arguments and then draws a label row, an optional
 * description row and a closing divider. The link and toggle helpers only choose which slot to
 * fill.
 */
package uk.co.zennevan.ziffit.help.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.command
import com.selbevel.designsystem.R as DesignSystemR
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.components.atoms.switch_.Switch
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R

@Composable
fun AppSettingsContent(
    openCookieSettings: () -> Unit,
    duplicateScanWarningEnabled: Boolean,
    toggleDuplicateScanWarning: ParameterCommand<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.colorSurface)
            .padding(AppTheme.dimens.padding.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Configure cookies
        SettingsItemLinkButton(
            label = stringResource(R.string.label_cookie_settings),
            command = command { openCookieSettings() }
        )

        // Duplicate scans warning
        SettingsItemToggle(
            label = stringResource(R.string.label_scanned_duplicates_warning),
            description = stringResource(R.string.info_duplicate_item),
            checked = duplicateScanWarningEnabled,
            command = toggleDuplicateScanWarning
        )
    }
}

@Composable
fun AppSettingsScreen(
    viewModel: AppSettingsViewModel,
    openCookieSettings: () -> Unit
) {
    // Each new value of the flag recomposes this call, so the switch follows the view model's
    // state rather than holding its own.
    AppSettingsContent(
        openCookieSettings = openCookieSettings,
        duplicateScanWarningEnabled = viewModel.duplicateScanWarningEnabled.collectAsStateWithLifecycle().value,
        toggleDuplicateScanWarning = viewModel.toggleDuplicateScanWarning
    )
}

@Composable
private fun SettingsItemLinkButton(modifier: Modifier = Modifier, label: String, command: Command) {
    // Fills only labelContent and leaves description null, which passes both checks in
    // SettingsItemRow.
    SettingsItemRow(
        modifier = modifier,
        label = label,
        labelContent = {
            LinkButton(
                command = command,
                modifier = Modifier.offset(x = AppTheme.dimens.padding.medium),
                text = stringResource(DesignSystemR.string.action_edit)
            )
        }
    )
}

@Composable
private fun SettingsItemRow(
    modifier: Modifier = Modifier,
    label: String,
    labelContent: @Composable (() -> Unit)? = null,
    description: String? = null,
    descriptionContent: @Composable (() -> Unit)? = null
) {
    // A failed check throws IllegalArgumentException during composition, so a call with neither
    // slot filled fails at once instead of drawing a bare label.
    require(labelContent != null || descriptionContent != null) {
        "At least one content should be provided"
    }

    // The two values are all or nothing: for example, a description with no descriptionContent is
    // rejected here rather than being silently left undrawn.
    require((descriptionContent != null && description != null) || (descriptionContent == null && description == null)) {
        "The description and descriptionContent should be defined together"
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small)
    ) {

        // The rows use their own modifier, so any padding or size passed in applies to the outer
        // column only.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                style = AppTheme.typography.labels.bold13,
            )
            labelContent?.invoke()
        }

        // After the check above, this matches exactly the case where both values are set, and it
        // smart-casts description to a non-null String for the Text below.
        if (description != null && descriptionContent != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = description,
                    style = AppTheme.typography.mobile.body13,
                    modifier = Modifier.weight(1f)
                )
                descriptionContent()
            }
        }
        // Every item ends with its own divider, so a divider is also drawn after the last item.
        Divider()
    }
}

@Composable
private fun SettingsItemToggle(
    modifier: Modifier = Modifier,
    label: String,
    description: String,
    checked: Boolean,
    command: ParameterCommand<Boolean>
) {
    // Uses only the description slot, so the switch sits next to the description and the label row
    // has nothing after its text.
    SettingsItemRow(
        modifier = modifier,
        label = label,
        description = description,
        descriptionContent = {
            Switch(
                checked = checked,
                command = command
            )
        }
    )
}

@Composable
private fun SettingsScreenPreview() {
    AppTheme {
        AppSettingsContent(
            openCookieSettings = {},
            duplicateScanWarningEnabled = true,
            toggleDuplicateScanWarning = command<Boolean> {}
        )
    }
}
