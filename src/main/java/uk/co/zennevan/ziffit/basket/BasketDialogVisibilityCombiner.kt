/*
 * Packs four dialog flags into one visibility state, copying each unchanged.
 */
package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.BasketDialogVisibilityState

/**
 * The flags are not checked against each other, so more than one dialog can be marked visible at
 * once.
 */
suspend fun combineBasketDialogVisibility(
    shouldShowSaveTradeDialog: Boolean,
    shouldShowTradeSavedDialog: Boolean,
    shouldShowItemDeleteDialog: Boolean,
    shouldShowDuplicateItemsDialog: Boolean,
): BasketDialogVisibilityState = BasketDialogVisibilityState(
    shouldShowSaveTradeDialog = shouldShowSaveTradeDialog,
    shouldShowTradeSavedDialog = shouldShowTradeSavedDialog,
    shouldShowItemDeleteDialog = shouldShowItemDeleteDialog,
    shouldShowDuplicateItemsDialog = shouldShowDuplicateItemsDialog
)
