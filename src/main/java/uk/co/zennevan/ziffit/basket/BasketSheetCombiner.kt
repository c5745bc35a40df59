package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketSheetState

/**
 * Keeps the selection flag and the enablement flag as separate values. They are not checked
 * against each other.
 */
suspend fun combineBasketSheet(
    isSelected: Boolean,
    shouldEnablePaymentSelection: Boolean
): BasketSheetState = BasketSheetState(
    isSelected = isSelected,
    shouldEnablePaymentSelection = shouldEnablePaymentSelection
)
