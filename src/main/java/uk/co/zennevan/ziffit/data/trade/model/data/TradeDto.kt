/*
 * Gson model of a whole trade: its items, total value, status, currency, optional promotion and
 * collection details, and journey nodes.
 */
package uk.co.zennevan.ziffit.data.trade.model.data

import com.google.gson.annotations.Expose

import uk.co.zennevan.ziffit.data.cart.model.Currency
import uk.co.zennevan.ziffit.data.cart.model.data.PromotionDto
import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

data class TradeDto(
    @Expose
    val tradeId: String,
    @Expose
    val items: List<TradeItemDto>,
    @Expose
    val value: Float,
    @Expose
    val status: TypeDto,
    @Expose
    val currency: Currency,
    @Expose
    val promotion: PromotionDto?,
    @Expose
    val collectionDetails: CollectionDetailsDto?,
    @Expose
    val journeyNodes: List<TradeJourneyNodeDto>
)
