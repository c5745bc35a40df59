package uk.co.zennevan.ziffit.start

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R

/**
 * Starts the program: the backend stand-in on 127.0.0.1, then the app under Robolectric (Application.onCreate,
 * MainActivity with its splash, onboarding on a fresh install, the bottom navigation and its tabs, the consent
 * prompt). Prints what each screen shows and writes screenshots. Run with
 * `mvn -q test -Dtest=StartProgram -Dstart=true` (skipped in a plain `mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ProvidersBeforeOnCreate::class])
class StartProgram {

    companion object {
        private var backend: BackendStandIn? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // A failed assumption in @BeforeClass skips the whole class, so the backend never
            // starts and the test never runs. stopBackend still runs, with backend null.
            assumeTrue("start with -Dstart=true", System.getProperty("start") == "true")
            backend = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
        }
    }

    @Test
    fun start() {
        println("backend stand-in: ${backend!!.baseUrl()} (legacy API ${backend!!.legacyUrl()})")
        val app = RuntimeEnvironment.getApplication()
        println("Application.onCreate ran: ${app.javaClass.name}")

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch)
        // get() gives the activity before any lifecycle call, so the splash theme is read from its
        // manifest entry before setup() runs onCreate.
        val activity = controller.get()
        val splashTheme = app.packageManager.getActivityInfo(activity.componentName, 0).themeResource
        println("splash: MainActivity starts with theme ${app.resources.getResourceEntryName(splashTheme)}")
        step("MainActivity start") { controller.setup() }
        Screen.settle(3_000)

        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        fun show(title: String) {
            Screen.settle(1_000)
            val destination = navController.currentDestination
            println("\n== $title: destination ${destination?.label} (${destination?.navigatorName}), " +
                "bottom navigation ${if (bottomNav.visibility == View.VISIBLE) "shown" else "hidden"}")
            Screen.texts(activity).forEach { println("  $it") }
            // A title such as Onboarding page 2 gives the screenshot name start_onboarding_page_2.
            println("  screenshot: ${Screen.screenshot(activity, "start_" + title.lowercase().replace(' ', '_'))}")
        }

        show("Onboarding page 1")
        for (page in 2..4) {
            step("swipe to page $page") { Screen.pageRight(activity) }
            show("Onboarding page $page")
        }
        step("tap ${app.getString(R.string.action_lets_go)}") { Screen.click(activity, app.getString(R.string.action_lets_go)) }
        show("After onboarding")

        // Setting selectedItemId behaves like tapping the item. Each title comes from the menu, so
        // the output follows the app's strings.
        for (tab in listOf(R.id.fragment_basket, R.id.fragment_account, R.id.fragment_help, R.id.fragment_scan)) {
            val title = bottomNav.menu.findItem(tab).title.toString()
            step("tab $title") { bottomNav.selectedItemId = tab }
            show("Tab $title")
        }
        // This runs outside step(), so a failure while tearing down fails the test.
        controller.pause().stop().destroy()
        println("\nstopped")
    }

    /** Runs one user step; a failure is printed with its cause and the program goes on. */
    private fun step(name: String, action: () -> Unit) {
        println("\n-> $name")
        try {
            action()
        } catch (e: Throwable) {
            var cause: Throwable = e
            // Follows causes to the innermost one, stopping at a cause that names itself. A
            // RuntimeException around an InvocationTargetException around a NullPointerException
            // prints the NullPointerException as the cause.
            while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
            println("   failed: $e" + if (cause !== e) "\n   cause: $cause" else "")
        }
    }
}
