/*
 * Accepts the second-chance offer by product id, then signals retention, clears the offer and
 * refetches the cart.
 */
package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.states.SecondChance

suspend fun BasketViewModel.acceptSecondChanceOfferAction(
    secondChance: SecondChance
) {
    cartDataSource.acceptSecondChanceOffer(
        secondChance.product.id
    )
    _trackItemRetained.emit(Unit)
    resetSecondChance()
    fetchCart()
}
