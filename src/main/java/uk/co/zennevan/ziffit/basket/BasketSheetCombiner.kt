package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketSheetState

/**
 * Keeps the two sheet flags as separate values. They are not checked against each other.
 */
suspend fun combineBasketSheet(
    shouldShowHelpfulTips: Boolean,
    shouldShowTermsAndConditions: Boolean
): BasketSheetState = BasketSheetState(
    shouldShowHelpfulTips = shouldShowHelpfulTips,
    shouldShowTermsAndConditions = shouldShowTermsAndConditions
)
