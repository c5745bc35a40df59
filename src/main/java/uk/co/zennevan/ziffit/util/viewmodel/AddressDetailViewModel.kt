/*
 * Exposes two location lookups, address predictions for a query and a full address by id, as
 * LiveData whose block runs the suspend call once observed and emits one Resource.Success or
 * Resource.Error. Each call builds a new LiveData, so every call repeats the fetch. Failures are
 * logged through LogCenter before being emitted with no data.
 */
package uk.co.zennevan.ziffit.util.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.concurrent.CancellationException
import uk.co.zennevan.ziffit.data.location.LocationDataSource
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.util.error.LogCenter

abstract class AddressDetailViewModel(
    application: Application,
    private val locationDataSource: LocationDataSource
) : AndroidViewModel(application) {

    /**
     * Only IOException is caught here, so any other exception propagates out of the builder.
     */
    fun getAddressPredictions(query: String) = liveData(viewModelScope.coroutineContext) {
        try {
            val response = locationDataSource.getAddressPredictions(query)
            emit(Resource.Success(response))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    /**
     * Unlike getAddressPredictions, this also turns IllegalStateException into an Error; the
     * cancellation clause must stay above that one, or cancellation would be swallowed.
     */
    fun getAddress(id: String) = liveData(viewModelScope.coroutineContext) {
        try {
            val response = locationDataSource.getAddress(id)
            emit(Resource.Success(response))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        } catch (e: CancellationException) {
            // Cancellation is an IllegalStateException; let it propagate
            throw e
        } catch (e: IllegalStateException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }
}
