package uk.co.zennevan.ziffit.data.trade.model.data

import java.time.Instant

import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

/**
 * statusReachedAt is null for a node that has no recorded time.
 */
data class TradeJourneyNodeDto(
    val status: TypeDto,
    val description: String,
    val statusReachedAt: Instant?,
)
