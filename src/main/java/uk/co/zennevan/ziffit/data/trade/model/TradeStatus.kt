/*
 * Lists the statuses a trade can have and sorts them into active, completed and saved groups
 * through three flags.
 */
package uk.co.zennevan.ziffit.data.trade.model

enum class TradeStatus {
    SAVED,
    DELETED,
    SUBMITTED,
    CANCELLED,
    EXPIRED,
    AVAILABLE_FOR_PREPAYMENT,
    PREPAID,
    PARTIALLY_RECEIVED,
    FULLY_RECEIVED,
    REJECTED,
    PAID,
    UNKNOWN;

    /**
     * True for the four in-progress statuses; none of these is also counted as completed.
     */
    val isActive: Boolean
        get() = when (this) {
            TradeStatus.SUBMITTED -> true
            TradeStatus.PARTIALLY_RECEIVED -> true
            TradeStatus.FULLY_RECEIVED -> true
            TradeStatus.AVAILABLE_FOR_PREPAYMENT -> true
            else -> false
        }

    /**
     * True for the five final statuses, PREPAID included; DELETED and UNKNOWN leave all three
     * flags false.
     */
    val isCompleted: Boolean
        get() = when (this) {
            TradeStatus.EXPIRED -> true
            TradeStatus.CANCELLED -> true
            TradeStatus.REJECTED -> true
            TradeStatus.PAID -> true
            TradeStatus.PREPAID -> true
            else -> false
        }

    val isSaved: Boolean
        get() = when (this) {
            TradeStatus.SAVED -> true
            else -> false
        }
}
