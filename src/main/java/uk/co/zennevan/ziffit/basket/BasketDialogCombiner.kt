package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketDialogState
import uk.co.zennevan.ziffit.basket.states.BasketDialogVisibilityState
import uk.co.zennevan.ziffit.basket.states.DuplicatedItem
import uk.co.zennevan.ziffit.basket.states.SecondChance

/**
 * Bundles the dialog inputs into one state without changing them. deletionAmount is passed through
 * as an already formatted string.
 */
suspend fun combineBasketDialog(
    visibilityState: BasketDialogVisibilityState,
    secondChance: SecondChance,
    duplicatedItems: List<DuplicatedItem>,
    deletionAmount: String
): BasketDialogState = BasketDialogState(
    visibilityState = visibilityState,
    secondChance = secondChance,
    duplicatedItems = duplicatedItems,
    deletionAmount = deletionAmount,
)
