/*
 * Gson model of one item in a trade, identified by tradeItemId and EAN.
 */
package uk.co.zennevan.ziffit.data.trade.model.data

import com.google.gson.annotations.Expose

import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

data class TradeItemDto(
    @Expose
    val tradeItemId: String,
    @Expose
    val author: String?,
    @Expose
    val title: String?,
    @Expose
    val ean: String,
    @Expose
    val value: Float,
    @Expose
    val itemType: TypeDto,
)
