/*
 * Implements the order data source on top of the Retrofit web service. Each method makes one call,
 * wraps the raw response with ApiResponse.create, then checks it. Reads return the checked body
 * and posts return nothing. Order lists are mapped to OrderOverview values before they are
 * returned.
 */
package uk.co.zennevan.ziffit.data.order

import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.order.model.api.CourierLabelStatusResponse
import uk.co.zennevan.ziffit.data.order.model.api.OrdersResponse
import uk.co.zennevan.ziffit.data.util.convertToOrderOverview
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class OrderRepository(
    val webService: OrderWebService
) : OrderDataSource {

    companion object {

        /**
         * Holds the single instance; once it is set, getInstance returns it even when called with
         * a different webService.
         */
        private var instance: OrderRepository? = null

        // Creates the shared repository on first use and reuses it afterwards
        fun getInstance(webService: OrderWebService): OrderRepository =
            instance ?: OrderRepository(webService).also { instance = it }
    }

    override suspend fun getCourierLabelStatus(orderId: String): CourierLabelStatusResponse {
        val response = webService.getCourierLabelStatus(orderId)

        return ApiResponse.create(response).verifyBody()
    }

    override suspend fun getOrders(includeSavedTrades: Boolean, includeCompletedTrades: Boolean): List<OrderOverview> {
        val response = webService.getOrders(includeSavedTrades, includeCompletedTrades)
        val ordersResponse = ApiResponse.create(response).verifyBody()
        // Only the orders list of the response is passed on to be converted into overviews.
        return convertToOrderOverview(ordersResponse.orders)
    }

    override suspend fun postCourierLabelCount(courierCollectionRequestId: String, newLabelCount: Int) {
        val response = webService.postCourierLabelCount(courierCollectionRequestId, newLabelCount)

        return ApiResponse.create(response).verify()
    }

    override suspend fun postOrderLabel(orderId: String) {
        val response = webService.postOrderLabel(orderId)

        return ApiResponse.create(response).verify()
    }
}
