/*
 * Implements the location lookups over the address service. Each method wraps the Retrofit
 * response in ApiResponse and runs its check before turning the body into a model. The companion
 * object keeps one shared instance.
 */
package uk.co.zennevan.ziffit.data.location

import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.location.model.AddressPredictionDetail
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class LocationRepository(
    val addressService: AddressRemoteService
) : LocationDataSource {

    override suspend fun getAddress(addressId: String): Address {
        val response = ApiResponse.create(
            addressService.fetchAddressDetails(addressId)
        )

        response.verify()

        // The body is read only after verify() returns. A missing body here throws, unlike the
        // predictions lookup below.
        return response.body
            ?: throw IllegalStateException("No Address details provided")
    }

    override suspend fun getAddressPredictions(query: String): List<AddressPredictionDetail> {
        val response = ApiResponse.create(
            addressService.fetchAddressPredictions(query)
        )

        response.verify()

        // A null body gives an empty list, so callers handle no body the same as no suggestions.
        return response.body?.predictions ?: emptyList()
    }

    /**
     * The return type is inferred from verifyBody() and must match the interface's
     * DropOffLocations.
     */
    override suspend fun getDropOffLocations(
        latitude: Double?,
        longitude: Double?,
        option: CollectionOption,
        postcode: String?
    ) = ApiResponse
        .create(
            addressService.fetchDropOffLocations(
                option = option.name,
                latitude = latitude,
                longitude = longitude,
                postcode = postcode
            )
        )
        .verifyBody()


    companion object {
        private var instance: LocationRepository? = null

        // The first call fixes the service. Later calls return that instance and ignore their
        // argument.
        fun getInstance(addressService: AddressRemoteService): LocationRepository {
            return instance ?: LocationRepository(addressService).also { instance = it }
        }
    }
}
