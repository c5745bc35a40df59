package uk.co.zennevan.ziffit.basket

/**
 * Body of [BasketViewModel.navigateToSavedTrades]: executing that command emits the event on which BasketFragment
 * navigates to the saved trades in the account tab (action_basket_to_account); the body itself has nothing to change.
 */
internal suspend fun BasketViewModel.navigateToSavedTrades() = Unit
