/*
 * Converts trade items from DTOs to domain objects, and from domain objects to cart items. The
 * list versions map each item in order.
 */
package uk.co.zennevan.ziffit.data.trade.mapping

import com.belnovio.domain.model.cart.CartItem
import com.belnovio.domain.model.cart.CartItemType

import uk.co.zennevan.ziffit.data.trade.model.data.TradeItemDto
import uk.co.zennevan.ziffit.data.trade.model.domain.TradeItem

/**
 * Fields that only apply to carts, the cart item id and the display status, are left null, and the
 * trade value becomes the offer.
 */
fun TradeItem.toCartItem(): CartItem {
    return CartItem(
        cartItemId = null,
        itemType = itemType,
        itemTypeDisplayName = itemTypeDisplayName,
        itemDisplayStatus = null,
        itemDisplayStatusName = null,
        ean = ean,
        author = author,
        title = title,
        offer = value
    )
}

fun List<TradeItem>.toCartItems(): List<CartItem> {
    return map { tradeItem -> tradeItem.toCartItem() }
}

fun TradeItemDto.toDomain(): TradeItem {
    // The item type id picks a CartItemType by name, ignoring case, and falls back to BOOK when
    // nothing matches. The type's display value is copied as is.
    return TradeItem(
        id = this.tradeItemId,
        author = this.author,
        title = this.title,
        ean = this.ean,
        value = this.value,
        itemType = CartItemType.values()
            .find { itemType ->
                itemType.name.equals(
                    this.itemType.id,
                    ignoreCase = true,
                )
            }
            ?: CartItemType.BOOK,
        itemTypeDisplayName = this.itemType.displayValue,
    )
}

fun List<TradeItemDto>.toDomains(): List<TradeItem> {
    return map { item -> item.toDomain() }
}
