/*
 * Maps collection details from their transport form to their domain form.
 */
package uk.co.zennevan.ziffit.data.trade.mapping

import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.trade.model.data.CollectionDetailsDto
import uk.co.zennevan.ziffit.data.trade.model.domain.CollectionDetails

fun CollectionDetailsDto.toDomain(): CollectionDetails {
    // The option id is matched to a CollectionOption name ignoring case, so "in_post" gives
    // IN_POST. An unrecognised id falls back to IN_POST, and missing locker details stay null.
    return CollectionDetails(
        collectionOption = CollectionOption.values().find { option ->
            option.name.equals(this.collectionOption.id, ignoreCase = true)
        } ?: CollectionOption.IN_POST,
        dropOffLockerDetails = this.dropOffLockerDetails?.toDomain()
    )
}
