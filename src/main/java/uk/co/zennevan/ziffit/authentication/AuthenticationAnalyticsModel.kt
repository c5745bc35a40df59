/*
 * Sends authentication results to analytics. Subclasses call subscribeToAuthenticationEvents,
 * which starts two collectors on the injected navigationIndependentScope using the default
 * dispatcher. One collector identifies each successfully authenticated user with the tracking
 * manager. The other reports each authentication event as either a registration or a login.
 */
package uk.co.zennevan.ziffit.authentication

import androidx.lifecycle.ViewModel
import com.belnovio.common.analytics.AnalyticsModel
import com.belnovio.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.user.model.User

abstract class AuthenticationAnalyticsModel<T : ViewModel>(
    private val trackingManager: TrackingManager,
    dispatcherProvider: DispatcherProvider,
    private val navigationIndependentScope: CoroutineScope,
    private val authenticationViewModel: AuthenticationViewModel
) :
    AnalyticsModel<T>(dispatcherProvider) {

    protected suspend fun identifyUser(user: User) {
        trackingManager.identifyUser(user, true)
    }

    protected fun subscribeToAuthenticationEvents() {
        // With collectLatest, a call that is still running is cancelled when a newer value
        // arrives, so only the latest event is sure to finish.
        navigationIndependentScope.launch(dispatcherProvider.default) {
            authenticationViewModel.authenticationSuccessful.collectLatest {
                identifyUser(it)
            }
        }
        navigationIndependentScope.launch(dispatcherProvider.default) {
            authenticationViewModel.trackAuthentication.collectLatest {
                trackAccountCreation(it)
            }
        }
    }

    /**
     * A new registration is tagged "social" or "email" from isSocialAuthentication. Any other
     * event is tracked as a login, and the social flag is ignored.
     */
    protected suspend fun trackAccountCreation(event: AuthenticationEvent) {
        if (event.isNewRegistration) {
            trackingManager.trackRegistration(
                if (event.isSocialAuthentication) "social" else "email"
            )
        } else {
            trackingManager.trackLogin()
        }
    }
}
