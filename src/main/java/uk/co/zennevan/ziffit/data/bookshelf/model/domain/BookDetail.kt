/*
 * Describes one book by its title, its author and a list of ISBN-13 strings.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.domain

data class BookDetail(
    val isbn13List: List<String>,
    val author: String,
    val title: String
)
