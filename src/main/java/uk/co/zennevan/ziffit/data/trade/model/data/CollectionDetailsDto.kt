/*
 * Gson model of a trade's collection option, with drop-off locker details that may be null.
 */
package uk.co.zennevan.ziffit.data.trade.model.data

import com.google.gson.annotations.Expose

import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

data class CollectionDetailsDto(
    @Expose
    val collectionOption: TypeDto,
    @Expose
    val dropOffLockerDetails: DropOffLockerDetailsDto?,
)
