/*
 * Finds products that appear more than once in a cart by EAN and returns each with its count,
 * filling in a missing image URL from ProductImageCatalog. One shared instance is created lazily
 * and handed out by getInstance.
 */
package uk.co.zennevan.ziffit.basket.duplicate

import android.app.Application
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import uk.co.zennevan.ziffit.basket.states.CartDuplicatedItem
import uk.co.zennevan.ziffit.util.image.ProductImageCatalog

class CartDuplicateManager(private val productImageCatalog: ProductImageCatalog) {

    private suspend fun convertToDuplicatedItem(
        item: ProductItemData,
        count: Int,
    ): CartDuplicatedItem {
        val itemUpdated = if (item.imageUrl.isNullOrBlank()) {
            item.copy(imageUrl = productImageCatalog.fetchProductImageUrl(item.ean))
        } else {
            item
        }
        return CartDuplicatedItem(itemUpdated, count)
    }

    suspend fun convertToDuplicatedItems(cartItems: List<ProductItemData>): List<CartDuplicatedItem> {
        // Items with a null EAN are dropped. For example, EANs [A, A, B] group to A→[A, A] and
        // B→[B], and only A is kept.
        val duplicates = cartItems
            .mapNotNull { it.ean }
            .groupBy { it }
            .filter { it.value.size > 1 }
        // The first cart item with that EAN stands for the whole group, so only its data and image
        // are shown.
        return duplicates.map { (ean, eans) ->
            convertToDuplicatedItem(cartItems.first { it.ean == ean }, eans.size)
        }
    }

    companion object {
        private var instance: CartDuplicateManager? = null

        /**
         * The instance is built on the first call and cached, so later calls ignore their
         * application argument.
         */
        fun getInstance(application: Application): CartDuplicateManager {
            return instance ?: CartDuplicateManager(
                productImageCatalog = ProductImageCatalog.getInstance(
                    application
                )
            )
                .also { instance = it }
        }
    }
}
