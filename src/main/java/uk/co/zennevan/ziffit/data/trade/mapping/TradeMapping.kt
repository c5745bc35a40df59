/*
 * Builds a domain Trade from a TradeDto and hands items, promotion, collection details and journey
 * nodes to their own mappers.
 */
package uk.co.zennevan.ziffit.data.trade.mapping

import uk.co.zennevan.ziffit.data.cart.model.mapping.toDomain as toPromotionDomain
import uk.co.zennevan.ziffit.data.trade.model.TradeStatus
import uk.co.zennevan.ziffit.data.trade.model.data.TradeDto
import uk.co.zennevan.ziffit.data.trade.model.domain.Trade

fun TradeDto.toDomain(): Trade {
    // The status id is matched to TradeStatus names ignoring case, falling back to UNKNOWN. Only
    // the currency id is kept, and a null promotion or null collection details stay null.
    return Trade(
        id = tradeId,
        items = items.toDomains(),
        status = TradeStatus.values().find { tradeStatus ->
            tradeStatus.name.equals(
                status.id,
                ignoreCase = true
            )
        } ?: TradeStatus.UNKNOWN,
        statusDisplayName = status.displayValue,
        value = value,
        currencyCode = currency.id,
        promotion = promotion?.toPromotionDomain(),
        collectionDetails = collectionDetails?.toDomain(),
        journeyNodes = journeyNodes.toDomains()
    )
}
