package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.formatting.formatEmptyMessage
import uk.co.zennevan.ziffit.basket.formatting.formatPromoActionText
import uk.co.zennevan.ziffit.basket.formatting.formattedTotalOffer
import uk.co.zennevan.ziffit.basket.states.BasketState
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart

/**
 * Builds the basket view state from the cart. isBasketEmpty depends only on whether the cart has
 * items, so a cart with items still counts as non-empty even if its total offer is zero.
 */
suspend fun combineBasketState(
    tracker: TradeLimitTracker,
    cart: RecommerceCart,
    isBasketLoaded: Boolean,
    savedTradesCount: Int,
    canCheckout: Boolean,
): BasketState = BasketState(
    tracker = tracker,
    totalPrice = cart.formattedTotalOffer(),
    isBasketLoaded = isBasketLoaded,
    isBasketEmpty = cart.items.isEmpty(),
    emptyBasketMessage = formatEmptyMessage(savedTradesCount),
    promoActionText = cart.formatPromoActionText(),
    canCheckout = canCheckout
)
