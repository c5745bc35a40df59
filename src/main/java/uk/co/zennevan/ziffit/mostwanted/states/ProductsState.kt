/*
 * Wraps the most-wanted product list, which stays empty until one is supplied.
 */
package uk.co.zennevan.ziffit.mostwanted.states

import com.belnovio.domain.model.product.MostWantedProductDetail

data class ProductsState(
    val mostWantedProducts: List<MostWantedProductDetail> = emptyList(),
)
