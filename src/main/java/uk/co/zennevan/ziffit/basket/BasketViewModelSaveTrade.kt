/*
 * Saves the cart for a signed-in user or sends a guest to login, then confirms and tracks.
 */
package uk.co.zennevan.ziffit.basket

import com.belnovio.common.util.invoke

import kotlinx.coroutines.flow.first

internal suspend fun BasketViewModel.saveTrade() {
    // Closes the prompt even for guests.
    shouldShowSaveTradeDialog.emit(false)
    val user = userDataSource.getUser()
    if (user == null) {
        navigateToLoginForSavedTrades()
        return
    }
    // Read before saving.
    val cart = cart.first()
    cartDataSource.saveCart()
    shouldShowTradeSavedDialog.emit(true)
    cashPrizeExperiment.resetCounter()
    _trackUpdateSavedTradesUserProperties.emit(Unit)
    _trackCartSaved.emit(cart)
}
