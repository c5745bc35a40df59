/*
 * Marks a journey stage as an error when its status is EXPIRED, CANCELLED or REJECTED; the JvmName
 * annotation sets the class name Java callers see.
 */
@file:JvmName("TradeJourneyNodeKt")

package uk.co.zennevan.ziffit.data.trade.model.domain

import uk.co.zennevan.ziffit.data.trade.model.JourneyNodeStatus

fun TradeJourneyNode.isError() = listOf(
    JourneyNodeStatus.EXPIRED,
    JourneyNodeStatus.CANCELLED,
    JourneyNodeStatus.REJECTED
).contains(status)
