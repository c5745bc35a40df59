/*
 * Turns duplicated traded and cart items into display entries, plus one flat list of cart item ids
 * to remove. map runs generateDisplayItems separately on the traded and cart lists, then joins
 * every item's removal ids, traded items first. Each entry carries the title, author and an image
 * URL looked up from the catalog by EAN.
 */
package uk.co.zennevan.ziffit.basket.sheets.duplicate.mapping

import android.app.Application
import com.belnovio.domain.model.cart.DuplicatedDisplayItem
import com.belnovio.domain.model.cart.DuplicatedDisplayItems
import com.belnovio.domain.model.cart.DuplicatedItem
import com.belnovio.domain.model.cart.DuplicatedItems
import uk.co.zennevan.ziffit.util.image.ProductImageCatalog

class DuplicatedDisplayItemsMapper(private val productImageCatalog: ProductImageCatalog) {

    /**
     * Repeats each item once per removal id, so an item with three ids yields three identical
     * entries and an item with none yields nothing. The image URL is fetched once per item, not
     * once per copy.
     */
    private suspend fun generateDisplayItems(items: List<DuplicatedItem>): List<DuplicatedDisplayItem> {
        return buildList {
            items.forEach { item ->
                val imageUrl = productImageCatalog.fetchProductImageUrl(item.ean)
                val quantity = item.cartItemIdsToRemove.size
                addAll(List<DuplicatedDisplayItem>(quantity){
                     DuplicatedDisplayItem(
                        title = item.title,
                        author = item.author,
                        imageUrl = imageUrl
                    )
                })
            }
        }
    }

    suspend fun map(items: DuplicatedItems): DuplicatedDisplayItems {
        val traded = items.tradedItems
        val cart = items.cartItems

        val tradedDisplayItems = generateDisplayItems(traded)
        val cartDisplayItems = generateDisplayItems(cart)

        val ids = buildList {
            (traded + cart).forEach { duplicatedItem ->
                addAll(duplicatedItem.cartItemIdsToRemove)
            }
        }

        return DuplicatedDisplayItems(tradedDisplayItems, cartDisplayItems, ids)
    }


    companion object {
        private var INSTANCE: DuplicatedDisplayItemsMapper? = null
        /**
         * Returns the first mapper built, and later calls reuse it whatever application they pass.
         */
        fun getInstance(application: Application): DuplicatedDisplayItemsMapper{
            return INSTANCE ?: DuplicatedDisplayItemsMapper(
                ProductImageCatalog.getInstance(application)
            ).also { INSTANCE = it }
        }
    }
}
