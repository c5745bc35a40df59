package uk.co.zennevan.ziffit.data.trade.model.data

import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

/**
 * Author and title are nullable, but every item always has an EAN and a value.
 */
data class TradeItemDto(
    val tradeItemId: String,
    val author: String?,
    val title: String?,
    val ean: String,
    val value: Float,
    val itemType: TypeDto,
)
