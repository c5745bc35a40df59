/*
 * Maps one cart line from JSON through Gson, with each property read from the key named in its
 * SerializedName annotation.
 */
package uk.co.zennevan.ziffit.data.cart.model.data

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2
import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

/**
 * Only itemType, ean and offer are non-null types; cartItemId, author, title and display status
 * may be absent.
 */
data class CartItemDto(
    @field:a_2
    @field:c_2("cartItemId")
    val cartItemId: String?,
    @field:a_2
    @field:c_2("itemType")
    val itemType: TypeDto,
    @field:a_2
    @field:c_2("itemDisplayStatus")
    val itemDisplayStatus: TypeDto?,
    @field:a_2
    @field:c_2("ean")
    val ean: String,
    @field:a_2
    @field:c_2("author")
    val author: String?,
    @field:a_2
    @field:c_2("title")
    val title: String?,
    @field:a_2
    @field:c_2("offer")
    val offer: Float
)
