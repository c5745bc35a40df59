/*
 * Contract for a paged charity search; by default it starts at offset 1 and returns at most 10
 * results.
 */
package uk.co.zennevan.ziffit.data.charity

import uk.co.zennevan.ziffit.data.charity.model.Charities

interface CharityDataSource {
    suspend fun searchCharities(search : String, offset : Int = 1, maxResults : Int = 10) : Charities
}
