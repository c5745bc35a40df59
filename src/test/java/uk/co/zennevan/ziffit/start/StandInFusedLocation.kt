/*
 * A Robolectric shadow of LocationServices, enabled in robolectric.properties, whose two
 * getFusedLocationProviderClient methods both return one dynamic proxy. The proxy answers
 * getCurrentLocation and getLastLocation with an already finished task holding the newest
 * last-known location among the platform LocationManager's providers, or null when there is none,
 * and throws for any other client method. place sets such a location through the LocationManager
 * shadow and also makes the geocoder held by CurrentLocationManager return the given address, so
 * location and address stay consistent.
 */
package uk.co.zennevan.ziffit.start

import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import uk.co.zennevan.ziffit.util.manager.CurrentLocationManager

/**
 * A stand-in for the device's fused location provider (Google Play services don't run here), set for every test in
 * robolectric.properties: the client that LocationServices.getFusedLocationProviderClient returns answers
 * getCurrentLocation and getLastLocation with the platform LocationManager's latest fix (Robolectric's), and with
 * no location where the device has none.
 */
@Implements(value = LocationServices::class, isInAndroidSdk = false)
class StandInFusedLocation {

    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client

        /**
         * One proxy serves every test; it keeps no state and looks up the current test's
         * application on each call, so nothing carries over between tests.
         */
        private val client = Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java)
        ) { proxy, method, args ->
            when (method.name) {
                "getCurrentLocation", "getLastLocation" -> Tasks.forResult(latestFix())
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "StandInFusedLocation"
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient

        /** The newest fix of the device's location providers (the application is the current test's). */
        private fun latestFix(): Location? {
            val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
            // Every provider's last known location is read and the one with the latest time wins,
            // so two providers with readings at 1000 ms and 2000 ms give the 2000 ms one; with no
            // reading at all the result is null.
            return locationManager.allProviders.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        }

        /**
         * Gives the device a fix at [address]'s coordinates, where the platform geocoder that the program's
         * CurrentLocationManager holds finds [address].
         */
        fun place(address: Address) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = address.latitude
                    longitude = address.longitude
                    // The current time makes this reading newer than any set before, so latestFix
                    // picks it.
                    time = System.currentTimeMillis()
                }
            )
            // The geocoder is a private field of the CurrentLocationManager singleton, read by
            // reflection so that its shadow can be given the address.
            val geocoder = CurrentLocationManager::class.java.getDeclaredField("geocoder")
                .apply { isAccessible = true }
                .get(CurrentLocationManager.getInstance(app)) as Geocoder
            // setFromLocation makes the shadow geocoder return this address for any coordinates it
            // is asked about.
            shadowOf(geocoder).setFromLocation(listOf(address))
        }
    }
}
