/*
 * Holds a book title and an optional author, both of which may be null.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data

data class GenAiBookDto(
    val title: String?,
    val author: String? = null
)
