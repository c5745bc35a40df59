/*
 * Backs a trade detail screen. `init` loads a trade into a LiveData, and `productList` combines
 * that trade with a flow of image URLs keyed by EAN, rebuilding the display items whenever either
 * changes. `addToCart`, `getCourierLabelStatus` and `updateCourierLabelCount` each return a new
 * LiveData that emits Loading, then Success or Error, and catch only IOException. The courier
 * request ID saved by `getCourierLabelStatus` is state that `updateCourierLabelCount` depends on,
 * so the status must be fetched first.
 */
package uk.co.zennevan.ziffit.account.tradedetail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.viewmodel.BaseViewModel
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import java.io.IOException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.mapping.toDomain
import uk.co.zennevan.ziffit.data.cart.model.mapping.toDto
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.trade.TradeDataSource
import uk.co.zennevan.ziffit.data.trade.mapping.toCartItem
import uk.co.zennevan.ziffit.data.trade.model.domain.Trade
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.extension.getString
import uk.co.zennevan.ziffit.data.order.model.api.CourierLabelStatus
import uk.co.zennevan.ziffit.extension.isSavedTrade
import uk.co.zennevan.ziffit.extension.toModel
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.image.ProductImageCatalog

class TradeDetailViewModel(
    application: Application,
    private val cartDataSource: CartDataSource,
    private val orderDataSource: OrderDataSource,
    private val tradeDataSource: TradeDataSource,
    private val trackingManager: TrackingManager,
    private val productImageCatalog: ProductImageCatalog,
    errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger) {

    private val _trade = MutableLiveData<Resource<Trade>>()
    val trade: LiveData<Resource<Trade>> = _trade

    private val _courierLabelCount = MutableLiveData<Resource<Int>>()
    val courierLabelCount: LiveData<Resource<Int>> = _courierLabelCount

    /**
     * `combine` emits only after both the trade and the image map have emitted. A Loading or Error
     * trade yields an empty list.
     */
    val productList: StateFlow<List<ProductItemData>> =
        trade.asFlow().combine(productImageCatalog.imageUrlsForEans) { res, imageUrlsByEan ->
            convertToProducts(res, imageUrlsByEan)
        }.asStateFlow(emptyList())

    /**
     * Empty until `getCourierLabelStatus` succeeds. While it is empty, `updateCourierLabelCount`
     * reports an error instead of posting.
     */
    private var courierRequestId: String = ""

    val fetchProductImageUrls: ParameterCommand<List<String>> = command<List<String>> { eans ->
        productImageCatalog.fetchProductImageUrls(eans)
    }

    /**
     * Builds the dependencies from the app-wide providers and singletons for callers that pass
     * only the Application.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getCartDataSource(application),
        DataProvider.getOrderDataSource(application),
        DataProvider.getTradeDataSource(application),
        TrackingManager.getInstance(),
        ProductImageCatalog.getInstance(application),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    /**
     * Puts the promotion entry first, then one entry per trade item. For example, a trade with a
     * promotion and two items gives three entries, with the promo at index 0. An item whose EAN is
     * absent from the map gets a null image URL.
     */
    private fun convertToProducts(
        res: Resource<Trade>,
        imageUrlByEan: Map<String, String?> = emptyMap()
    ): List<ProductItemData> {
        val products = mutableListOf<ProductItemData>()

        if (res !is Resource.Success) return emptyList()

        val trade = res.data ?: return emptyList()

        trade.promotion?.let {
            products.add(
                it.toModel(
                    getString(
                        AppResources.string.label_promo_basket_item,
                        it.promoCode
                    )
                )
            )
        }

        products.addAll(trade.items.map {
            it.toModel().copy(imageUrl = imageUrlByEan[it.ean])
        })

        return products.toList()
    }

    /**
     * Does nothing unless the trade is currently a Success. It grows a copy of the cart's items
     * one trade item at a time and tracks once per item with the cumulative cart. A 2-item cart
     * plus a 3-item trade sends three events, with carts of 3, 4 and 5 items.
     */
    private fun trackAddOrderToCart(cart: RecommerceCart) {
        (trade.value as? Resource.Success)
            ?.let {
                val items = cart.items.toMutableList()
                for (item in it.data?.items.orEmpty()) {
                    val cartItem = item.toCartItem()
                    val cartItemDto = cartItem.toDto()
                    items.add(cartItemDto)

                    trackingManager.trackAddedToCart(
                        cart.copy(items = items),
                        cartItemDto.toDomain()
                    )
                }
            }
    }

    /**
     * Failures here are logged and swallowed, so `addToCart` can still report Success.
     */
    private suspend fun updateSavedTradesUserProperties() {
        try {
            val orders = orderDataSource.getOrders()
            val savedTrades = orders
                .filter { it.isSavedTrade }
                .sortedBy { it.date }
            trackingManager.updateSavedTradesUserProperties(savedTrades)
        } catch (exception: IOException) {
            LogCenter.logError(exception)
        }
    }

    fun addToCart(orderId: String): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            // The cart is read before the merge, so tracking sees the pre-merge cart plus the
            // trade's items.
            val cart = cartDataSource.fetchCart()

            // An empty cart gets the order reverted rather than merged, and no add-to-cart events
            // are tracked.
            if (cart.items.isEmpty()) {
                cartDataSource.revertOrder(orderId)
                updateSavedTradesUserProperties()
            } else {
                // ensure we track after merging
                cartDataSource.mergeOrder(orderId)
                updateSavedTradesUserProperties()
                trackAddOrderToCart(cart)
            }
            emit(Resource.Success(Unit))
        } catch (exception: IOException) {
            LogCenter.logError(exception)
            emit(Resource.Error(exception, null))
        }
    }

    fun getCourierLabelStatus(orderId: String): LiveData<Resource<CourierLabelStatus>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))

        try {
            val trade =
                orderDataSource.getCourierLabelStatus(orderId = orderId)

            emit(Resource.Success(trade.courierLabelStatus))
            // These are stored only after Success has been emitted, and the shared label count is
            // updated to match the server.
            courierRequestId = trade.courierLabelStatus.courierCollectionRequestId
            _courierLabelCount.value = Resource.Success(trade.courierLabelStatus.courierLabelCount)
        } catch (exception: IOException) {
            LogCenter.logError(exception)
            emit(Resource.Error(exception, null))
        }
    }

    fun init(tradeId: String) {
        // Loading is set synchronously, before the coroutine starts. If `init` is called again,
        // both loads run, and whichever finishes last sets the value.
        _trade.value = Resource.Loading(null)

        viewModelScope.launch {
            try {
                val trade = tradeDataSource.getTrade(tradeId)
                _trade.value = Resource.Success(trade)
            } catch (exception: IOException) {
                LogCenter.logError(exception)
                _trade.value = Resource.Error(exception, null)
            }
        }
    }

    fun updateCourierLabelCount(newLabelCount: Int): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))

        // Depends on `getCourierLabelStatus` having run successfully earlier in this ViewModel's
        // life.
        if (courierRequestId.isNotEmpty()) {
            try {
                orderDataSource
                    .postCourierLabelCount(
                        courierCollectionRequestId = courierRequestId,
                        newLabelCount = newLabelCount
                    )

                emit(Resource.Success(Unit))
                // The shared count changes only after the post succeeds, so a failed update leaves
                // the previous value visible.
                _courierLabelCount.value = Resource.Success(newLabelCount)
            } catch (exception: IOException) {
                LogCenter.logError(exception)
                emit(Resource.Error(exception, null))
            }
        } else {
            emit(
                Resource.Error<Unit>(
                    IllegalArgumentException("Courier request ID not found"), null
                )
            )
        }
    }
}
