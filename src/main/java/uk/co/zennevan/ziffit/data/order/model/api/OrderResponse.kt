/*
 * Gson model wrapping an order's details; as a BaseApiModel, its response code is checked by
 * ApiResponse.create.
 */
package uk.co.zennevan.ziffit.data.order.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.order.model.OrderDetails
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class OrderResponse(
    @SerializedName("order")
    @Expose
    val order: OrderDetails
) : BaseApiModel()
