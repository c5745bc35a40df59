/*
 * Holds the optional selected product and a loading flag; by default nothing is selected and
 * nothing is loading.
 */
package uk.co.zennevan.ziffit.mostwanted.states

import com.belnovio.domain.model.product.MostWantedProductDetail

data class MostWantedScreenState(
    val selectedProduct: MostWantedProductDetail? = null,
    val isLoadingInProgress: Boolean = false,
)
