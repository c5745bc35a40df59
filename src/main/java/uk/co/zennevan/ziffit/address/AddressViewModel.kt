package uk.co.zennevan.ziffit.address

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.location.LocationDataSource
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.extension.getString
import uk.co.zennevan.ziffit.extension.toAddressModel
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.manager.CurrentLocationManager
import uk.co.zennevan.ziffit.util.viewmodel.AddressDetailViewModel

/**
 * The two-argument base constructor shares the same LocationDataSource, so the base class and the
 * lookups here use one instance.
 */
class AddressViewModel(
    application: Application,
    private val locationDataSource: LocationDataSource,
    private val currentLocationManager: CurrentLocationManager
) : AddressDetailViewModel(application, locationDataSource) {

    /**
     * Secondary constructor
     *
     * This is so the LocationDataSource and CurrentLocationManager don't need to be passed as a parameter by the caller
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getLocationDataSource(application),
        CurrentLocationManager.getInstance(application)
    )

    /**
     * Converts a map of the values of form fields into an [Address]
     *
     * @param values The map of field names and their values
     * @param address The [Address] that will be used to provide its third address line, latitude and longitude
     *
     * @return The [Address] containing the values provided by the user
     */
    private fun convertValuesToAddress(
        values: Map<String, Any?>,
        address: Address?
    ): Address {
        // Every form field is read with a safe cast, so a missing key or a value that isn't a
        // String becomes null rather than throwing. Only line 3 and the coordinates come from the
        // supplied address.
        return Address(
            houseNumber = values[getString(R.string.field_house_number)] as? String,
            city = values[getString(R.string.field_town)] as? String,
            company = values[getString(R.string.field_organization_name)] as? String,
            postcode = values[getString(R.string.field_postcode)] as? String,
            addressLine1 = values[getString(R.string.field_line_1)] as? String,
            addressLine2 = values[getString(R.string.field_line_2)] as? String,
            addressLine3 = address?.addressLine3,
            county = values[getString(R.string.field_county)] as? String,
            latitude = address?.latitude,
            longitude = address?.longitude
        )
    }

    /**
     * Looks up an address using the values from individual fields and returns that address
     *
     * This function is a suspending function that must be called within a coroutine.
     *
     * @param values The map of field names and their values
     *
     * @return A successful [Resource] containing the populated [Address]. If the lookup fails, the address is built
     * from the field values alone
     */
    private suspend fun lookupAddressFromFields(values: Map<String, Any?>): Resource<Address> {
        // First we take all the values (the house number, line 1, county etc) and
        // join them together into a string with commas separating each value.
        var query = values.values.mapNotNull { it as? String }
            .filter { it.isNotBlank() }
            .joinToString(",")

        // The address looked up from the first prediction
        var multiLineAddress: Address?

        // This outer while loop will be used later when we need to fallback to chopping
        // the first value off the query (that comes from fields like 'house number')
        outer@while (true) {

            // Address predictions for the query
            val addressDetails = try {
                // We use the query to get a list of address predictions
                locationDataSource.getAddressPredictions(query)
            } catch (error: IOException) {
                // There was an error of some sort so we log it
                LogCenter.logError(error)

                // And treat it as if no predictions were found
                listOf()
            }

            // If no address predictions were provided
            if (addressDetails.isEmpty()) {

                // We get the first comma in the query. This determines the index that will be used for truncation
                val firstCommaIndex = query.indexOf(",")

                // If there is a comma
                if (firstCommaIndex != -1) {

                    // We add 1 so the comma isn't included in the query, then truncate the query
                    query = query.substring(startIndex = firstCommaIndex + 1)

                    // We then continue the outer loop, passing the truncated query through the lookup once again
                    continue@outer
                } else {
                    // If there isn't another comma, we end the outer while loop
                    break@outer
                }
            }

            // Get the details ID of the first prediction
            val addressDetailsId = addressDetails.first().addressDetailsId

            // Using the ID, we fetch the address
            multiLineAddress = try {
                // Only the first prediction is fetched. If that fetch fails, the loop is not
                // retried with a shorter query, and the address is built from the field values
                // alone.
                locationDataSource.getAddress(addressDetailsId)
            } catch (error: IOException) {
                LogCenter.logError(error)
                null
            } catch (error: CancellationException) {
                // A cancelled coroutine must not be swallowed as a lookup failure, so cancellation
                // is rethrown before the IllegalStateException branch can catch it.
                throw error
            } catch (error: IllegalStateException) {
                LogCenter.logError(error)
                null
            }

            // If multiLineAddress isn't null (i.e. we were able to get an address)
            if (multiLineAddress != null) {
                // We build the address from the users fields,
                // taking the third line and coordinates from the looked up address

                // A successful Resource is returned with the address as the value.
                return Resource.Success(convertValuesToAddress(values, multiLineAddress))
            } else {
                // We fallback to creating an address manually using the values from the user
                return Resource.Success(convertValuesToAddress(values, null))
            }
        }

        // At this point the outer loop has been broken out of

        /*
        If there wasn't a comma in the initial query of all the values, or truncating the query
        always resulted in an empty set of addresses, terminating the outer loop,
        let's fallback to creating an address manually using the values from the user
         */

        // A successful Resource is returned with the address as the value.
        return Resource.Success(convertValuesToAddress(values, null))
    }

    /**
     * The result carries a nullable Address, but Success is only emitted with a converted
     * location. A null location becomes an Error.
     */
    fun provideCurrentLocation(): LiveData<Resource<Address?>> {
        // Using the view model's coroutine context ties this work to the view model's lifetime as
        // well as to the observer.
        return liveData(viewModelScope.coroutineContext) {

            // Emits a loading resource while work is being done
            emit(Resource.Loading(null))

            // Only IOException and IllegalStateException are turned into Error. Any other
            // exception escapes the liveData block.
            try {
                val location = currentLocationManager.provideCurrentLocation()

                if (location != null) {
                    emit(Resource.Success(location.toAddressModel()))
                } else {
                    // A missing location is thrown so it reaches the IllegalStateException handler
                    // below and is emitted as an Error, the same as a failed lookup.
                    throw IllegalStateException("Address is null")
                }
            } catch (error: IOException) {
                LogCenter.logError(error)
                emit(Resource.Error(error, null))

            } catch (error: CancellationException) {
                // Rethrowing lets the liveData block stop when the view model scope is cancelled,
                // instead of emitting an Error to an observer that has gone.
                throw error
            } catch (error: IllegalStateException) {
                LogCenter.logError(error)
                emit(Resource.Error(error, null))
            }
        }
    }


    /**
     * Saves the user's supplied address
     *
     * If no address is supplied, the address is looked up from the field values.
     *
     * @param values The map of values provided by the form fields in which the values will be taken from
     * @param address An [Address] whose third line and coordinates are combined with the [values]
     *
     * @return A [LiveData] containing a [Resource]. Once loaded, it will contain the populated [Address]
     */
    fun saveAddress(
        values: Map<String, Any?>,
        address: Address?
    ): LiveData<Resource<Address>> {
        // Creates the MutableLiveData to store the address
        val suppliedAddressResource = MutableLiveData<Resource<Address>>()

        // Sets the resource to loading while work is being done
        suppliedAddressResource.value = Resource.Loading(null)

        // A supplied address needs no lookup, so Success replaces Loading synchronously, before
        // the caller gets the LiveData back. An observer then sees only the final value.
        if (address != null) {
            suppliedAddressResource.value =
                Resource.Success(convertValuesToAddress(values = values, address = address))
        } else {
            // The lookup suspends, so it runs in viewModelScope. If the view model is cleared
            // first, the LiveData stays at Loading.
            viewModelScope.launch {
                // The lookup always returns Success, even when no prediction matched, because it
                // falls back to the raw field values.
                suppliedAddressResource.value = lookupAddressFromFields(values)
            }
        }

        // The caller must observe this LiveData to get the result. Loading is set first, so a new
        // observer sees Loading until the lookup finishes.
        return suppliedAddressResource
    }

}
