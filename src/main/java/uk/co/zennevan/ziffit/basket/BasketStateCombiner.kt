package uk.co.zennevan.ziffit.basket

import uk.co.zennevan.ziffit.basket.formatting.formatEmptyMessage
import uk.co.zennevan.ziffit.basket.formatting.formatPromoActionText
import uk.co.zennevan.ziffit.basket.formatting.formattedTotalOffer
import uk.co.zennevan.ziffit.basket.states.BasketState
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart

/**
 * Builds the basket view state from the cart. isCartEmpty depends only on whether the cart has
 * items, so a cart with items still counts as non-empty even if its total offer is zero.
 */
suspend fun combineBasketState(
    tradeLimitTracker: TradeLimitTracker,
    cart: RecommerceCart,
    isPaymentSelected: Boolean,
    emptyBasketExclamationRes: Int,
    showPayableActions: Boolean,
): BasketState = BasketState(
    tradeLimitTracker = tradeLimitTracker,
    totalOffer = cart.formattedTotalOffer(),
    isPaymentSelected = isPaymentSelected,
    isCartEmpty = cart.items.isEmpty(),
    emptyBasketMessage = emptyBasketExclamationRes.formatEmptyMessage(),
    promoActionText = cart.formatPromoActionText(),
    showPayableActions = showPayableActions
)
