/*
 * Retrofit GET request for charity search. The three arguments become query parameters, and the
 * raw Response is returned so the caller can check status and body.
 */
package uk.co.zennevan.ziffit.data.charity

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.charity.model.Charities

interface CharityWebService {
    @GET("searchCharity")
    suspend fun searchCharitiesAsync(
        @Query("search_string") search: String,
        @Query("offset") offset: Int,
        @Query("max_results") maxResults: Int,
    ): Response<Charities>
}
