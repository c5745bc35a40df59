/*
 * Maps the cart's item display status onto the design system's product status badge.
 */
package uk.co.zennevan.ziffit.extension

import com.belnovio.domain.model.cart.ItemDisplayStatus
import com.selbevel.designsystem.components.molecules.product.ProductStatus

/**
 * The product status shown for this display status; UNKNOWN shows none.
 */
fun ItemDisplayStatus.getProductStatus(): ProductStatus? = when (this) {
    // The when is exhaustive, so a new ItemDisplayStatus value will not compile until it is mapped
    // here.
    ItemDisplayStatus.IN_DEMAND -> ProductStatus.IN_DEMAND
    ItemDisplayStatus.WANTED -> ProductStatus.WANTED
    ItemDisplayStatus.RECYCLE -> ProductStatus.RECYCLE
    ItemDisplayStatus.UNKNOWN -> null
}
