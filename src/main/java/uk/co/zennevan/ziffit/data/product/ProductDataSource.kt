package uk.co.zennevan.ziffit.data.product

import uk.co.zennevan.ziffit.data.product.model.domain.ProductDetail

/**
 * Contract for loading product details by EAN, kept apart from how they are fetched.
 */
interface ProductDataSource {

    suspend fun fetchProductDetails(
        eans: List<String>
    ): List<ProductDetail>

}
