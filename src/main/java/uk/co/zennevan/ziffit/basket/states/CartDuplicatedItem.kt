/*
 * Pairs a product's display data with a count of its duplicates.
 */
package uk.co.zennevan.ziffit.basket.states

import com.selbevel.designsystem.components.molecules.product.ProductItemData

data class CartDuplicatedItem(
    val product: ProductItemData,
    val count: Int
)
