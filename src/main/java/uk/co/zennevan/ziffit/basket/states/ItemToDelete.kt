/*
 * Pairs a ProductItemData with an ItemDeletionType, so both travel together as one value.
 */
package uk.co.zennevan.ziffit.basket.states

import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import com.selbevel.designsystem.components.molecules.product.ProductItemData

data class ItemToDelete(
    val product: ProductItemData,
    val deleteType: ItemDeletionType
)
