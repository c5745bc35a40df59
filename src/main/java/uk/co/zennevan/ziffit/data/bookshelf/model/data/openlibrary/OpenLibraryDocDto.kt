/*
 * Maps Open Library document keys onto Kotlin property names with Gson SerializedName annotations.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.data.openlibrary

import com.google.gson.annotations.SerializedName

data class OpenLibraryDocDto(
    @SerializedName("isbn")
    val isbnList: List<String>?,
    @SerializedName("author_name")
    val authors: List<String>,
    val title: String
)
