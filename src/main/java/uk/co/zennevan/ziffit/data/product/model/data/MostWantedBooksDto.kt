package uk.co.zennevan.ziffit.data.product.model.data

import ue.a_2

/**
 * Pairs one page of items with the pagination data describing that page.
 */
internal data class MostWantedBooksDto(
    @a_2
    val items: List<MostWantedProductDetailDto>,
    @a_2
    val pagination: PaginationDto
)
