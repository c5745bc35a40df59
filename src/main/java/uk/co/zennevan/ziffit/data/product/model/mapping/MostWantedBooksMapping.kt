package uk.co.zennevan.ziffit.data.product.model.mapping

import com.belnovio.domain.model.product.MostWantedBooks
import uk.co.zennevan.ziffit.data.product.model.data.MostWantedBooksDto

/**
 * Maps both the item list and the pagination block, so the domain page always carries the paging
 * data that came with its items.
 */
fun MostWantedBooksDto.toDomain(): MostWantedBooks {
    return MostWantedBooks(
        items = this.items.toDomain(),
        pagination = this.pagination.toDomain()
    )
}
