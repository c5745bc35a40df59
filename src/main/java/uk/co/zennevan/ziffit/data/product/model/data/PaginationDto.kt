/*
 * Holds the current page, page size, total item count and total page count, all as plain integers.
 */
package uk.co.zennevan.ziffit.data.product.model.data

import com.google.gson.annotations.Expose as a_2

data class PaginationDto(
    @a_2
    val currentPage: Int,
    @a_2
    val pageSize: Int,
    @a_2
    val totalItems: Int,
    @a_2
    val totalPages: Int
)
