/*
 * Combines screen and product-list state; the no-argument constructor gives empty defaults for
 * both.
 */
package uk.co.zennevan.ziffit.mostwanted.states

data class MostWantedUiState(
    val screen: MostWantedScreenState = MostWantedScreenState(),
    val products: ProductsState = ProductsState(),
)
