package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.data.trade.mapping.toCartItem
import uk.co.zennevan.ziffit.data.trade.model.domain.TradeItem

/**
 * A traded item as a product row, shown as its cart item would be, keyed by the trade item id.
 */
fun TradeItem.toModel() = toCartItem().toModel().copy(id = id)
