/*
 * Turns scan-screen events from ScanViewModel into tracking calls. onAttach assigns the view
 * model, then starts collectors that run in analyticsScope. One collector handles a single stream
 * of indirect analytics events, dispatched by type. The others watch view-model event flows for
 * camera and notification permission outcomes and for the account-creation nudge. Stored
 * preferences remember whether notification settings were already recorded and the last checkout
 * eligibility, so those two events are tracked only once or only on change.
 */
package uk.co.zennevan.ziffit.scan

import android.app.NotificationManager
import com.belnovio.common.analytics.AnalyticsModel
import com.belnovio.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.scan.ScanAnalyticsEvents.AddedToCart
import uk.co.zennevan.ziffit.scan.ScanAnalyticsEvents.BasketIsEligibleToCheckout
import uk.co.zennevan.ziffit.scan.ScanAnalyticsEvents.ItemRejected
import uk.co.zennevan.ziffit.scan.ScanAnalyticsEvents.MultipleBarcodesDetection
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class ScanAnalyticsModel(
    dispatcherProvider: DispatcherProvider,
    private val cartDataSource: CartDataSource,
    private val trackingManager: TrackingManager,
    private val preferenceManager: PreferenceManager,
    private val notificationManager: NotificationManager,
    private val scanViewModel: ScanViewModel,
    private val navigationIndependentScope: CoroutineScope
) : AnalyticsModel<ScanViewModel>(dispatcherProvider) {

    private fun collectIndirectAnalyticsEvents() {
        analyticsScope.launch {
            // collectLatest cancels the handler for an earlier event if a new one arrives before
            // that handler finishes.
            viewModel.analyticsEvents.collectLatest { analyticsEvent ->
                when (analyticsEvent) {
                    is ScanAnalyticsEvents.AddedToCart -> trackAddToCart(analyticsEvent)
                    is ScanAnalyticsEvents.MultipleBarcodesDetection -> trackMultiBarcodeDetect(
                        analyticsEvent
                    )
                    is BasketIsEligibleToCheckout -> trackBasketIsEligible(analyticsEvent.cartValidation)
                    is ItemRejected -> trackingManager.trackItemRejected(analyticsEvent.ean)
                }
            }
        }
    }

    /**
     * A null or false parameter is tracked as access not granted.
     */
    private fun trackCameraAccessResult() =
        viewModel.handleCameraPermissionResult.collectExecutedEventsWithParams { event ->
            trackingManager.trackCameraAccessPrompt(event.param == true)
        }

    private fun trackCreateAccountNudgeDismissed() {
        viewModel.closeSlidingBonusBanner.collectExecutedEvents { trackingManager.trackCreateAccountNudgeDismissed() }
        viewModel.closeTopBonusBanner.collectExecutedEvents { trackingManager.trackCreateAccountNudgeDismissed() }
    }

    private fun trackCreateAccountNudgePressed() {
        // Collects in analyticsScope but tracks in navigationIndependentScope. This lets the press
        // still be tracked after navigating to registration tears down this screen's scope.
        analyticsScope.launch {
            viewModel.navigateToRegistration
                .executedEvents
                .collectLatest {
                    // The tracking call runs on the default dispatcher from dispatcherProvider,
                    // not in the collector's own context.
                    navigationIndependentScope.launch(dispatcherProvider.default) {
                        trackingManager.trackCreateAccountNudgePressed()
                    }
                }
        }
    }

    private fun trackNotificationPermissionPrompt() =
        viewModel.handleNotificationPermissionGranted.collectExecutedEvents {
            // The flag is set before tracking, so this prompt is tracked at most once while the
            // stored preference stays true, no matter how often the event fires.
            if (!preferenceManager.isNotificationSettingsSet) {
                val isNotificationEnabled = notificationManager.areNotificationsEnabled()
                preferenceManager.isNotificationSettingsSet = true
                trackingManager.trackPushNotificationPrompt(isNotificationEnabled)
            }
        }

    /**
     * This reports through the same tracking call as the prompt handler above, but it has no
     * stored-flag guard, so it runs on every result.
     */
    private fun trackNotificationPermissionResult() =
        viewModel.handleNotificationPermissionResult.collectExecutedEventsWithParams { event ->
            trackingManager.trackPushNotificationPrompt(event.param == true)
        }

    private fun trackAddToCart(addedToCart: AddedToCart) {
        val cart = cartDataSource.cart
        // The cart is read at the moment the event is handled, and nothing is tracked if the cart
        // is not loaded or the event carries no item.
        if (cart != null && addedToCart.cartItem != null) {
            trackingManager.trackAddedToCart(cart, addedToCart.cartItem)
        }
    }

    private fun trackMultiBarcodeDetect(detection: MultipleBarcodesDetection) {
        // An empty barcode list produces no tracking call.
        if (detection.barcodes.isNotEmpty()) {
            trackingManager.trackMultipleBarcodesDetection(detection.barcodes)
        }
    }

    // Only tracks when the checkout eligibility changes from the last stored value
    private fun trackBasketIsEligible(cartValidation: CartValidation) =
        with(cartValidation.valid) {
            // For example, if the stored value is true and validation is false, false is stored
            // and nothing is tracked. A later true is then stored and tracked if a cart exists. A
            // repeated true is ignored.
            if (preferenceManager.lastCanCheckoutValue != this) {
                preferenceManager.lastCanCheckoutValue = this
                val cart = cartDataSource.cart
                // The new value is stored even when the cart is null, so a later identical
                // validation will not track.
                if (this && cart != null) {
                    trackingManager.trackEligibleForCheckout(cart)
                }
            }
        }

    override fun onAttach() {
        // This assignment must come first, because every collector below reads viewModel when it
        // subscribes.
        viewModel = scanViewModel
        collectIndirectAnalyticsEvents()
        trackCameraAccessResult()
        trackNotificationPermissionPrompt()
        trackNotificationPermissionResult()
        trackCreateAccountNudgePressed()
        trackCreateAccountNudgeDismissed()
    }
}
