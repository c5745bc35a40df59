/*
 * Retrofit interface for the product endpoints, where each call returns the raw Response so the
 * caller can check the status and body before mapping.
 */
package uk.co.zennevan.ziffit.data.product

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.product.model.data.MostWantedBooksDto
import uk.co.zennevan.ziffit.data.product.model.data.ProductDetailListDto

interface ProductRemoteService {

    /**
     * Retrofit sends the list as a repeated eans query parameter.
     */
    @GET("v1/products")
    suspend fun fetchProductDetails(@Query("eans") eans: List<String>): Response<ProductDetailListDto>

    @GET("v1/products/most-wanted")
    suspend fun fetchMostWantedProducts(@Query("page") page: Int, @Query("limit") limit: Int): Response<MostWantedBooksDto>

}
