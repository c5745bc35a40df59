/*
 * Gson wrapper that reads its cart from either the cart key or the shoppingcart key.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class CartResponse(
    @SerializedName(value = "cart", alternate = ["shoppingcart"]) @Expose var cart: Cart
) : BaseApiModel()
