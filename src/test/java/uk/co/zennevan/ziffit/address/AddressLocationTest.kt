/*
 * Drives AddressActivity on its own, built from its starting intent, through the current-location
 * path. With the location permission granted and an address given to StandInFusedLocation, the
 * found address shows and opens manual entry prefilled. With the permission refused, the no-result
 * message replaces the location button.
 */
package uk.co.zennevan.ziffit.address

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.account.settle
import uk.co.zennevan.ziffit.account.view
import uk.co.zennevan.ziffit.field.FieldText
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.start.StandInFusedLocation

/** AC8: the address finder's "Use my current location", as Account > Add address opens it. */
@RunWith(RobolectricTestRunner::class)
class AddressLocationTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    /**
     * setup() takes the activity through create, start and resume, so each test gets a running
     * finder.
     */
    private fun addressFinder() = Robolectric.buildActivity(
        AddressActivity::class.java,
        AddressActivity.getStartingIntent(RuntimeEnvironment.getApplication())
    ).setup()

    @Test
    fun theDeviceAddressShowsAndOpensManualEntryFilledWithIt() {
        // Granting ACCESS_FINE_LOCATION on the application shadow means no permission request has
        // to be answered in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        StandInFusedLocation.place(android.location.Address(Locale.UK).apply {
            subThoroughfare = "14"
            thoroughfare = "Corn Street"
            locality = "Bristol"
            postalCode = "BS1 1HT"
            latitude = 51.4536
            longitude = -2.5975
        })
        addressFinder().use { controller ->
            val activity = controller.get()
            view<View>(activity, R.id.button_use_my_location).performClick()
            assertTrue(settle { activity.findViewById<TextView>(R.id.text_location).run { isShown && text.contains("BS1 1HT") } })
            view<View>(activity, R.id.text_location).performClick()
            // Manual entry is a navigation destination inside fragment_nav_host, so that host's
            // NavController is read.
            val navController = (activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment).navController
            assertTrue(settle { navController.currentDestination?.id == R.id.fragment_address_manual })
            assertTrue(settle { view<FieldText>(activity, R.id.field_line_1).input == "14 Corn Street" })
            assertEquals("BS1 1HT", view<FieldText>(activity, R.id.field_postcode).input)
        }
    }

    @Test
    fun aRefusedPermissionShowsTheNoResultMessage() {
        addressFinder().use { controller ->
            val activity = controller.get()
            view<View>(activity, R.id.button_use_my_location).performClick()
            // The finder's own permission request is answered by replaying its request code and
            // permissions with PERMISSION_DENIED for every entry.
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(
                request.requestCode,
                request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
            )
            assertTrue(settle { activity.findViewById<View>(R.id.text_no_location_result).isShown })
            // After the refusal, the location button must be GONE, not merely invisible.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.button_use_my_location).visibility)
        }
    }
}
