/*
 * Maps journey nodes to their domain form. The status TypeDto yields both the enum, through
 * toJourneyNodeStatus, and its display value.
 */
package uk.co.zennevan.ziffit.data.trade.mapping

import uk.co.zennevan.ziffit.data.trade.model.data.TradeJourneyNodeDto
import uk.co.zennevan.ziffit.data.trade.model.domain.TradeJourneyNode

fun TradeJourneyNodeDto.toDomain(): TradeJourneyNode {
    return TradeJourneyNode(
        status = this.status.toJourneyNodeStatus(),
        statusDisplayName = this.status.displayValue,
        description = this.description,
        statusReachedAt = this.statusReachedAt,
    )
}

/**
 * Keeps list order, producing one node per DTO.
 */
fun List<TradeJourneyNodeDto>.toDomains(): List<TradeJourneyNode> {
    return map { journeyNode -> journeyNode.toDomain() }
}
