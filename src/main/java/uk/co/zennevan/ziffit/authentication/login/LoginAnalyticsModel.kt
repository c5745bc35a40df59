/*
 * Links the login view model to the shared authentication tracking; attaching starts the
 * subscriptions defined by the base class, with nothing login-specific added. The tracking runs in
 * ioScope, so events sent while leaving the screen still reach the tracking manager.
 */
package uk.co.zennevan.ziffit.authentication.login

import com.belnovio.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.authentication.AuthenticationAnalyticsModel

/**
 * Login analytics: only the shared authentication subscriptions (identify the user, track the login
 * or the social registration), collected in ioScope so they outlive the screen.
 */
internal class LoginAnalyticsModel(
    viewModel: LoginViewModel,
    trackingManager: TrackingManager,
    dispatcherProvider: DispatcherProvider,
    ioScope: CoroutineScope
) : AuthenticationAnalyticsModel<LoginViewModel>(
    trackingManager,
    dispatcherProvider,
    ioScope,
    viewModel
) {

    init {
        this.viewModel = viewModel
    }

    override fun onAttach() {
        subscribeToAuthenticationEvents()
    }
}
