/*
 * Sends consent values from the registration view model to the tracking manager. It does this
 * alongside subscribeToAuthenticationEvents, and both are started only when onAttach runs.
 */
package uk.co.zennevan.ziffit.authentication.registration

import com.belnovio.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.authentication.AuthenticationAnalyticsModel

internal class RegistrationAnalyticsModel(
    private val registrationViewModel: RegistrationViewModel,
    private val trackingManager: TrackingManager,
    dispatcherProvider: DispatcherProvider,
    private val navigationIndependentScope: CoroutineScope
) : AuthenticationAnalyticsModel<RegistrationViewModel>(
    trackingManager,
    dispatcherProvider,
    navigationIndependentScope,
    registrationViewModel
) {

    /**
     * Collects on the default dispatcher in the injected scope. If a newer consent value arrives
     * before trackConsent finishes for an older one, collectLatest drops the older work.
     */
    private fun subscribeToRegistrationEvents() {
        navigationIndependentScope.launch(dispatcherProvider.default) {
            viewModel.trackConsentAccepted.collectLatest {
                trackingManager.trackConsent(it)
            }
        }
    }

    override fun onAttach() {
        // This must come first, because both subscriptions read viewModel and so it is set before
        // either collector starts.
        viewModel = registrationViewModel
        subscribeToAuthenticationEvents()
        subscribeToRegistrationEvents()
    }
}
