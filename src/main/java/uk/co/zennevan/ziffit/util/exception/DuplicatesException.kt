package uk.co.zennevan.ziffit.util.exception

import uk.co.zennevan.ziffit.basket.states.DuplicatedItem

/**
 * Exception thrown when duplicated items are found. Holds the duplicates found as a [List]
 */
class DuplicatesException(
    val duplicates: List<DuplicatedItem>
) : Exception()
