/*
 * Builds the basket screen's whole UI state from five parts that are held separately, so each part
 * can be produced on its own and merged at one point.
 */
package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketDialogState
import uk.co.zennevan.ziffit.basket.states.BasketExperimentState
import uk.co.zennevan.ziffit.basket.states.BasketScreenState
import uk.co.zennevan.ziffit.basket.states.BasketSheetState
import uk.co.zennevan.ziffit.basket.states.BasketState
import uk.co.zennevan.ziffit.basket.states.BasketUiState

/**
 * Does no filtering or defaulting: each argument lands unchanged in its matching BasketUiState
 * field.
 */
internal suspend fun combineBasketUiState(
    screenState: BasketScreenState,
    basketState: BasketState,
    dialogState: BasketDialogState,
    sheetState: BasketSheetState,
    experimentState: BasketExperimentState,
) = BasketUiState(
    screen = screenState,
    basket = basketState,
    dialog = dialogState,
    sheet = sheetState,
    experiments = experimentState,
)
