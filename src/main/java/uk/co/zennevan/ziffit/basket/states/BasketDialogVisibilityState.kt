/*
 * Holds one flag per basket dialog; all default to false, so nothing shows until a flag is set.
 */
package uk.co.zennevan.ziffit.basket.states

data class BasketDialogVisibilityState(
    val shouldShowSaveTradeDialog: Boolean = false,
    val shouldShowTradeSavedDialog: Boolean = false,
    val shouldShowItemDeleteDialog: Boolean = false,
    val shouldShowDuplicateItemsDialog: Boolean = false,
)
