/*
 * Turns a TypeDto id into a JourneyNodeStatus by matching enum names without regard to case, and
 * returns UNKNOWN when no constant matches.
 */
package uk.co.zennevan.ziffit.data.trade.mapping

import uk.co.zennevan.ziffit.data.common.model.data.TypeDto
import uk.co.zennevan.ziffit.data.trade.model.JourneyNodeStatus

fun TypeDto.toJourneyNodeStatus(): JourneyNodeStatus {
    return JourneyNodeStatus.values().find { type -> type.name.equals(this.id, ignoreCase = true) }
        ?: JourneyNodeStatus.UNKNOWN
}
