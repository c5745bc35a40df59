package uk.co.zennevan.ziffit.basket.maps

import android.Manifest
import android.app.Application
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.location.model.AddressModel
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.start.StandInFusedLocation
import uk.co.zennevan.ziffit.util.collection.provideInPostCollectionOption

/**
 * K15 without the map drawing (Google Play services don't run here): the device position from Robolectric's
 * location manager (through the fused location stand-in), through the program's CurrentLocationManager and the
 * Geocoder, to the drop-off locations of the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapsDropOffTest {

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandIn.startForDataLayer()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private fun <T> LiveData<Resource<T>>.result(): Resource<T> {
        var last: Resource<T>? = null
        observeForever { last = it }
        assertTrue(Screen.settle { last != null && last !is Resource.Loading })
        return last!!
    }

    @Test
    fun dropOffLocationsNearTheDevicePositionComeNearestFirst() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The device stands in Bristol, near Temple Meads.
        val here = android.location.Address(Locale.UK).apply {
            thoroughfare = "Station Approach"
            locality = "Bristol"
            postalCode = "BS1 6QF"
            latitude = 51.4495
            longitude = -2.5815
        }
        StandInFusedLocation.place(here)

        val viewModel = MapsDropOffViewModel(app)
        viewModel.collectionOption = provideInPostCollectionOption(app)
        assertEquals(CollectionOption.IN_POST, viewModel.collectionOption.id)

        val address = (viewModel.getCurrentLocation().result() as Resource.Success<AddressModel>).data!!
        assertEquals("BS1 6QF", address.postcode)

        val locations = (viewModel.getLocations(address.latitude!!, address.longitude!!).result() as Resource.Success).data!!
        assertTrue(locations.size >= 2)
        val origin = LatLng(here.latitude, here.longitude)
        val distances = locations.map { SphericalUtil.computeDistanceBetween(origin, it.position) }
        assertEquals(distances.sorted(), distances)
        assertEquals("InPost Locker - Temple Meads", locations.first().name)
    }
}
