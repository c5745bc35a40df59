/*
 * Links the Most Wanted view model to tracking: once attached, it listens for the opened event and
 * reports each executed one through the tracking manager.
 */
package uk.co.zennevan.ziffit.mostwanted

import com.belnovio.common.analytics.AnalyticsModel
import com.belnovio.common.coroutines.DispatcherProvider
import uk.co.zennevan.ziffit.analytics.TrackingManager

class MostWantedAnalyticsModel(
    dispatcherProvider: DispatcherProvider,
    private val mostWantedViewModel: MostWantedViewModel,
    private val trackingManager: TrackingManager
): AnalyticsModel<MostWantedViewModel>(
    dispatcherProvider = dispatcherProvider
) {

    private fun subscribeToMostWantedEvents() {
        trackMostWantedBooksOpened()
    }

    private fun trackMostWantedBooksOpened() {
        viewModel.trackMostWantedOpened.collectExecutedEvents {
            trackingManager.trackMostWantedOpened()
        }
    }

    override fun onAttach() {
        super.onAttach()
        // The view model must be set before subscribing, because the collector reads viewModel.
        viewModel = mostWantedViewModel
        subscribeToMostWantedEvents()
    }

}
