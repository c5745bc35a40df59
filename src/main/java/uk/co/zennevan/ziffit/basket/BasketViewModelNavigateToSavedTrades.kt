package uk.co.zennevan.ziffit.basket

/**
 * Does nothing and returns Unit, so calling it emits no navigation event.
 */
internal suspend fun BasketViewModel.navigateToSavedTrades() = Unit
