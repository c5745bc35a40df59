/*
 * One Most Wanted screen preview case: the selected product or none, a loading flag and a
 * compact-width flag.
 */
package uk.co.zennevan.ziffit.mostwanted

import com.belnovio.domain.model.product.MostWantedProductDetail

internal data class MostWantedScreenPreviewConfig(
    val selectedProduct: MostWantedProductDetail?,
    val isLoadingInProgress: Boolean = false,
    val isCompactScreen: Boolean = true,
)
