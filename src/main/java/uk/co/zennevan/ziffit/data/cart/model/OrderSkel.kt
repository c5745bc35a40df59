/*
 * Gson model that maps the JSON order_id key onto id, with BaseApiModel as its base.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import uk.co.zennevan.ziffit.data.util.api.model.BaseApiModel

data class OrderSkel(
    @Expose
    @SerializedName("order_id")
    val id: String
) : BaseApiModel()
