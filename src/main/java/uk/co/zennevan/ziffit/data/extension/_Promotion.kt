/*
 * Wraps a promotion's value in a TradeItem of type PROMO under the caller's title; the remaining
 * fields carry no data.
 */
package uk.co.zennevan.ziffit.data.extension

import com.belnovio.domain.model.cart.CartItemType
import uk.co.zennevan.ziffit.data.cart.model.domain.Promotion
import uk.co.zennevan.ziffit.data.trade.model.domain.TradeItem

fun Promotion.toTradeItem(title: String) = TradeItem(
        id = "",
        null,
        title = title,
        "",
        value = this.value,
        itemType = CartItemType.PROMO,
        ""
)
