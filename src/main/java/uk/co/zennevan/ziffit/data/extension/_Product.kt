/*
 * Converts a Product into a domain CartItem, mapping its category string to a CartItemType and
 * keeping the raw string as the display name.
 */
package uk.co.zennevan.ziffit.data.extension

import com.belnovio.domain.model.cart.CartItem
import com.belnovio.domain.model.cart.CartItemType
import uk.co.zennevan.ziffit.data.model.Product

/**
 * Matching is exact and case-sensitive, so any other string, such as "books", throws
 * IllegalStateException.
 */
fun convertItemType(oldType: String): CartItemType {
    return when (oldType) {
        "Books" -> CartItemType.BOOK
        "Music" -> CartItemType.AUDIO
        "Film & TV" -> CartItemType.FILM
        "Video Games" -> CartItemType.GAME
        else -> throw IllegalStateException("Unexpected product type")
    }
}

fun Product.convertToCartItem(): CartItem {
    return CartItem(
            null,
            itemType = convertItemType(this.type),
            itemTypeDisplayName = this.type,
            null,
            null,
            ean = this.id,
            author = this.author,
            title = this.title,
            offer = this.offerPrice
    )
}
