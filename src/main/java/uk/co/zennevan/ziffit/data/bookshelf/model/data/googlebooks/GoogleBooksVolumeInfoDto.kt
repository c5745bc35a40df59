/*
 * Describes one volume by title, authors and identifiers, each nullable and defaulting to null.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.googlebooks

data class GoogleBooksVolumeInfoDto(
    val title: String? = null,
    val authors: List<String>? = null,
    val industryIdentifiers: List<GoogleBooksIndustryIdentifierDto>? = null
)
