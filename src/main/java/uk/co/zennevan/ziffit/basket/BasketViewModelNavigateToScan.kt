package uk.co.zennevan.ziffit.basket

/**
 * Body of [BasketViewModel.navigateToScan]: executing that command emits the event on which BasketFragment
 * navigates to the scan tab (action_basket_to_scan); the body itself has nothing to change.
 */
internal suspend fun BasketViewModel.navigateToScan() = Unit
