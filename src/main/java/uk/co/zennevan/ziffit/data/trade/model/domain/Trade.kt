package uk.co.zennevan.ziffit.data.trade.model.domain

import uk.co.zennevan.ziffit.data.cart.model.domain.Promotion
import uk.co.zennevan.ziffit.data.trade.model.TradeStatus

/**
 * Value is a Float with a separate currency code; promotion and collection details are nullable,
 * and journey nodes keep list order.
 */
data class Trade(
    val id: String,
    val items: List<TradeItem>,

    val status: TradeStatus,
    val statusDisplayName: String,

    val value: Float,
    val currencyCode: String,

    val promotion: Promotion?,

    val collectionDetails: CollectionDetails?,

    val journeyNodes: List<TradeJourneyNode>
)
