/*
 * Drives the drop-off map screen under Robolectric. Each test opens the maps fragment through
 * openMap, using the arguments the confirmation's navigation action builds, then reads and steers
 * the map through the StandInMap shadow of its MapView. The class-wide StandIn.Backend rule
 * answers the location searches whose results become pins. One test grants location permission and
 * places the device so "Use my location" searches around it. The other refuses the permission and
 * makes searches by dragging the map centre.
 */
package uk.co.zennevan.ziffit.basket.maps

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.account.AccountHost
import uk.co.zennevan.ziffit.account.settle
import uk.co.zennevan.ziffit.account.view
import uk.co.zennevan.ziffit.account.snackbarText
import uk.co.zennevan.ziffit.basket.confirmation.ConfirmationFragmentDirections
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.start.StandInFusedLocation
import uk.co.zennevan.ziffit.start.StandInMap
import uk.co.zennevan.ziffit.util.collection.provideInPostCollectionOption

/**
 * K15: the drop-off map, as the confirmation of an InPost trade opens it, on the map stand-in: the device position
 * from Robolectric's location manager (through the fused location stand-in), the drop-off locations of the backend
 * stand-in as pins.
 */
@RunWith(RobolectricTestRunner::class)
class MapsDropOffTest {

    companion object {
        /**
         * JUnit wants a class rule as a public static field, hence the companion object with
         * JvmField. One backend then serves every test in the class.
         */
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    /** Opens the map as the confirmation's "Map" does for an InPost trade, at [initialPosition] (the customer's address). */
    private fun openMap(initialPosition: LatLng?, block: (AccountHost, StandInMap) -> Unit) {
        // The arguments are the ones the confirmation's action passes, with the drop-off
        // collection option set on them, so the fragment opens as it does from a finished trade.
        val args = ConfirmationFragmentDirections.actionConfirmationToMaps(initialPosition)
            .setCollectionOption(provideInPostCollectionOption(RuntimeEnvironment.getApplication())).arguments
        // The MapView's shadow is taken as StandInMap, which exposes the markers and the tap and
        // drag gestures used below.
        AccountHost.open(R.id.fragment_maps, args) { activity ->
            block(activity, Shadow.extract(view<MapView>(activity, R.id.map_view)))
        }
    }

    @Test
    fun useMyLocationPinsTheLockersNearbyAndATappedPinShowsItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before the map opens, so the click on the location button
        // needs no permission request and can go straight to the placed position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The device stands in Bristol, near Temple Meads.
        StandInFusedLocation.place(android.location.Address(Locale.UK).apply {
            thoroughfare = "Station Approach"
            locality = "Bristol"
            postalCode = "BS1 6QF"
            latitude = 51.4495
            longitude = -2.5815
        })
        openMap(null) { activity, map ->
            view<View>(activity, R.id.button_use_my_location).performClick()
            // The two Bristol lockers of the stand-in's catalogue (the renderer gives item pins no title).
            val templeMeads = LatLng(51.449, -2.581)
            val harbourside = LatLng(51.45, -2.6)
            // settle keeps running until the condition holds and returns whether it did, so a
            // search that never yields two pins fails here.
            assertTrue(settle { map.markers.size == 2 })
            // Markers are matched by position within 1 metre, since they carry no title. Each
            // expected place must have a marker close to it.
            assertTrue(listOf(templeMeads, harbourside).all { place ->
                map.markers.any { SphericalUtil.computeDistanceBetween(it.position, place) < 1 }
            })

            // minBy takes the marker nearest the harbourside point, so a pin placed a little off
            // the listed coordinates is still the one tapped.
            map.tap(map.markers.minBy { SphericalUtil.computeDistanceBetween(it.position, harbourside) })
            val sheet = BottomSheetBehavior.from(view<ConstraintLayout>(activity, R.id.constraint_location))
            // Tapping a pin must raise the details sheet fully before its name text is read.
            assertTrue(settle { sheet.state == BottomSheetBehavior.STATE_EXPANDED })
            assertEquals("InPost Locker - Harbourside", activity.findViewById<TextView>(R.id.text_name).text.toString())
        }
    }

    /**
     * Without the permission "Use my location" turns off. Opened at the customer's address, the map pins the lockers
     * there; "Search here" shows once a drag has taken the centre more than 500 m from the last search, and a search
     * where no locker is near says so.
     */
    @Test
    fun withoutPermissionUseMyLocationTurnsOffAndADragPast500MetresOffersASearchThere() {
        // The map opens at the address coordinates, so the first search runs there without needing
        // the device position.
        openMap(LatLng(51.4495, -2.5815)) { activity, map ->
            val useMyLocation = view<View>(activity, R.id.button_use_my_location)
            useMyLocation.performClick()
            // Robolectric records the request instead of showing a dialog. Answering it with
            // DENIED for every permission asked plays the user refusing.
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(
                request.requestCode,
                request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
            )
            assertTrue(settle { !useMyLocation.isEnabled })

            // Both pins come from the search at the initial position, not from the device.
            assertTrue(settle { map.markers.size == 2 })
            val searchHere = activity.findViewById<View>(R.id.button_search_here)
            // This moves north by 0.0035° of latitude, about 390 m, which is under the 500 m
            // threshold, so after 300 ms the button must still be hidden.
            map.drag(LatLng(51.453, -2.5815))
            settle(300)
            assertFalse(searchHere.isShown)
            // Exmoor: no locker within 20 miles.
            map.drag(LatLng(51.1, -3.6))
            // This second drag moves the centre tens of kilometres, well past the threshold, so
            // the button appears.
            assertTrue(settle { searchHere.isShown })
            searchHere.performClick()
            // A search with no results is reported only through the snackbar, with the
            // error_no_results text.
            assertTrue(settle { snackbarText(activity) == activity.getString(R.string.error_no_results) })
        }
    }
}
