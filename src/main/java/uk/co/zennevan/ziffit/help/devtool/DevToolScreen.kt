/*
 * Renders a developer screen that shows a copyable visitor scan id, one block per experiment
 * toggle and a button that runs a reset command. DevToolScreen collects the view model's
 * StateFlows and passes plain values to DevToolScreenContent. DevToolScreenContent holds no state
 * of its own, so the preview can drive it with values from previewFeatureToggleState. Edits do not
 * go back through callbacks: each FeatureToggleState carries the InputField and command objects
 * that the widgets write to directly.
 */
package uk.co.zennevan.ziffit.help.devtool

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.command
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.components.atoms.switch_.Switch
import com.selbevel.designsystem.components.atoms.textfield.InputFilter
import com.selbevel.designsystem.components.atoms.textfield.TextField
import com.selbevel.designsystem.components.atoms.textfield.TextFieldConfig
import com.selbevel.designsystem.components.molecules.dropdown.Dropdown
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import kotlinx.coroutines.flow.MutableStateFlow
import uk.co.zennevan.ziffit.analytics.experiment.Experiments

/**
 * Each collected value recomposes this screen when its flow emits, and collection only runs while
 * the lifecycle is at least STARTED, so changes made while the screen is stopped appear on return.
 */
@Composable
fun DevToolScreen(
    viewModel: DevToolViewModel,
) {
    val visitorScanId by viewModel.visitorScanId.collectAsStateWithLifecycle()
    val scanningDurationState by viewModel.scanningDurationDelegate.toggleState.collectAsStateWithLifecycle()
    val scanMoreCompetitionState by viewModel.scanMoreCompetitionDelegate.toggleState.collectAsStateWithLifecycle()
    val facebookSsoState by viewModel.facebookSsoDelegate.toggleState.collectAsStateWithLifecycle()
    val basketLabelsState by viewModel.basketLabelsDelegate.toggleState.collectAsStateWithLifecycle()
    val createAccountScanningNudgeState by viewModel.createAccountScanningNudgeDelegate.toggleState.collectAsStateWithLifecycle()

    // Five of these positional arguments share the type FeatureToggleState, so the compiler would
    // not catch a reordering; their order here only sets which toggle fills which slot in the
    // content.
    DevToolScreenContent(
        visitorScanId,
        scanningDurationState,
        scanMoreCompetitionState,
        facebookSsoState,
        basketLabelsState,
        createAccountScanningNudgeState,
        viewModel.resetLoggedOutTimestamp,
    )
}

/**
 * Draws the screen from plain values only, and the rows appear top to bottom in the order the
 * toggle arguments are used below.
 */
@Composable
internal fun DevToolScreenContent(
    visitorScanId: String,
    scanningDurationState: FeatureToggleState,
    scanMoreCompetitionState: FeatureToggleState,
    facebookSsoState: FeatureToggleState,
    basketLabelsState: FeatureToggleState,
    createAccountScanningNudgeNudgeState: FeatureToggleState,
    resetLoggedOutTimestamp: Command,
) {
    // Padding comes before verticalScroll, so the padding stays fixed around the scrolling area
    // instead of scrolling with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.colorSurface)
            .padding(AppTheme.dimens.padding.medium)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = "Visitor Scan Id",
                style = AppTheme.typography.mobile.body16,
            )

            // Wrapping the id in SelectionContainer lets it be selected and copied, which a plain
            // Text does not allow.
            SelectionContainer {
                Text(
                    text = visitorScanId,
                    style = AppTheme.typography.labels.bold13
                )
            }
        }

        // The toggles take no modifier, so each block fills only its content width, while its
        // inner Row fills the full width to push the switch to the right.
        FeatureSwitch(featureToggleState = scanningDurationState)
        FeatureSwitch(featureToggleState = scanMoreCompetitionState)
        FeatureSwitch(featureToggleState = facebookSsoState)
        FeatureSwitch(featureToggleState = basketLabelsState)
        FeatureSwitch(featureToggleState = createAccountScanningNudgeNudgeState)

        ResetLoggedOutTimestampSection(
            resetLoggedOutTimestamp = resetLoggedOutTimestamp
        )
    }
}

/**
 * Feeds fixed sample data through DevToolScreenContent so the layout can be seen without a view
 * model; only the scanning-duration entry gets a sample variable.
 */
