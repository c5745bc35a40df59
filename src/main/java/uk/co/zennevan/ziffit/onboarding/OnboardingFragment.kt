/*
 * Hosts the onboarding screen in a compose fragment and, while it is composed, listens for the
 * view model's scan navigation command. On each such event it makes the scan screen the start
 * destination of the main graph, then navigates from onboarding to scan.
 */
package uk.co.zennevan.ziffit.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.changeStartDestination
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.util.baseview.ComposeScreenFragment

class OnboardingFragment : ComposeScreenFragment<OnboardingViewModel>(
    viewModelClass = OnboardingViewModel::class.java,
) {

    override val screenName = "Onboarding"

    @Composable
    override fun ScreenContent() {
        OnboardingScreen(
            viewModel = viewModel
        )
        // Composed next to the screen, so the navigation listener exists only while this content
        // is on screen.
        NavigationSubscriptions()
    }

    @Composable
    private fun NavigationSubscriptions() {
        // The Unit key starts the collector once when the content enters composition. It is
        // cancelled when the content leaves composition.
        LaunchedEffect(Unit) {
            viewModel.navigateToScan.executedEvents.collectLatest {
                findNavController().changeStartDestination(
                    startDestinationId = R.id.fragment_scan,
                    graphId = R.navigation.nav_main
                )
                navigate(OnboardingFragmentDirections.actionFragmentOnboardingToFragmentScan())
            }
        }
    }
}
