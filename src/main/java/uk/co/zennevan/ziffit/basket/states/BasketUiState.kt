/*
 * Groups basket state slices into one immutable value, each slice starting from its own defaults.
 */
package uk.co.zennevan.ziffit.basket.states

data class BasketUiState(
    val screen: BasketScreenState = BasketScreenState(),
    val basket: BasketState = BasketState(),
    val dialog: BasketDialogState = BasketDialogState(),
    val sheet: BasketSheetState = BasketSheetState(),
    val experiments: BasketExperimentState = BasketExperimentState()
)
