/*
 * Backs a drop-off map screen with two LiveData streams: one turns the device's current location
 * into an address, and one fetches drop-off points near given coordinates for the chosen
 * collection option. Each stream emits Loading first, then Success or Error. Both run in
 * viewModelScope, so work stops when the ViewModel is cleared. collectionOption must be assigned
 * before getLocations runs.
 */
package uk.co.zennevan.ziffit.basket.maps

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor
import uk.co.zennevan.ziffit.data.location.LocationDataSource
import uk.co.zennevan.ziffit.data.location.model.AddressModel
import uk.co.zennevan.ziffit.data.location.model.DropOffLocationDetail
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.extension.getMapLocation
import uk.co.zennevan.ziffit.extension.toAddressModel
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.manager.CurrentLocationManager
import uk.co.zennevan.ziffit.util.viewmodel.AddressDetailViewModel

class MapsDropOffViewModel(application: Application,
                           private val locationDataSource: LocationDataSource,
                           private val currentLocationManager: CurrentLocationManager) :
    AddressDetailViewModel(application, locationDataSource) {

    /**
     * Supplies default dependencies from DataProvider and the CurrentLocationManager instance,
     * while the primary constructor accepts them directly.
     */
    constructor(application: Application) :
            this(application,
                DataProvider.getLocationDataSource(application),
                CurrentLocationManager.getInstance(application))

    /**
     * Read in getLocations without a guard, so calling it before assignment throws
     * UninitializedPropertyAccessException, which the catch there does not handle.
     */
    lateinit var collectionOption: CollectionFormDescriptor

    fun getCurrentLocation(): LiveData<Resource<AddressModel>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))

        try {
            val result = currentLocationManager.provideCurrentLocation()

            if (result == null) {
                // A null location becomes an IllegalArgumentException so the second catch turns it
                // into an Error; unlike IOException, it is not logged.
                throw IllegalArgumentException("Couldn't get current location")
            } else {
                emit(Resource.Success(result.toAddressModel()))
            }
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        } catch (e: IllegalArgumentException) {
            emit(Resource.Error(e, null))
        }
    }

    fun getLocations(latitude: Double, longitude: Double): LiveData<Resource<List<MapLocation>>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))

        try {
            val response =
                locationDataSource.getDropOffLocations(latitude,
                    longitude,
                    collectionOption.id)

            emit(Resource.Success(convertToMapLocations(response.dropOffLocations)))
        } catch (ioException: IOException) {
            LogCenter.logError(ioException)
            emit(Resource.Error(ioException, null))
        }
    }

    /**
     * Drops entries whose getMapLocation returns null, so three details with one null give two map
     * locations.
     */
    internal fun convertToMapLocations(dropOffLocations: List<DropOffLocationDetail>) =
        dropOffLocations.mapNotNull(DropOffLocationDetail::getMapLocation)
}
