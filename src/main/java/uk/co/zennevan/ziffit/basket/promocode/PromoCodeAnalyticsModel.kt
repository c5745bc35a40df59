/*
 * Forwards promo code analytics events from PromoCodeViewModel to TrackingManager. After onAttach
 * binds the view model, a coroutine in analyticsScope listens to its event stream. It makes one
 * tracking call for each PromoCodeApplied event and ignores every other event type.
 */
package uk.co.zennevan.ziffit.basket.promocode

import com.belnovio.common.analytics.AnalyticsModel
import com.belnovio.common.coroutines.DispatcherProvider

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.basket.promocode.states.PromoAnalyticsEvents

class PromoCodeAnalyticsModel(
    dispatcherProvider: DispatcherProvider,
    private val promoViewModel: PromoCodeViewModel,
    internal val trackingManager: TrackingManager,
) : AnalyticsModel<PromoCodeViewModel>(dispatcherProvider) {
    override fun onAttach() {
        super.onAttach()
        // Set before subscribing, because the collector reads viewModel when its coroutine starts.
        viewModel = promoViewModel
        subscribeToBasketEvents()
    }

    private fun subscribeToBasketEvents() {
        trackPromoCodeApplied()
    }

    private fun trackPromoCodeApplied() {
        analyticsScope.launch {
            viewModel
                .analyticsEvents
                .filterIsInstance<PromoAnalyticsEvents.PromoCodeApplied>()
                .collectLatest {
                    trackingManager.trackPromoCodeApplied()
                }
        }
    }
}
