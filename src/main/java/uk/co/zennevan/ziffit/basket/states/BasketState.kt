/*
 * Immutable basket summary whose defaults describe an unloaded basket that cannot check out, with
 * blank text messages.
 */
package uk.co.zennevan.ziffit.basket.states

import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.extension.getDefault

/**
 * Defaults pair isBasketEmpty true with isBasketLoaded false, so the empty flag alone does not
 * mean the basket was fetched.
 */
data class BasketState(
    val tracker: TradeLimitTracker = TradeLimitTracker.getDefault(),
    val totalPrice: TextMessage = StringTextMessage(""),
    val isBasketLoaded: Boolean = false,
    val isBasketEmpty: Boolean = true,
    val emptyBasketMessage: TextMessage = StringTextMessage(""),
    val promoActionText: TextMessage = StringTextMessage(""),
    val canCheckout: Boolean = false
)