@Composable
@Preview
private fun DevToolScreenPreview() {
    AppTheme {
        DevToolScreenContent(
            visitorScanId = "scanId",
            scanningDurationState = previewFeatureToggleState(
                key = Experiments.ExperimentKey.ANDROID_CASEQ_SCANNING_DURATION,
                variables = listOf(
                    FeatureVariable(
                        key = "Scan duration",
                        inputField = InputField("3"),
                        defaultValue = "0",
                        typeTransform = { it },
                    )
                )
            ),
            scanMoreCompetitionState = previewFeatureToggleState(
                key = Experiments.ExperimentKey.ANDROID_MOBILE_APP_CASEQ_SCAN_COMP,
            ),
            facebookSsoState = previewFeatureToggleState(
                key = Experiments.ExperimentKey.ANDROID_FACEBOOK_SIGNIN
            ),
            basketLabelsState = previewFeatureToggleState(
                key = Experiments.ExperimentKey.ANDROID_MOBILE_APP_CASEQ_CHANGE_BASKET_LABEL
            ),
            createAccountScanningNudgeNudgeState = previewFeatureToggleState(
                key = Experiments.ExperimentKey.ANDROID_CASEQ_CREATE_ACCOUNT_NATIVE_SCANNING_NUDGE
            ),
            resetLoggedOutTimestamp = emptyCommand(),
        )
    }
}

/**
 * The switch does not flip isEnabled itself; it runs toggleCommand, and the new state only shows
 * once a new FeatureToggleState arrives from upstream.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FeatureSwitch(
    modifier: Modifier = Modifier,
    featureToggleState: FeatureToggleState
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is the raw experimentKey string of the key, not a friendly name.
            Text(
                text = featureToggleState.key.experimentKey,
                style = AppTheme.typography.labels.bold13
            )
            Switch(
                checked = featureToggleState.isEnabled,
                command = featureToggleState.toggleCommand
            )
        }

        // When a toggle is disabled, the dropdown and variable fields are hidden, but their
        // InputField values are not cleared here, so they reappear unchanged when it is enabled
        // again.
        if (featureToggleState.isEnabled) {
            Dropdown(
                options = featureToggleState.availableVariations,
                selectedOption = featureToggleState.currentVariation,
                onOptionSelected = remember(featureToggleState) {
                    {
                        // The remembered lambda is rebuilt only when a different
                        // FeatureToggleState instance arrives, and it writes the chosen option
                        // into the same InputField the Dropdown reads as selectedOption.
                        featureToggleState.currentVariation.set(it)
                    }
                }
            )

            // A null variables list shows no fields. Otherwise each variable gets one numeric
            // single-line field bound to its own InputField, labelled with the variable's key, so
            // typing updates that InputField directly.
            featureToggleState.variables?.forEach { variable ->
                TextField(
                    inputField = variable.inputField,
                    config = TextFieldConfig(
                        inputFilter = InputFilter.numeric,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        singleLine = true,
                        label = {
                            Text(text = variable.key)
                        }
                    )
                )
            }
        }

        // Each feature block ends with its own divider, so the last toggle is also separated from
        // the reset section.
        Divider()
    }
}

/**
 * Shows a heading and one button that runs the given command.
 */
@Composable
private fun ResetLoggedOutTimestampSection(resetLoggedOutTimestamp: Command) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppTheme.dimens.padding.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Reset Logged Out Timestamp Flag",
            style = AppTheme.typography.mobile.body16
        )

        // The spacer has no size of its own, so vertical padding of small gives it a height of
        // twice small; for example, a small of 8dp gives a 16dp gap.
        Spacer(Modifier.padding(vertical = AppTheme.dimens.padding.small))

        // The Command is wrapped in a suspend action for the command helper. It is remembered on
        // resetLoggedOutTimestamp so the same lambda is kept across recompositions until the
        // command instance changes.
        Button(
            command = command(
                action = remember(resetLoggedOutTimestamp) {
                    suspend {
                        resetLoggedOutTimestamp.execute()
                    }
                }
            ),
            buttonStyle = Filled(FilledButtonType.SECONDARY),
        ) {
            Text(text = "Reset")
        }
    }
}

/**
 * Builds a toggle state that is always enabled, with a no-op toggle command whose canExecute stays
 * true. It offers the CONTROL and TREATMENT variations with CONTROL selected, and its variables
 * default to null, which hides the numeric fields.
 */
internal fun previewFeatureToggleState(
    key: Experiments.ExperimentKey,
    variables: List<FeatureVariable>? = null
) = FeatureToggleState(
    key = key,
    toggleCommand = ParameterCommand(
        action = {},
        canExecute = MutableStateFlow(true)
    ),
    isEnabled = true,
    currentVariation = InputField(Experiments.ExperimentVariation.CONTROL.variationKey),
    availableVariations = listOf(
        Experiments.ExperimentVariation.CONTROL.variationKey,
        Experiments.ExperimentVariation.TREATMENT.variationKey,
    ),
    variables = variables
)
