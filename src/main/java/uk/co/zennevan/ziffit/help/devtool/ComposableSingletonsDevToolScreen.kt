/*
 * Holds composable lambdas that are created once and reused: a fixed text label for a RowScope
 * slot, and a preview of DevToolScreenContent fed with sample data. The preview builds two
 * experiment toggle states that carry editable variables, three toggle states with no variables,
 * and an empty command for the logged-out timestamp reset. Each variable receives its starting
 * input text and the argument "0", and turns its text into a number through toIntOrZero.
 */
package uk.co.zennevan.ziffit.help.devtool

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.emptyCommand
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.extension.toIntOrZero

internal object ComposableSingletonsDevToolScreen {
  /**
   * The RowScope receiver lets this label be placed directly in a row-based content slot.
   */
  internal val resetFlagButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Reset Flag")
  }

  /**
   * The scan id and the variable values are sample preview data only, so nothing is read from
   * DevToolManager here.
   */
  internal val devToolScreenContentPreview: @Composable () -> Unit = {
    DevToolScreenContent(
      visitorScanId = "0164F4FEA6F4A",
      scanningDurationState =
      previewFeatureToggleState(
        key = Experiments.ExperimentKey.SCANNING_DURATION,
        variables =
        listOf(
          FeatureVariable(key = "Scanning delay", inputField = InputField("3"), "0") { it.toIntOrZero() },
          FeatureVariable(key = "Message duration", inputField = InputField("5"), "0") { it.toIntOrZero() },
        ),
      ),
      scanMoreCompetitionState =
      previewFeatureToggleState(
        key = Experiments.ExperimentKey.SCAN_MORE_COMPETITION,
        variables =
        listOf(
          FeatureVariable(key = "Unique items", inputField = InputField("30"), "0") { it.toIntOrZero() },
          FeatureVariable(
            key = "Items to encourage",
            inputField = InputField("10"),
            "0",
          ) { it.toIntOrZero() },
          FeatureVariable(key = "Prize", inputField = InputField("100"), "0") { it.toIntOrZero() },
        ),
      ),
      facebookSsoState = previewFeatureToggleState(key = Experiments.ExperimentKey.SOCIAL_REGISTRATION_FACEBOOK),
      basketLabelsState = previewFeatureToggleState(key = Experiments.ExperimentKey.BASKET_LABELS),
      createAccountScanningNudgeNudgeState = previewFeatureToggleState(key = Experiments.ExperimentKey.CREATE_ACCOUNT_SCANNING_NUDGE),
      resetLoggedOutTimestamp = emptyCommand(),
    )
  }
}
