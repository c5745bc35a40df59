/*
 * Provides ready-made composable lambdas as top-level values. Some are fixed content pieces.
 * Others show the onboarding screen opened on a chosen pager page, with a command that does
 * nothing. The pager's page count always equals the number of onboarding steps, so the last step
 * opens at that count minus one.
 */
package uk.co.zennevan.ziffit.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belnovio.common.util.emptyCommand
import uk.co.zennevan.ziffit.R

/**
 * Renders nothing; it fills a content slot that must be supplied.
 */
internal val emptyContent: @Composable () -> Unit = {}

/**
 * Declared on RowScope so it fits a button's content slot; the label is looked up from string
 * resources on each composition.
 */
internal val letsGoButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_lets_go))
}

// Onboarding content opened on the first step.
internal val onboardingFirstStepContent: @Composable () -> Unit = {
    OnboardingScreenContent(OnboardingStep.entries, rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0.0f, pageCount = { OnboardingStep.entries.size }), emptyCommand<Boolean>())
}

// Onboarding content opened on the last step.
internal val onboardingLastStepContent: @Composable () -> Unit = {
    OnboardingScreenContent(OnboardingStep.entries, rememberPagerState(initialPage = OnboardingStep.entries.size - 1, initialPageOffsetFraction = 0.0f, pageCount = { OnboardingStep.entries.size }), emptyCommand<Boolean>())
}
