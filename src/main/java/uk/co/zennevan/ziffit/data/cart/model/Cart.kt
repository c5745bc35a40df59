/*
 * Parcelable Gson model of a cart read from snake_case JSON keys, and @Parcelize generates its
 * Parcelable code.
 */
package uk.co.zennevan.ziffit.data.cart.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import uk.co.zennevan.ziffit.data.model.Product
import uk.co.zennevan.ziffit.data.model.Promo

/**
 * total is read from total_offer_price, and promos may be null, unlike products.
 */
@Parcelize
data class Cart(
    @SerializedName("cart_id") @Expose val id: String,
    @SerializedName("products") @Expose var products: List<Product>,
    @SerializedName("promos") @Expose var promos: List<Promo>?,
    @SerializedName("total_offer_price") @Expose var total: Float,
    @SerializedName("currency_code") @Expose var currencyCode: String
) : Parcelable
