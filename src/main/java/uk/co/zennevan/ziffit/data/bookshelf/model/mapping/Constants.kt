/*
 * Shared ISBN filter values: accepted length, checked character index, allowed characters.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.mapping

const val ISBN13_LENGTH = 13
const val LANGUAGE_INDEX = 3
val ENGLISH_ISBN_CODES = listOf('0', '1')
