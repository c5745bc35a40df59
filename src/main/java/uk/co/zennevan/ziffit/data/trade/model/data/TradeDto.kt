package uk.co.zennevan.ziffit.data.trade.model.data

import uk.co.zennevan.ziffit.data.cart.model.Currency
import uk.co.zennevan.ziffit.data.cart.model.data.PromotionDto
import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

/**
 * The status arrives as a TypeDto, not a TradeStatus, and journeyNodes may be empty.
 */
data class TradeDto(
    val tradeId: String,
    val items: List<TradeItemDto>,
    val value: Float,
    val status: TypeDto,
    val currency: Currency,
    val promotion: PromotionDto?,
    val collectionDetails: CollectionDetailsDto?,
    val journeyNodes: List<TradeJourneyNodeDto>
)
