/*
 * Turns basket screen events from a BasketViewModel into analytics calls on TrackingManager.
 * onAttach binds the view model and then starts one subscription per event source. Some
 * subscriptions use collectExecutedEvents on view model events; others launch a coroutine in
 * analyticsScope that collects a flow with collectLatest. The item deletion and saved trade
 * handlers first read a data source, and they log an IOException through ErrorLogger instead of
 * letting it end the collection.
 */
package uk.co.zennevan.ziffit.basket

import com.belnovio.common.analytics.AnalyticsModel
import com.belnovio.common.coroutines.DispatcherProvider
import com.belnovio.common.error.ErrorLogger
import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.extension.isSavedTrade

class BasketAnalyticsModel(
    dispatcherProvider: DispatcherProvider,
    private val basketViewModel: BasketViewModel,
    private val userAttributeDataSource: UserAttributeDataSource,
    private val orderDataSource: OrderDataSource,
    private val trackingManager: TrackingManager,
    private val errorLogger: ErrorLogger,
) : AnalyticsModel<BasketViewModel>(
    dispatcherProvider = dispatcherProvider,
) {

    override fun onAttach() {
        super.onAttach()
        // viewModel has to be assigned before subscribeToBasketEvents runs, because every track
        // method reads viewModel when it subscribes.
        viewModel = basketViewModel
        subscribeToBasketEvents()
    }

    private fun subscribeToBasketEvents() {
        trackEditBasket()
        trackSaveTrade()
        trackPromoCode()
        trackViewCart()
        trackCartSaved()
        trackUpdateSavedTradesUserProperties()
        trackBeginCheckout()
        trackItemDeleted()
        trackAreYouSureDeleted()
        trackAreYouSureCancelled()
        trackItemRetained()
        trackDuplicatesDetected()
    }

    private fun trackAreYouSureCancelled() {
        viewModel.cancelItemDelete.collectExecutedEvents {
            trackingManager.trackAreYouSureCancelled()
        }
    }

    private fun trackAreYouSureDeleted() {
        viewModel.confirmItemDelete.collectExecutedEvents {
            trackingManager.trackAreYouSureDeleted()
        }
    }

    private fun trackBeginCheckout() {
        analyticsScope.launch {
            viewModel.trackBeginCheckout.collectLatest {
                trackingManager.trackBeginCheckout(it)
            }
        }
    }

    private fun trackCartSaved() {
        analyticsScope.launch {
            viewModel.trackCartSaved.collectLatest {
                trackingManager.trackCartSaved(it)
            }
        }
    }

    private fun trackDuplicatesDetected() {
        analyticsScope.launch {
            viewModel.trackDuplicatesDetected.collectLatest {
                // The pair's first and second values are passed as two separate arguments.
                trackingManager.trackDuplicatesDetected(it.first, it.second)
            }
        }
    }

    private fun trackEditBasket() {
        viewModel.toggleEditMode.collectExecutedEvents {
            // The button and screen names are fixed strings, so this event carries no data from
            // the view model.
            trackingManager.trackButton("EditBasketButton", "Basket")
        }
    }

    private fun trackItemDeleted() {
        analyticsScope.launch {
            // collectLatest cancels a handler that is still running when a newer deletion arrives.
            // The cancelled deletion, for example one waiting on the attribute lookup, is then
            // never sent.
            viewModel.trackItemDeleted.collectLatest {
                // If the lookup throws an IOException, the error is logged and a placeholder id is
                // used, so the deletion is still tracked. Other exceptions are not caught here.
                val visitorScanId = try {
                    userAttributeDataSource.getUserAttributes().visitorScanId
                } catch (e: IOException) {
                    errorLogger.logError(e)
                    "No id found"
                }
                // A null EAN is replaced by a placeholder string. The deletion type is sent as its
                // value, not as the enum itself.
                trackingManager.trackItemDeleted(
                    it.itemEan ?: "No ean found",
                    it.cartId,
                    visitorScanId,
                    it.deleteType.value
                )
            }
        }
    }

    private fun trackItemRetained() {
        analyticsScope.launch {
            viewModel.trackItemRetained.collectLatest {
                trackingManager.trackItemRetained()
            }
        }
    }

    private fun trackPromoCode() {
        viewModel.navigateToPromo.collectExecutedEvents {
            trackingManager.trackPromoFeatureClicked()
        }
    }


    private fun trackSaveTrade() {
        viewModel.showSaveTradeDialog.collectExecutedEvents {
            trackingManager.trackButton("SaveBasketButton", "Basket")
        }
    }

    private fun trackUpdateSavedTradesUserProperties() {
        analyticsScope.launch {
            viewModel.trackUpdateSavedTradesUserProperties.collectLatest {
                // If getOrders throws an IOException, the error is logged and the user properties
                // stay unchanged for this event. Later events are still collected.
                try {
                    val orders = orderDataSource.getOrders()
                    // Only orders with isSavedTrade set are kept, ordered oldest first. For
                    // example, saved trades dated the 3rd and the 1st are sent as [1st, 3rd].
                    val savedTrades = orders.filter { it.isSavedTrade }.sortedBy { it.date }
                    trackingManager.updateSavedTradesUserProperties(savedTrades)
                } catch (e: IOException) {
                    errorLogger.logError(e)
                }
            }
        }
    }

    private fun trackViewCart() {
        analyticsScope.launch {
            viewModel.trackViewCart.collectLatest {
                trackingManager.trackViewCart(it)
            }
        }
    }

    /**
     * Payload that trackItemDeleted receives. itemEan may be null.
     */
    data class TrackItemDeleted(
        val itemEan: String?,
        val cartId: String,
        val deleteType: ItemDeletionType,
    )
}
