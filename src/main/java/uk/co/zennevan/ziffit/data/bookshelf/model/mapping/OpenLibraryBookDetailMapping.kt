/*
 * Maps an Open Library doc to a BookDetail, keeping only 13-character ISBNs whose fourth character
 * is '0' or '1'.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.mapping

import uk.co.zennevan.ziffit.data.bookshelf.model.data.openlibrary.OpenLibraryDocDto
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail

fun OpenLibraryDocDto.toDomain(): BookDetail {
    return BookDetail(
        isbnList.orEmpty()
            .filter { it.length == ISBN13_LENGTH }
            .filter { ENGLISH_ISBN_CODES.contains(it[LANGUAGE_INDEX]) },
        authors.joinToString(", "),
        title,
    )
}
