/*
 * Gson response body for a scan, holding the added item under the key cartItem.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.cart.model.data.CartItemDto

data class AddCartItem(
    @Expose @SerializedName("cartItem") val cartItem: CartItemDto
)
