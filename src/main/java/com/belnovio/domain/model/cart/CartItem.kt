/*
 * Immutable cart line holding item type, display status with names, EAN, optional author and
 * title, and offer.
 */
package com.belnovio.domain.model.cart

data class CartItem(
    val cartItemId: String?,
    val itemType: CartItemType,
    val itemTypeDisplayName: String,
    val itemDisplayStatus: ItemDisplayStatus?,
    val itemDisplayStatusName: String?,
    val ean: String,
    val author: String?,
    val title: String?,
    val offer: Float,
)
