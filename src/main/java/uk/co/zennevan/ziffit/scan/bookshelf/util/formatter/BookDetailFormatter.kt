/*
 * Renders a book as author, title and ISBN lines, or as empty text when all three are empty.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.util.formatter

import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail

internal fun BookDetail.format(): String {
    if (author.isBlank() && title.isBlank() && isbn13List.isEmpty()) return ""

    return """
        $author
        $title
        ${formatIsbn(isbn13List)}
        """.trimIndent()
}
