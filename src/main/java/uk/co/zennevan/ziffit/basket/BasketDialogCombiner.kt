package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketDialogState
import uk.co.zennevan.ziffit.basket.states.BasketDialogVisibilityState
import uk.co.zennevan.ziffit.basket.states.DuplicatedItem
import uk.co.zennevan.ziffit.basket.states.SecondChance

/**
 * Bundles the dialog inputs into one state without changing them. errorDialogMessage is passed
 * through as an already formatted string.
 */
suspend fun combineBasketDialog(
    visibility: BasketDialogVisibilityState,
    secondChance: SecondChance?,
    duplicates: List<DuplicatedItem>,
    errorDialogMessage: String?
): BasketDialogState = BasketDialogState(
    visibility = visibility,
    secondChance = secondChance,
    duplicates = duplicates,
    errorDialogMessage = errorDialogMessage,
)
