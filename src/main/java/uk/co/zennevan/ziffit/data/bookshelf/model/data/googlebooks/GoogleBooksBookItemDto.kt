/*
 * Wraps one Google Books result; unlike the other fields here, its volume info is non-null.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.googlebooks

data class GoogleBooksBookItemDto(
    val volumeInfo: GoogleBooksVolumeInfoDto
)
