/*
 * Gson model of one step in a trade's journey, with its status, description and reached time.
 */
package uk.co.zennevan.ziffit.data.trade.model.data

import com.google.gson.annotations.Expose

import java.time.Instant

import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

data class TradeJourneyNodeDto(
    @Expose
    val status: TypeDto,
    @Expose
    val description: String,
    @Expose
    val statusReachedAt: Instant?,
)
