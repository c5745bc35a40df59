/*
 * Describes one cart line, where cartItemId, author and title may be null.
 */
package uk.co.zennevan.ziffit.data.cart.model

import com.google.gson.annotations.Expose as ApiField
import com.google.gson.annotations.SerializedName as ApiName

/**
 * Gson fills fields without calling this constructor, so JSON lacking ean or itemType can still
 * leave them null.
 */
data class CartItem(
    @ApiField
    @ApiName("cartItemId")
    val cartItemId: String?,
    @ApiField
    @ApiName("itemType")
    val itemType: ItemType,
    @ApiField
    @ApiName("ean")
    val ean: String,
    @ApiField
    @ApiName("author")
    val author: String?,
    @ApiField
    @ApiName("title")
    val title: String?,
    @ApiField
    @ApiName("offer")
    val offer: Float,
)
