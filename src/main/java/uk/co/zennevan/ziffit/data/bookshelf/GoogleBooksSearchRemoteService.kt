/*
 * Retrofit interface for a Google Books volumes search; the free-text query goes out as the q
 * parameter.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.bookshelf.model.data.googlebooks.GoogleBooksResponse

interface GoogleBooksSearchRemoteService {
    @GET(
        "volumes"
    )
    suspend fun searchBooksByQuery(
        @Query("q") query: String
    ): Response<GoogleBooksResponse>
}
