/*
 * Open Library search result whose docs list defaults to null when not supplied.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.openlibrary

data class OpenLibrarySearchResponse(
    val docs: List<OpenLibraryDocDto>? = null
)
