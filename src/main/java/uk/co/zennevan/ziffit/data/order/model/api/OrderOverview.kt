package uk.co.zennevan.ziffit.data.order.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date
import uk.co.zennevan.ziffit.data.model.Product
import uk.co.zennevan.ziffit.data.order.model.OrderStatusDetails

/**
 * Overview of a single order
 */
data class OrderOverview(
    @Expose
    @SerializedName("order_id")
    val id: String,

    @Expose
    @SerializedName("products")
    var products: List<Product>,

    @Expose
    @SerializedName("total_offer_price")
    var total: Float,

    @Expose
    @SerializedName("order_date")
    var date: Date,

    @Expose
    @SerializedName("current_status")
    var currentStatus: OrderStatusDetails,

    @Expose
    @SerializedName("currency_code")
    var currencyCode: String
)
