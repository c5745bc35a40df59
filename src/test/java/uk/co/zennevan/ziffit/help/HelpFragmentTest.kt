/*
 * Drives the help tab of the real MainActivity under Robolectric, against the backend that the
 * class rule serves. Each test calls openHelp first, then taps rows and checks the destination
 * shown by the detail pane's nested NavHostFragment, the URL a WebView loads, the intent the
 * activity starts, or the preference or experiment variation a screen writes. The choreographer is
 * paused, so frames and posted work advance only through Screen.settle, which either runs for a
 * set number of milliseconds or until a condition holds; every tap is followed by such a settle
 * before anything is asserted. helpFragment, detailHost, details and detailView walk down from the
 * main NavHostFragment to the help fragment and then to whatever fragment the detail pane shows.
 */
package uk.co.zennevan.ziffit.help

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belnovio.common.command.execute
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation
import uk.co.zennevan.ziffit.help.devtool.DevToolFragment
import uk.co.zennevan.ziffit.help.devtool.DevToolViewModel
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

/** The help tab in MainActivity, against the backend stand-in (a debug build on the dev API, GB region). */
@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest {

    companion object {
        /**
         * As a ClassRule it is applied once around the whole class, so every test reaches the same
         * backend through backend.standIn.
         */
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    /**
     * Both are set by openHelp; a test that reads them before calling it gets
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    private lateinit var help: HelpFragment

    /** Starts MainActivity past onboarding and selects the help tab. */
    private fun openHelp() {
        // The preference is written before the activity is built, so the activity's start already
        // sees the user as onboarded.
        PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).userOnboarded = true
        // Frames run only as the clock moves (Screen.settle): the app's screens ask for a new layout in every frame.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A fixed two seconds lets the start screens come up before the tab is switched.
        Screen.settle(2_000)
        // Switches tabs the way a user does, through the bottom navigation's selected item.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.fragment_help
        // Polls until a HelpFragment with a created view exists, then waits another 500 ms so its
        // rows are laid out.
        Screen.settle { helpFragment() != null }
        help = helpFragment()!!
        Screen.settle(500)
    }

    /**
     * Only a HelpFragment that has a view counts, so the function returns null while the fragment
     * is still being created. The settle in openHelp polls on that null.
     */
    private fun helpFragment(): HelpFragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull { it is HelpFragment && it.view != null } as HelpFragment?

    private fun detailHost() = help.childFragmentManager.findFragmentById(R.id.fragment_container_detail) as NavHostFragment

    private fun details(): NavController = detailHost().navController

    private fun row(id: Int): View = help.requireView().findViewById(id)

    /**
     * Takes the child at [index] of the linear_items list inside an expandable group row; for
     * example, index 1 of item_find_drop_off is its second entry.
     */
    private fun subRow(groupId: Int, index: Int): View =
        row(groupId).findViewById<ViewGroup>(R.id.linear_items).getChildAt(index)

    /** Taps a row and waits for the detail pane to show [destination]. */
    private fun open(row: View, destination: Int, screenName: String? = null) {
        row.performClick()
        // Both the destination id and the screen_name argument must match, because every web row
        // goes to fragment_web_view. After FAQs, tapping PackingGuidelines already sits on that
        // id, so waiting on the id alone would end at once.
        Screen.settle {
            details().currentDestination?.id == destination &&
                details().currentBackStackEntry?.arguments?.getString("screen_name") == screenName
        }
        // Repeating the check after the settle makes a timed-out wait fail with the expected and
        // actual values.
        assertEquals(destination, details().currentDestination!!.id)
        assertEquals(screenName, details().currentBackStackEntry!!.arguments?.getString("screen_name"))
    }

    /**
     * The detail host's primary navigation fragment is the screen the detail pane currently shows.
     */
    private fun detailView(): View = detailHost().childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun eachHelpRowOpensItsDestination() {
        openHelp()
        assertEquals(View.VISIBLE, row(R.id.text_diagnostic_info).visibility)

        open(row(R.id.item_how), R.id.fragment_how)
        open(row(R.id.item_contact_us), R.id.fragment_contact_us)
        open(row(R.id.item_faq), R.id.fragment_web_view, "FAQs")
        open(row(R.id.item_packing_guidelines), R.id.fragment_web_view, "PackingGuidelines")
        open(row(R.id.item_condition_guidelines), R.id.fragment_web_view, "ConditionGuidelines")
        // Tapping a group row expands it; its sub-rows can only be tapped once linear_items is
        // VISIBLE.
        row(R.id.item_find_drop_off).performClick()
        assertEquals(View.VISIBLE, row(R.id.item_find_drop_off).findViewById<View>(R.id.linear_items).visibility)
        open(subRow(R.id.item_find_drop_off, 0), R.id.fragment_web_view, "FindDropOff-InPost")
        open(subRow(R.id.item_find_drop_off, 1), R.id.fragment_web_view, "FindDropOff-CollectPlus")
        open(row(R.id.item_how_inpost_works), R.id.fragment_web_view, "HowInPostWorks")
        open(row(R.id.item_about), R.id.fragment_web_view, "About")
        // The policies group is expanded the same way before its sub-rows are opened.
        row(R.id.item_policies).performClick()
        open(subRow(R.id.item_policies, 0), R.id.fragment_web_view, "Terms and Conditions")
        open(subRow(R.id.item_policies, 1), R.id.fragment_web_view, "Privacy Notice")
        open(subRow(R.id.item_policies, 2), R.id.fragment_web_view, "Acceptable Use")
        open(row(R.id.item_app_settings), R.id.fragment_app_settings)
        open(row(R.id.item_devtool), R.id.fragment_devtool)

        // The fourth policies entry starts an activity instead of navigating. nextStartedActivity
        // returns the intent Robolectric recorded for that start.
        subRow(R.id.item_policies, 3).performClick()
        val licences = shadowOf(activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, licences.component!!.className)
    }

    @Test
    fun aWebPageOpensItsAddressOnTheStandIn() {
        openHelp()
        open(row(R.id.item_about), R.id.fragment_web_view, "About")
        // Robolectric's WebView shadow records the last URL passed to load rather than rendering
        // it.
        val url = shadowOf(detailView().findViewById<WebView>(R.id.web_content)).lastLoadedUrl
        assertEquals(backend.standIn.baseUrl() + "en-gb/about-us-mobile", url)

        // Fetches the same URL over HTTP from the class rule's backend, which proves the address
        // resolves and the page names its own path.
        val page = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.bufferedReader().readText().contains("/en-gb/about-us-mobile"))
    }

    @Test
    fun contactUsSendsAnEmailWithTheDeviceInfoOrOpensTheChat() {
        openHelp()
        open(row(R.id.item_contact_us), R.id.fragment_contact_us)
        // Each way of contact reads its title and text above its button, chat first.
        val contact = listOf(
            R.string.title_contact_us_chatbot, R.string.info_contact_us_chatbot, R.string.action_chat_to_us,
            R.string.title_contact_us_email, R.string.info_contact_us_email, R.string.action_email_us,
        ).map(activity::getString)
        // The filter keeps only these strings, in the order they appear on screen, so the equality
        // checks both that each one is present and the chat-first order.
        assertEquals(contact, Screen.texts(activity).filter { it in contact })
        detailView().findViewById<View>(R.id.button_email).performClick()
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        // The mailto address and query are decoded from the scheme-specific part. The body is
        // passed as the assertion message, so a failure prints it.
        val body = Uri.decode(email.data!!.encodedSchemeSpecificPart)
        assertTrue(body, body.contains("Model (and Product): ${Build.MODEL} (${Build.PRODUCT})"))
        assertTrue(body, body.contains("OS API Level: ${Build.VERSION.SDK_INT}"))

        detailView().findViewById<View>(R.id.button_chat_to_us).performClick()
        // The chat button navigates in the main nav graph, not in the help tab's detail pane, so
        // the main NavHostFragment's controller is read.
        val main = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        Screen.settle { main.currentDestination?.id == R.id.fragment_chat_bot }
        assertEquals(R.id.fragment_chat_bot, main.currentDestination!!.id)
        Screen.settle(500)
        val chat = activity.findViewById<WebView>(R.id.web_view_chatbot)
        assertEquals(backend.standIn.baseUrl() + "en-gb/mobile-chat-bot", shadowOf(chat).lastLoadedUrl)
    }

    @Test
    fun theDuplicateScanToggleChangesTheSettingTheScanTabReads() {
        openHelp()
        open(row(R.id.item_app_settings), R.id.fragment_app_settings)
        val preferences = PreferenceManager.getInstance(activity)
        assertTrue(preferences.duplicateScanWarningEnabled)

        // Takes the first toggle that is on. The assertion above shows the duplicate-scan setting
        // starts enabled. Its OnClick semantics action is invoked directly, with no touch event.
        val switch = Screen.composeNodes(detailView()).first {
            it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On
        }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        // The preference is written as a result of the click, so the test waits until it reads
        // false.
        Screen.settle { !preferences.duplicateScanWarningEnabled }
        assertEquals(false, preferences.duplicateScanWarningEnabled)
    }

    @Test
    fun aFeatureToggleOverrideChangesTheVariationTheExperimentManagerReturns() {
        openHelp()
        open(row(R.id.item_devtool), R.id.fragment_devtool)
        val devTool = detailHost().childFragmentManager.primaryNavigationFragment as DevToolFragment
        // The view model is requested from the DevToolFragment's own ViewModelStore by class, the
        // store the fragment's screen keeps it in.
        val delegate = ViewModelProvider(devTool)[DevToolViewModel::class.java].scanningDurationDelegate
        val key = ExperimentKey.SCANNING_DURATION.experimentKey
        val treatment = ExperimentVariation.TREATMENT.variationKey

        // The override is switched on and allowed to settle before the variation is chosen on the
        // toggle state that results.
        delegate.toggleState.value.toggleCommand.execute(true)
        Screen.settle { delegate.toggleState.value.isEnabled }
        delegate.toggleState.value.currentVariation.set(treatment)
        Screen.settle(500)

        // variationAndVariables suspends, hence runBlocking; first is the variation key of the
        // returned pair.
        assertEquals(treatment, runBlocking { ExperimentManager.getInstance().variationAndVariables(key)?.first })
    }
}
