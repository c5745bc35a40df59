/*
 * Declares the order operations of the data layer: reading order summaries and courier label
 * status, and posting order labels and label counts.
 */
package uk.co.zennevan.ziffit.data.order

import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.order.model.api.CourierLabelStatusResponse

interface OrderDataSource {

    /**
     * Both filters default to true, so a bare call asks for saved and completed trades.
     */
    suspend fun getOrders(includeSavedTrades: Boolean = true, includeCompletedTrades: Boolean = true): List<OrderOverview>

    suspend fun getCourierLabelStatus(orderId: String): CourierLabelStatusResponse

    suspend fun postOrderLabel(orderId: String)

    suspend fun postCourierLabelCount(courierCollectionRequestId: String, newLabelCount: Int)
}
