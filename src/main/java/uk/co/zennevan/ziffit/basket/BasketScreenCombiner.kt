/*
 * Bundles three screen flags into one state unchanged.
 */
package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketScreenState

/**
 * Arguments are positional, so their order must match BasketScreenState's constructor.
 */
suspend fun combineBasketScreen(
    isEditMode: Boolean,
    shouldShowSavedTradesButton: Boolean,
    shouldShowNotificationBanner: Boolean
): BasketScreenState = BasketScreenState(
    isEditMode,
    shouldShowSavedTradesButton,
    shouldShowNotificationBanner
)
