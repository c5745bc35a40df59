/*
 * Holds the inputs for one basket preview: an emptiness flag and its products.
 */
package uk.co.zennevan.ziffit.basket

import com.selbevel.designsystem.components.molecules.product.ProductItemData

data class BasketPreviewConfig(
    val isBasketEmpty: Boolean,
    val products: List<ProductItemData>,
)
