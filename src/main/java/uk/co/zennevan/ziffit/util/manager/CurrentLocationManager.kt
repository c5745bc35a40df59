/*
 * Turns the device's current position into a single street address, or null.
 * provideCurrentLocation moves onto ioDispatcher, asks the fused provider for a one-off fix at the
 * given priority, then reverse-geocodes it. Below API 33 it uses the blocking geocoder call; from
 * API 33 on it uses the listener call wrapped as a suspend function. The companion keeps one
 * lazily created instance.
 */
package uk.co.zennevan.ziffit.util.manager

import android.annotation.SuppressLint
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Every collaborator has a default, so getInstance needs only the application; passing
 * buildVersion 32, for example, forces the blocking geocoder path.
 */
class CurrentLocationManager(
    private val application: Application,
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
        application,
    ),
    private val cancellationTokenSource: CancellationTokenSource = CancellationTokenSource(),
    private val geocoder: Geocoder = Geocoder(application, Locale.getDefault()),
    private val buildVersion: Int = android.os.Build.VERSION.SDK_INT,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Bridges the listener-based geocoder into a suspend call, resuming from whichever callback
     * fires and asking for at most one address.
     */
    private suspend fun provideAddress(location: Location): Address? = suspendCoroutine { continuation ->
        geocoder.getFromLocation(
            location.latitude,
            location.longitude,
            1,
            object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    // An empty result list gives null rather than an error.
                    continuation.resume(addresses.firstOrNull())
                }

                override fun onError(errorMessage: String?) {
                    // Failures are thrown to provideCurrentLocation's caller as IOException,
                    // unlike the blocking path, which logs them and returns null.
                    continuation.resumeWithException(IOException(errorMessage))
                }
            }
        )
    }

    @Suppress("DEPRECATION")
    private fun provideAddressDeprecated(location: Location): Address? {
        // Blocking call, run on ioDispatcher because provideCurrentLocation invokes it inside
        // withContext.
        try {
            // A null or empty result list both end as null.
            return geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                1,
            )?.firstOrNull()
        }
        catch (e: IllegalArgumentException) {
            // Invalid coordinates and service or network failures are logged and reduced to null,
            // so the caller only sees that no address was found.
            LogCenter.logError(e)
            return null
        }
        catch (e: IOException) {
            LogCenter.logError(e)
            return null
        }
    }

    /**
     * The suppressions leave it to callers to hold location permission before calling this.
     */
    @SuppressLint("MissingPermission", "NewApi")
    suspend fun provideCurrentLocation(priority: Int = Priority.PRIORITY_HIGH_ACCURACY): Address? = withContext(ioDispatcher) {
        // await yields null when no fix is available; let is then skipped, and the whole call
        // returns null.
        fusedLocationClient.getCurrentLocation(priority, cancellationTokenSource.token).await()?.let { location ->

            // Try deprecated method if lower than Android 13
            return@withContext if (buildVersion < 33) {
                // For example, buildVersion 32 takes this branch.
                provideAddressDeprecated(location)
            }

            // Try new method
            else {
                // Version 33 or higher.
                provideAddress(location)
            }
        }
    }

    companion object {

        private var instance: CurrentLocationManager? = null

        /**
         * The first caller's application is kept for the lifetime of the instance.
         */
        fun getInstance(application: Application): CurrentLocationManager {
            return instance ?: CurrentLocationManager(
                application = application,
            ).also {
                instance = it
            }
        }
    }
}
