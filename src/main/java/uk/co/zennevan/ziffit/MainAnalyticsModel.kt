/*
 * Turns signals from the main view model into tracking calls. Once attached, it binds the view
 * model and starts three subscriptions: the most-wanted menu flag, the app startup event and user
 * change events, each forwarded to the tracking manager.
 */
package uk.co.zennevan.ziffit

import com.belnovio.common.analytics.AnalyticsModel
import com.belnovio.common.coroutines.DispatcherProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.user.UserDataSource

class MainAnalyticsModel(
    dispatcherProvider: DispatcherProvider,
    private val mainViewModel: MainViewModel,
    private val trackingManager: TrackingManager,
    private val userDataSource: UserDataSource
): AnalyticsModel<MainViewModel>(dispatcherProvider) {

    private fun subscribeToMainEvents() {
        trackMostWantedBooks()
        trackUser()
        trackUserChange()
    }

    private fun trackMostWantedBooks() {
        analyticsScope.launch {
            // Each true emission records a most-wanted event, so showing the menu twice tracks
            // twice; false emissions record nothing.
            viewModel.shouldShowMostWantedMenu.collectLatest { shouldShow ->
                if (shouldShow) {
                    trackingManager.trackMostWanted()
                }
            }
        }
    }

    private fun trackUser() {
        viewModel.handleAppStartup.collectExecutedEvents {
            // When getUser returns null, the anonymous identity is sent instead of the user's.
            val user = userDataSource.getUser()
            if (user != null) {
                trackingManager.identifyUser(user, false)
            } else {
                trackingManager.identifyAnonymousUser()
            }
        }
    }

    private fun trackUserChange() {
        analyticsScope.launch {
            viewModel.analyticsEvents
                .filterIsInstance<MainAnalyticsEvents.UserChange>()
                .collectLatest {
                    // Only UserChange events reach here, and each one sets the AppsFlyer customer
                    // ID to that event's email.
                    trackingManager.setAppsFlyerCustomerId(it.userEmail)
                }
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Must be set before subscribing, because every tracking function reads viewModel rather
        // than mainViewModel.
        viewModel = mainViewModel
        subscribeToMainEvents()
    }
}
