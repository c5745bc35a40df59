package uk.co.zennevan.ziffit.data.trade.model.data

import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

/**
 * dropOffLockerDetails is nullable, so code must handle a collection option without locker
 * details.
 */
data class CollectionDetailsDto(
    val collectionOption: TypeDto,
    val dropOffLockerDetails: DropOffLockerDetailsDto?,
)
