/*
 * Models a trade with its items, status, value, promotion, collection details and journey stages,
 * plus derived flags read from its status and collection option.
 */
package uk.co.zennevan.ziffit.data.trade.model.domain

import uk.co.zennevan.ziffit.data.cart.model.domain.Promotion
import uk.co.zennevan.ziffit.data.trade.model.TradeStatus
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption

data class Trade(
    val id: String,
    val items: List<TradeItem>,

    val status: TradeStatus,
    val statusDisplayName: String,

    val value: Float,
    val currencyCode: String,

    val promotion: Promotion?,

    val collectionDetails: CollectionDetails?,

    val journeyNodes: List<TradeJourneyNode>
)

/**
 * The first three flags pass straight through to the matching TradeStatus properties.
 */
val Trade.isCompletedTrade get() = status.isCompleted
val Trade.isSavedTrade get() = status.isSaved
val Trade.isActiveTrade get() = status.isActive
/**
 * True only for FEDEX, COLLECT_PLUS, IN_POST or USPS; with null collectionDetails each safe call
 * yields null, which matches none, so the result is false.
 */
val Trade.isDropOff
    get() = collectionDetails?.collectionOption == CollectionOption.FEDEX ||
            collectionDetails?.collectionOption == CollectionOption.COLLECT_PLUS ||
            collectionDetails?.collectionOption == CollectionOption.IN_POST ||
            collectionDetails?.collectionOption == CollectionOption.USPS

/**
 * Same null rule: false without collection details, true only for DPD or Yodel couriers.
 */
val Trade.isCourier
    get() = collectionDetails?.collectionOption == CollectionOption.DPD_COURIER ||
            collectionDetails?.collectionOption == CollectionOption.YODEL_COURIER

/**
 * Needs both conditions, so an IN_POST trade in any other status gives false.
 */
val Trade.isInPostAndSubmitted
    get() = collectionDetails?.collectionOption == CollectionOption.IN_POST &&
            status == TradeStatus.SUBMITTED
