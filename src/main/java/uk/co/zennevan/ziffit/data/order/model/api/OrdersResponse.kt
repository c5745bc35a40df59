package uk.co.zennevan.ziffit.data.order.model.api

import M6.Expose
import M6.SerializedName
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

/**
 * Response holding a list of orders
 */
data class OrdersResponse(
        @Expose
        @SerializedName("orders")
        val orders: List<OrderOverview>
) : BaseApiModel()
