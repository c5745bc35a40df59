/*
 * Converts cart items between CartItemDto and the domain CartItem in both directions. Going in,
 * type and status ids are matched to enum names ignoring case, and going out, each enum is paired
 * again with its stored display text.
 */
package uk.co.zennevan.ziffit.data.cart.model.mapping

import com.belnovio.domain.model.cart.CartItem
import com.belnovio.domain.model.cart.CartItemType
import com.belnovio.domain.model.cart.ItemDisplayStatus

import uk.co.zennevan.ziffit.data.cart.model.data.CartItemDto
import uk.co.zennevan.ziffit.data.common.mapping.toDto

fun CartItemDto.toDomain(): CartItem {
    return CartItem(
        cartItemId = cartItemId,
        itemType = CartItemType.values().find {
            it.name.equals(
                itemType.id,
                ignoreCase = true
            )
        } ?: CartItemType.BOOK,
        itemTypeDisplayName = itemType.displayValue,
        itemDisplayStatus = itemDisplayStatus?.let { status ->
            ItemDisplayStatus.values().find {
                // A null status stays null, while an id matching no name becomes UNKNOWN. The
                // display name is copied on its own, so it is kept in both cases.
                it.name.equals(
                    status.id,
                    ignoreCase = true
                )
            } ?: ItemDisplayStatus.UNKNOWN
        },
        itemDisplayStatusName = itemDisplayStatus?.displayValue,
        ean = ean,
        author = author,
        title = title,
        offer = offer
    )
}

/**
 * Enums go through the common toDto helper with their saved display names, and a null status is
 * kept null.
 */
fun CartItem.toDto(): CartItemDto {
    return CartItemDto(
        cartItemId = cartItemId,
        itemType = itemType.toDto(displayValue = itemTypeDisplayName),
        itemDisplayStatus = itemDisplayStatus?.toDto(itemDisplayStatusName),
        ean = ean,
        author = author,
        title = title,
        offer = offer
    )
}
