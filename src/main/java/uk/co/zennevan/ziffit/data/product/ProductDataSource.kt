/*
 * Declares the suspend contract for loading product details by a list of EANs and a paged list of
 * most-wanted books.
 */
package uk.co.zennevan.ziffit.data.product

import com.belnovio.domain.model.product.MostWantedBooks
import uk.co.zennevan.ziffit.data.product.model.domain.ProductDetail

interface ProductDataSource {

    suspend fun fetchProductDetails(
        eans: List<String>
    ): List<ProductDetail>

    suspend fun fetchMostWantedProducts(page: Int, limit: Int): MostWantedBooks

}
