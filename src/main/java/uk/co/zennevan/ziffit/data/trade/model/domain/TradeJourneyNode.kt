/*
 * Holds one journey stage's status, display name, description and a time it was reached, which may
 * be null.
 */
package uk.co.zennevan.ziffit.data.trade.model.domain

import java.time.Instant

import uk.co.zennevan.ziffit.data.trade.model.JourneyNodeStatus

data class TradeJourneyNode(
    val status: JourneyNodeStatus,
    val statusDisplayName: String,
    val description: String,
    val statusReachedAt: Instant?,
)
