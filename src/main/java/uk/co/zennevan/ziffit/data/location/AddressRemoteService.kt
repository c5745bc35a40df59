/*
 * Retrofit endpoints for three lookups: one address by id, address suggestions for a free-text
 * query, and drop-off locations for a collection option. Each returns the raw Response, so status
 * and body checks fall to the caller.
 */
package uk.co.zennevan.ziffit.data.location

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.zennevan.ziffit.data.location.model.AddressPredictions
import uk.co.zennevan.ziffit.data.location.model.DropOffLocations
import uk.co.zennevan.ziffit.data.user.model.Address

interface AddressRemoteService {

    @GET("v1/addresses/{addressId}")
    suspend fun fetchAddressDetails(
        @Path("addressId") addressId: String
    ): Response<Address>

    @GET("v1/addresses")
    suspend fun fetchAddressPredictions(
        @Query("query") query: String
    ): Response<AddressPredictions>

    @GET("v1/collections/{collectionOption}/drop-off-locations")
    suspend fun fetchDropOffLocations(
        @Path("collectionOption") option: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("postcode") postcode: String?

    ): Response<DropOffLocations>
}
