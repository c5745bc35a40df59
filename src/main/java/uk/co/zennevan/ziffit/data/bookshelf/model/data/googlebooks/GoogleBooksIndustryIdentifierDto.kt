/*
 * Pairs an identifier type with its identifier value; both default to null.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.googlebooks

data class GoogleBooksIndustryIdentifierDto(
    val type: String? = null,
    val identifier: String? = null
)
