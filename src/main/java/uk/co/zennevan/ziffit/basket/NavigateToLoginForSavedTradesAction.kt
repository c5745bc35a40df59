package uk.co.zennevan.ziffit.basket

/**
 * Intentionally does nothing.
 */
suspend fun BasketViewModel.navigateToLoginForSavedTradesAction() {}
