package uk.co.zennevan.ziffit.data.product.model.data

import ue.a_2

/**
 * Plain Ints with no range checks here, so zero or negative values pass through unchanged.
 */
internal data class PaginationDto(
    @a_2
    val currentPage: Int,
    @a_2
    val pageSize: Int,
    @a_2
    val totalItems: Int,
    @a_2
    val totalPages: Int
)
