/*
 * Holds one order's summary as Gson maps it. Each field reads the snake_case JSON key named beside
 * it, and Expose lets the field count when Gson skips fields that lack that annotation.
 */
package uk.co.zennevan.ziffit.data.order.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belnovio.domain.model.cart.CartItem
import java.util.Date

data class OrderOverview(
    @SerializedName("order_id")
    @Expose
    val id: String,

    @SerializedName("products")
    @Expose
    var products: List<CartItem>,

    @SerializedName("total_offer_price")
    @Expose
    var total: Float,

    @SerializedName("order_date")
    @Expose
    var date: Date,

    @SerializedName("current_status")
    @Expose
    var currentStatus: OrderStatusDetails,

    @SerializedName("currency_code")
    @Expose
    var currencyCode: String
)
