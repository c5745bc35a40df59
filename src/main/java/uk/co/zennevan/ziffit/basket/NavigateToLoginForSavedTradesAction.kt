package uk.co.zennevan.ziffit.basket

/**
 * Body of [BasketViewModel.navigateToLoginForSavedTrades]: executing that command emits the event on which BasketFragment
 * navigates to the login screen for saving the trade (LoginActivity); the body itself has nothing to change.
 */
suspend fun BasketViewModel.navigateToLoginForSavedTradesAction() {}
