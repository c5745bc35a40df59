package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketDialogVisibilityState

/**
 * Maps the four dialog flags one to one. Nothing here stops several dialogs from being flagged
 * visible at once.
 */
suspend fun combineBasketDialogVisibility(
    showDeleTradeDialog: Boolean,
    showSignInDialog: Boolean,
    showDeleteSavedItemDialog: Boolean,
    showSignUpDialog: Boolean,
): BasketDialogVisibilityState = BasketDialogVisibilityState(
    showDeleTradeDialog = showDeleTradeDialog,
    showSignInDialog = showSignInDialog,
    showDeleteSavedItemDialog = showDeleteSavedItemDialog,
    showSignUpDialog = showSignUpDialog
)
