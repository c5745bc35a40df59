/*
 * Describes one traded item by EAN, value and item type, with author and title that may be null.
 */
package uk.co.zennevan.ziffit.data.trade.model.domain

import com.belnovio.domain.model.cart.CartItemType

data class TradeItem(
    val id: String,

    val author: String?,
    val title: String?,

    val ean: String,
    val value: Float,
    val itemType: CartItemType,
    val itemTypeDisplayName: String
)
