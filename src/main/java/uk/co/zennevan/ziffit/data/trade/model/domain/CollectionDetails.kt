/*
 * Pairs a trade's collection option with drop-off locker details, which may be null.
 */
package uk.co.zennevan.ziffit.data.trade.model.domain

import uk.co.zennevan.ziffit.data.cart.model.CollectionOption

data class CollectionDetails(
    val collectionOption: CollectionOption,
    val dropOffLockerDetails: DropOffLockerDetails?
)
