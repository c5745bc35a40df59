/*
 * Pairs a ProductItemData with an integer count as one value.
 */
package uk.co.zennevan.ziffit.basket.states

import com.selbevel.designsystem.components.molecules.product.ProductItemData

data class DuplicatedItem(
    val product: ProductItemData,
    val count: Int
)
