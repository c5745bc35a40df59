/*
 * Top-level Google Books response; items defaults to null rather than to an empty list.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.googlebooks

data class GoogleBooksResponse(
    val items: List<GoogleBooksBookItemDto>? = null
)
