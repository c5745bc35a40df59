/*
 * Retrofit interface for Open Library search. Both calls hit search.json, limited to the isbn,
 * author_name and title fields. One call takes separate title and author parameters; the other
 * takes a single free-text q.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.bookshelf.model.data.openlibrary.OpenLibrarySearchResponse

interface OpenLibrarySearchRemoteService {
    @GET(
        "search.json/?fields=isbn,author_name,title"
    )
    suspend fun searchBooks(
        @Query("title") title: String,
        @Query("author") author: String
    ): Response<OpenLibrarySearchResponse>

    @GET(
        "search.json/?fields=isbn,author_name,title"
    )
    suspend fun searchBooksByQuery(
        @Query("q") query: String
    ): Response<OpenLibrarySearchResponse>
}
