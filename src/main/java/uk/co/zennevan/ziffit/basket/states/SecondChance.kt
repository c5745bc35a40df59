/*
 * Bundles a ProductItemData, its ItemDeletionType and a SecondChanceOffer into one value, with
 * data-class equality and copy.
 */
package uk.co.zennevan.ziffit.basket.states

import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import uk.co.zennevan.ziffit.data.cart.model.domain.SecondChanceOffer

data class SecondChance(
    val product: ProductItemData,
    val deleteType: ItemDeletionType,
    val offer: SecondChanceOffer
)
