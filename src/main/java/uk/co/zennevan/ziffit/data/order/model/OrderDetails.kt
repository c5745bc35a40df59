/*
 * Gson maps an order's JSON onto this model: its products, total offer price, date, current
 * status, currency code, optional promos and collection details, and its list of past statuses.
 */
package uk.co.zennevan.ziffit.data.order.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

import uk.co.zennevan.ziffit.data.model.Product
import uk.co.zennevan.ziffit.data.model.Promo

/**
 * Only promos, collectionOption, inPostQrCode and inPostPin are nullable, so Kotlin code reading
 * the other properties does not null-check them.
 */
data class OrderDetails(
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
    var currencyCode: String,
    @Expose
    @SerializedName("promos")
    var promos: List<Promo>?,
    @Expose
    @SerializedName("collection_option")
    var collectionOption: String?,
    @Expose
    @SerializedName("in_post_qr_code")
    var inPostQrCode: String?,
    @Expose
    @SerializedName("in_post_pin")
    var inPostPin: String?,
    @Expose
    @SerializedName("status_history")
    var statusHistory: List<OrderStatus>
) {
}
