/*
 * Implements ProductDataSource on top of ProductRemoteService. Each method calls the endpoint,
 * wraps the Response with ApiResponse.create, takes the body through verifyBody, and maps the
 * result to domain models.
 */
package uk.co.zennevan.ziffit.data.product

import com.belnovio.domain.model.product.MostWantedBooks
import uk.co.zennevan.ziffit.data.product.model.domain.ProductDetail
import uk.co.zennevan.ziffit.data.product.model.mapping.toDomain
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class ProductRepository(val productRemoteService: ProductRemoteService) :
    ProductDataSource {

    override suspend fun fetchProductDetails(eans: List<String>): List<ProductDetail> {
        val body = productRemoteService.fetchProductDetails(eans)
        // Only the products list is kept, and the wrapping DTO is dropped during mapping.
        return ApiResponse.create(body).verifyBody().products.toDomain()
    }

    override suspend fun fetchMostWantedProducts(page: Int, limit: Int): MostWantedBooks =
        ApiResponse.create(productRemoteService.fetchMostWantedProducts(page, limit)).verifyBody().toDomain()

}
