/*
 * Updates a RecommerceCart without mutating it: adding or removing an item returns a copy in which
 * the item list and the total offer change together. A companion property builds a new empty cart
 * with the id "N/A" in the region's currency.
 */
package uk.co.zennevan.ziffit.data.extension

import com.belnovio.domain.model.cart.CartItem
import uk.co.zennevan.ziffit.data.cart.model.Currency
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.mapping.toDto
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

fun RecommerceCart.addItemToCart(cartItem: CartItem): RecommerceCart {
    val currentItemList = items.toMutableList()
    currentItemList.add(cartItem.toDto())
    // The total is adjusted by the item's offer, not recomputed from the list.
    return this.copy(items = currentItemList, totalOffer = totalOffer.plus(cartItem.offer))
}

fun RecommerceCart.removeItem(cartItemId: String): RecommerceCart {
    val currentItemList = this.items.toMutableList()
    val indexOfItem = currentItemList.indexOfFirst { item ->
        item.cartItemId == cartItemId
    }
    // Only the first item with a matching id is removed; if none matches, the list is unchanged
    // and 0 is subtracted, so a total of 12.5 stays 12.5.
    val offerToRemove = if (indexOfItem != -1) {
        currentItemList.removeAt(indexOfItem).offer
    } else {
        0f
    }
    return this.copy(items = currentItemList, totalOffer = totalOffer.minus(offerToRemove))
}

val RecommerceCart.Companion.emptyCart: RecommerceCart get() {
    return RecommerceCart(
            "N/A",
            Currency(
                    id = ZiffitRegion.currencyCode,
                    displayValue = ZiffitRegion.currencyDisplayValue
            ),
            listOf(),
            null,
            0f,
            emptyList()
    )
}
