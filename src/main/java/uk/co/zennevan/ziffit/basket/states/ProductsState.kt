/*
 * Holds the basket's product list and its duplicate data for display. Every field defaults to
 * empty, so a new state shows no products or duplicates.
 */
package uk.co.zennevan.ziffit.basket.states

import com.belnovio.domain.model.cart.DuplicatedDisplayItems
import com.selbevel.designsystem.components.molecules.product.ProductItemData

data class ProductsState(
    val productList: List<ProductItemData> = emptyList(),
    val cartDuplicatedItems: List<CartDuplicatedItem> = emptyList(),
    val duplicatedDisplayItems: DuplicatedDisplayItems = DuplicatedDisplayItems(
        tradedDisplayItems = emptyList(),
        cartDisplayItems = emptyList(),
        itemIdsToRemove = emptyList()
    )
)
