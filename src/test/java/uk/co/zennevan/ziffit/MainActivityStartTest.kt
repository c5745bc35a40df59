package uk.co.zennevan.ziffit

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowChoreographer
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.start.ProvidersBeforeOnCreate
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

/** The app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersBeforeOnCreate::class])
class MainActivityStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Before
    fun framesFollowTheClock() {
        // Frames run only as the clock moves (Screen.settle): the app's screens ask for a new layout in every frame.
        ShadowChoreographer.setPaused(true)
    }

    private fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @Test
    fun freshInstallShowsOnboardingThenTheScanTab() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
            // Time for onboarding to appear on a fresh install.
            Screen.settle(2_000)
            assertEquals(R.id.fragment_onboarding, navController(activity).currentDestination!!.id)
            assertTrue(Screen.texts(activity).contains(activity.getString(R.string.label_onboarding_title1)))
            // The bottom bar stays hidden while onboarding shows.
            assertEquals(View.GONE, bottomNav.visibility)

            Screen.click(activity, activity.getString(R.string.action_skip))
            // Waits until navigation reaches the scan tab; the asserts that follow fail if the
            // wait times out.
            Screen.settle { navController(activity).currentDestination?.id == R.id.fragment_scan }
            assertEquals(R.id.fragment_scan, navController(activity).currentDestination!!.id)
            assertEquals(View.VISIBLE, bottomNav.visibility)
            assertEquals(R.id.fragment_scan, bottomNav.selectedItemId)
            // Skipping onboarding must record it, or the next start would show onboarding again.
            assertTrue(PreferenceManager.getInstance(activity).userOnboarded)
        }
    }

    @Test
    fun expiredSessionShowsAToastAndRestartsMainActivityOnTheAccountTab() {
        // Not wrapped in use, because the test destroys this activity itself after it finishes and
        // then builds the restarted one.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        Screen.settle(2_000)
        // Signed up as the registration screen does: register, then fetch the user, which the app stores.
        val userDataSource = DataProvider.getUserDataSource(app)
        runBlocking(Dispatchers.IO) {
            // Registers a new account and then fetches the user.
            userDataSource.register(RegistrationDto("Ada", "Lovelace", "ada@example.com", "Engine#1843"))
            userDataSource.fetchUser()
        }

        backend.standIn.expireTokens()
        // Any call with the expired token answers 401; the app starts a new session and checks the login state.
        runBlocking(Dispatchers.IO) { DataProvider.getCartDataSource(app).fetchCart() }
        // settle returns true only if the activity started finishing before the timeout.
        assertTrue(Screen.settle { activity.isFinishing })

        assertEquals("Your session has expired", ShadowToast.getTextOfLatestToast())
        val restart = shadowOf(activity).nextStartedActivity
        assertNotNull(restart)
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart intent carries this extra, which the app reads on the next start.
        assertEquals("restart_activity", restart.getStringExtra("extra_message"))
        // The expired session has cleared the stored user.
        assertFalse(runBlocking { userDataSource.getUser() } != null)
        controller.destroy()

        // Set before the restarted activity is built; the fresh-install test shows that without it
        // the start lands on onboarding.
        PreferenceManager.getInstance(app).userOnboarded = true
        // Built from the captured intent, so the restarted activity receives its extras.
        Robolectric.buildActivity(MainActivity::class.java, restart).setup().use { restarted ->
            Screen.settle(1_000)
            val bottomNav = restarted.get().findViewById<BottomNavigationView>(R.id.bottom_nav)
            // The restart lands on the account tab, not on the default scan tab.
            assertEquals(R.id.fragment_account, bottomNav.selectedItemId)
        }
    }

    @Test
    fun basketBadgeFollowsTheCartCount() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
            Screen.settle(2_000)
            // A missing badge and a hidden one both count as no badge.
            assertFalse(bottomNav.getBadge(R.id.fragment_basket)?.isVisible ?: false)

            val cart = DataProvider.getCartDataSource(app)
            // The first added item is kept so its cart id can be removed later.
            val item = runBlocking(Dispatchers.IO) { cart.addCartItem("9780141439518", ScanType.CAMERA) }
            runBlocking(Dispatchers.IO) { cart.addCartItem("9780141439600", ScanType.CAMERA) }
            // Two items added, so the badge must reach 2 before the timeout.
            assertTrue(Screen.settle { bottomNav.getBadge(R.id.fragment_basket)?.number == 2 })
            assertTrue(bottomNav.getBadge(R.id.fragment_basket)!!.isVisible)

            // Removing one of the two items should bring the badge down to 1.
            runBlocking(Dispatchers.IO) { cart.removeCartItem(item.cartItemId!!) }
            assertTrue(Screen.settle { bottomNav.getBadge(R.id.fragment_basket)?.number == 1 })
        }
    }
}
