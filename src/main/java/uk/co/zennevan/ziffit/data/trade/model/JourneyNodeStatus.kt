/*
 * Lists the statuses a trade journey node can be in, including UNKNOWN.
 */
package uk.co.zennevan.ziffit.data.trade.model

enum class JourneyNodeStatus {
    SAVED,
    SUBMITTED,
    WITH_COURIER,
    DELIVERED_TO_WAREHOUSE,
    EXPIRED,
    CANCELLED,
    PROCESSING,
    ACCEPTED,
    REJECTED,
    PAID,
    UNKNOWN
}
