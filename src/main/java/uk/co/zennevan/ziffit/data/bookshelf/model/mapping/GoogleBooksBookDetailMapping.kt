/*
 * Maps a Google Books volume to a BookDetail, returning null when no identifier has the matched
 * type or that identifier's value is null.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.mapping

import uk.co.zennevan.ziffit.data.bookshelf.model.data.googlebooks.GoogleBooksVolumeInfoDto
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail

fun GoogleBooksVolumeInfoDto.toDomain(): BookDetail? {
    val isbnIdentifier = industryIdentifiers?.find { it.type == "" }
        ?: return null

    // If the fourth character is not '0' or '1', the ISBN list is empty, but a BookDetail is still
    // returned.
    val isbnList = isbnIdentifier.identifier
        ?.let { if (ENGLISH_ISBN_CODES.contains(it[LANGUAGE_INDEX])) listOf(it) else emptyList() }
        ?: return null

    return BookDetail(
        isbnList,
        authors?.joinToString(", ") ?: "",
        title ?: "",
    )
}
