/*
 * Contract for location lookups that returns parsed models rather than HTTP responses.
 */
package uk.co.zennevan.ziffit.data.location

import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.location.model.AddressPredictionDetail
import uk.co.zennevan.ziffit.data.location.model.DropOffLocations
import uk.co.zennevan.ziffit.data.user.model.Address

interface LocationDataSource {
    suspend fun getAddress(addressId: String): Address

    suspend fun getAddressPredictions(query: String): List<AddressPredictionDetail>

    /**
     * With these defaults and named arguments, a caller passes option plus either coordinates or a
     * postcode, in any order.
     */
    suspend fun getDropOffLocations(
        latitude: Double? = null,
        longitude: Double? = null,
        option: CollectionOption,
        postcode: String? = null
    ): DropOffLocations

}
