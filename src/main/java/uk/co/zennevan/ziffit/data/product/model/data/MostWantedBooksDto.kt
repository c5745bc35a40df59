/*
 * Holds a list of most-wanted products together with the paging details from PaginationDto.
 */
package uk.co.zennevan.ziffit.data.product.model.data

import com.google.gson.annotations.Expose as a_2

data class MostWantedBooksDto(
    @a_2
    val items: List<MostWantedProductDetailDto>,
    @a_2
    val pagination: PaginationDto
)
