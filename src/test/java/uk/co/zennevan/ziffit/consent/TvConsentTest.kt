/*
 * Runs the real MainActivity in a television configuration and walks the consent SDK's TV screens
 * with key events: the preference centre, the vendor list and vendor details, and group details
 * with their SDK list and its filter. openCookieSettings prepares a user who has onboarded and has
 * already allowed all. It then resets and restarts the OneTrustManager singleton and navigates
 * Help > App settings > Cookie settings > Edit. Each step waits in Screen.settle, either for a
 * fixed allowance or until a condition on the fragment tree holds, because the SDK adds its
 * dialogs through child fragment managers that finish later. The StandIn.Backend class rule spans
 * all tests in the class.
 */
package uk.co.zennevan.ziffit.consent

import android.app.UiModeManager
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.PreferenceCenterListener
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvConsentBottomSheetFragment
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvGroupDetailsDialog
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvSdkListDialog
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvVendorDetailFragment
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvVendorListFilterFragment
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorListTVFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.help.HelpFragment
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

/** The consent SDK's TV screens on a television, from the app's cookie settings (Help > App settings). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvConsentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    /**
     * Read again on every access, so it always gives the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only in openCookieSettings. help() and sheet() read it, so every test calls
     * openCookieSettings first.
     */
    private lateinit var activity: MainActivity

    /** Help > App settings > Cookie settings; answers the TV preference centre the SDK shows. */
    private fun openCookieSettings(): TvConsentBottomSheetFragment {
        // Marks the user as onboarded in the app's preferences before the activity is built.
        PreferenceManager.getInstance(app).userOnboarded = true
        // A television's UI mode (Robolectric's UiModeManager does not follow the qualifier), and a choice saved
        // before, so that the app's first-run prompt stays away.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // The manager is a process-wide singleton: each test starts it again on its own application.
        OneTrustManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // getInstance builds a new manager for this test's application. start() runs before the
        // choice is saved and before the activity exists.
        OneTrustManager.getInstance(app).start()
        // Every group and vendor starts allowed; the tests below read this as checked boxes.
        OTPublishersHeadlessSDK(app).saveConsent("Preference Center - Allow All")
        // Pauses Robolectric's choreographer, so frame callbacks wait for the clock to move
        // instead of running at once.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Start-up gets a fixed allowance; every later wait is on a condition instead.
        Screen.settle(2_000)
        // Selecting the bottom navigation item is how the Help tab is reached.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.fragment_help
        Screen.settle { help() != null }
        help()!!.requireView().findViewById<View>(R.id.item_app_settings).performClick()
        Screen.settle { Screen.texts(activity).contains("Cookie settings") }
        Screen.click(activity, "Edit")
        // Done once the sheet's child fragments include a preference centre with a created view;
        // the sheet exists before its content does.
        Screen.settle { sheet()?.childFragmentManager?.fragments?.any { it is PreferenceCenterListener && it.view != null } == true }
        return sheet()!!
    }

    /**
     * Returns the first HelpFragment in the nav host that has a created view, or null while
     * navigation is still pending.
     */
    private fun help() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments.firstOrNull { it is HelpFragment && it.view != null } as HelpFragment?

    private fun sheet() = activity.supportFragmentManager
        .findFragmentByTag(OTPublishersHeadlessSDK.PREFERENCE_CENTER_TAG) as TvConsentBottomSheetFragment?

    private fun preferenceCentre(sheet: TvConsentBottomSheetFragment) =
        sheet.childFragmentManager.fragments.first { it is PreferenceCenterListener } as PreferenceCenterListener

    /**
     * Collects the text of every TextView under root, depth first in layout order, including
     * hidden views. CheckBox and Button count as TextViews, so their labels appear too.
     */
    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, depth first, whose text equals text exactly, or null. CheckBox
     * counts as a TextView, which is how the group's Consent box is found below.
     */
    private fun withText(root: View, text: String): View? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * Returns null until the vendor list has been added to the sheet's child fragment manager.
     */
    private fun vendorList(sheet: TvConsentBottomSheetFragment) =
        sheet.childFragmentManager.findFragmentByTag("OT_VENDOR_LIST") as VendorListTVFragment?

    @Test
    fun cookieSettingsOpenTheTvPreferenceCentreWithTheGroups() {
        // Only the four group names are kept from the screen's text. Because duplicates would
        // survive the filter, the list must hold each name exactly once and in this order.
        val preferenceCentre = preferenceCentre(openCookieSettings())
        val shown = texts(preferenceCentre.requireView())
        assertEquals(
            listOf("Strictly necessary", "Performance", "Functional", "Targeting"),
            shown.filter { it in setOf("Strictly necessary", "Performance", "Functional", "Targeting") }
        )
    }

    @Test
    fun theVendorListOpensAVendorsDetailWhereSelectChangesItsConsent() {
        val sheet = openCookieSettings()
        withText(preferenceCentre(sheet).requireView(), "List of partners")!!.performClick()
        Screen.settle { vendorList(sheet)?.view != null }
        val vendors = vendorList(sheet)!!
        // Vendors have to be found by their shown name.
        withText(vendors.requireView(), "Advertising partner")!!.performClick()
        Screen.settle { vendors.childFragmentManager.fragments.any { it is TvVendorDetailFragment && it.view != null } }
        val details = vendors.childFragmentManager.fragments.first { it is TvVendorDetailFragment } as TvVendorDetailFragment
        assertEquals("Advertising partner", details.tvVendorName.text.toString())
        assertEquals("Privacy notice", details.tvPolicyUrl.text.toString())
        // Allowed with "Allow all" before; select on the consent card withdraws it.
        assertTrue(details.consentCheckbox.isChecked)
        // onKey is called directly with the card and a select key-up, as the card's key listener
        // would receive them. The status below is read with no confirm step, so the change reaches
        // the SDK at once.
        details.onKey(details.consentCard, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // consentStatus for IAB vendor 2 reads 0 after the withdrawal.
        assertEquals(0, OTPublishersHeadlessSDK(app).getVendorDetails("iab", "2")!!.getInt("consentStatus"))
    }

    @Test
    fun aGroupSwitchedOffInItsDetailsIsOffInTheSdkAndThePreferenceCentreAndItsSdkListShowsItsSdksAndFilters() {
        val sheet = openCookieSettings()
        val preferenceCentre = preferenceCentre(sheet)
        val pane = preferenceCentre.requireView()
        // D-pad right on "Performance" opens its details, allowed with "Allow all" before.
        val group = withText(pane, "Performance")!!.parent as View
        group.requestFocus()
        group.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        Screen.settle { preferenceCentre.childFragmentManager.findFragmentByTag("OT_GROUP_DETAILS")?.view != null }
        val details = preferenceCentre.childFragmentManager.findFragmentByTag("OT_GROUP_DETAILS") as TvGroupDetailsDialog
        // Waits until the consent row is laid out before reading its checkbox.
        Screen.settle { details.consentLayout!!.isLaidOut }
        assertTrue(details.consentCheckBox!!.isChecked)
        // Select on the consent switch turns it off; its SDK list shows the group's SDKs alone.
        details.consentLayout!!.requestFocus()
        details.consentLayout!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // A select on the SDK button opens the SDK list as a child of the details dialog.
        details.sdkButton!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        Screen.settle { details.childFragmentManager.findFragmentByTag("OT_SDK_LIST")?.view != null }
        val sdks = details.childFragmentManager.findFragmentByTag("OT_SDK_LIST") as TvSdkListDialog
        // Waits for rows to appear. The SDK names are then compared as a set, so their order
        // doesn't matter.
        Screen.settle { sdks.sdkList.childCount > 0 }
        assertEquals(setOf("Crash reporting SDK", "Usage statistics SDK"), texts(sdks.sdkList).toSet())
        // Its filter: after Clear, the purpose ticked is the one applied.
        sdks.showVendorFilter()
        Screen.settle { sdks.childFragmentManager.findFragmentByTag("OT_VENDOR_FILTER")?.view != null }
        val filter = sdks.childFragmentManager.findFragmentByTag("OT_VENDOR_FILTER") as TvVendorListFilterFragment
        val select = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        // Clear resets the filter, then Targeting is ticked and Apply pressed. After that the list
        // must keep only "Ad measurement SDK".
        filter.onKey(filter.btnClear, KeyEvent.KEYCODE_DPAD_CENTER, select)
        Screen.settle { withText(filter.filterList, "Targeting") != null }
        withText(filter.filterList, "Targeting")!!.performClick()
        filter.onKey(filter.btnApply, KeyEvent.KEYCODE_DPAD_CENTER, select)
        // The wait ends once the list shows just that SDK. The assert that follows fails the test
        // if the wait ended any other way.
        Screen.settle { texts(sdks.sdkList) == listOf("Ad measurement SDK") }
        assertEquals(listOf("Ad measurement SDK"), texts(sdks.sdkList))
        // Back closes the details: the preference centre shows the group off, and confirming saves it in the SDK.
        details.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Waits until the details dialog's view is gone. withText then takes the first view
        // labelled Consent in the pane, which must now be unchecked.
        Screen.settle { details.view == null }
        assertFalse((withText(pane, "Consent") as CheckBox).isChecked)
        withText(pane, "Confirm my choices")!!.performClick()
        // Confirm my choices saves the change: Performance (C0002) becomes 0 while Targeting
        // (C0004) stays 1 from allow all.
        Screen.settle { OTPublishersHeadlessSDK(app).getConsentStatusForGroupId("C0002") == 0 }
        assertEquals(0, OTPublishersHeadlessSDK(app).getConsentStatusForGroupId("C0002"))
        assertEquals(1, OTPublishersHeadlessSDK(app).getConsentStatusForGroupId("C0004"))
    }
}
