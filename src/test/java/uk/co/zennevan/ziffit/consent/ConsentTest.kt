/*
 * Drives the app's OneTrustManager and the consent SDK's own screens under Robolectric, then
 * checks what each choice left behind: the SDK's saved status per group and the consent that
 * AppsFlyerManager derives for "GB". Setup builds a OneTrustManager over a TrackingManager made
 * without its constructor, so only its AppsFlyer part is live. Each test calls start() before
 * anything is shown. It then opens either the first-run prompt (markAsReady, then show) or cookie
 * settings, clicks through the SDK's views and calls settle() after each step. The helpers find
 * the SDK's dialogs by fragment tag and its rows by view id or by text.
 */
package uk.co.zennevan.ziffit.consent

import android.app.Application
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.PurposesDialogFragment
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.PCDetailsFragment
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.PreferenceCenterFragment
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.analytics.appsflyer.AppsFlyerManager
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.start.StandIn

/**
 * The consent prompt and the cookie settings through the app's consent manager (OneTrustManager) and the consent
 * SDK's screens. MainActivity and the settings screen are not in the build yet, so the tests call the manager as
 * they do: markAsReady when onboarding ends, show(activity) from MainActivity, showPreferenceCenterUI from settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentTest {

    /**
     * A getter, so each access reads the Application that Robolectric set up for the running test
     * rather than one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var consent: OneTrustManager

    /**
     * TrackingManager's constructor starts Firebase, Optimizely and Exponea, which would call out; the consent
     * result only reaches its AppsFlyer part, so the test allocates it without the constructor and gives it the
     * app's AppsFlyerManager. AppsFlyer gets no dev key (TrackingManager's init gives it one), so its start sends
     * nothing.
     */
    @Before
    fun consentManager() {
        // Routes Robolectric's Log output, the SDK's included, to standard output so a failing
        // test shows it.
        org.robolectric.shadows.ShadowLog.stream = System.out
        // Both base addresses are port 1 on the loopback interface, so any request made from this
        // config fails to connect instead of leaving the machine.
        StandIn.initializeGbConfig("http://127.0.0.1:1/", "http://127.0.0.1:1/", isOneTrustEnabled = true)
        // theUnsafe is a private static field, so get(null) reads it once access has been opened.
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance returns an object whose constructor never ran, so every TrackingManager
        // field holds its default value until it is set below.
        val tracking = unsafeClass.getMethod("allocateInstance", Class::class.java)
            .invoke(unsafe, TrackingManager::class.java) as TrackingManager
        // The field is private and is set by name, so renaming appsFlyer in TrackingManager makes
        // this throw NoSuchFieldException and fails every test at setup.
        TrackingManager::class.java.getDeclaredField("appsFlyer").apply { isAccessible = true }
            .set(tracking, AppsFlyerManager(app, AppsFlyerLib.getInstance()))
        consent = OneTrustManager(app, tracking)
    }

    private fun settle() {
        // Every UI step in these tests ends here, so fragment transactions and SDK callbacks
        // posted to the main looper have run before the next assertion reads the fragment manager.
        repeat(3) { ShadowLooper.idleMainLooper() }
    }

    /**
     * A fresh AppsFlyerManager is built for each read, so the comparison does not depend on the
     * instance handed to TrackingManager; the result is compared with AppsFlyerConsent.forGDPRUser
     * built from two booleans.
     */
    private fun appsFlyerConsent() = AppsFlyerManager(app, AppsFlyerLib.getInstance()).getConsentData("GB")

    /**
     * Null both when no fragment has the tag and when the one found is not a DialogFragment, so
     * assertNull on the result means the dialog is not shown.
     */
    private fun FragmentManager.shown(tag: String) = findFragmentByTag(tag) as? DialogFragment

    /**
     * The same tag is found whether the centre came from show() or from showPreferenceCenterUI, so
     * one lookup serves both the first-run prompt and cookie settings.
     */
    private fun FragmentActivity.preferenceCentre() =
        supportFragmentManager.shown(OTPublishersHeadlessSDK.PREFERENCE_CENTER_TAG) as? PreferenceCenterFragment

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        settle()
    }

    /** The preference centre's row of a group (by its name) in the purpose list. */
    private fun groupRow(preferenceCentre: PreferenceCenterFragment, name: String): View {
        // Only the RecyclerView's attached children are scanned, so a row that has not been laid
        // out is missed, and first() throws NoSuchElementException when no group_name equals the
        // name.
        val list = preferenceCentre.requireView().findViewById<RecyclerView>(R.id.preferences_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.group_name).text == name }
    }

    /** Cookie settings as the app's settings screen opens them (OneTrustManager.showPreferenceCenterUI). */
    private fun openCookieSettings(): Pair<FragmentActivity, PreferenceCenterFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        consent.showPreferenceCenterUI(activity)
        settle()
        // The !! fails the test with a NullPointerException if the centre is not shown after
        // settling.
        return activity to activity.preferenceCentre()!!
    }

    /**
     * The first-run prompt as the app's start runs it (MainActivity is not in the build yet): the SDK starts at
     * launch, onboarding's end marks the manager ready, then MainActivity asks it to show.
     */
    @Test
    fun firstRunPromptFollowsOnboardingAndRejectAllKeepsAppsFlyerConsentOff() {
        // Starts the SDK as the app does at launch; every test here that opens an SDK screen does
        // this first.
        consent.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // Before onboarding has ended, show() only reports ready: no prompt, no dismissal.
        var ready = 0
        consent.show(activity) { ready++ }
        settle()
        assertEquals(1, ready)
        assertNull(activity.preferenceCentre())
        // Not dismissed either, so anything waiting on isDialogDismissed stays held while only the
        // ready callback has fired.
        assertFalse(consent.isDialogDismissed.value)

        consent.markAsReady()
        // After markAsReady the same call reports ready again (the count goes from 1 to 2) and
        // also puts up the preference centre.
        consent.show(activity) { ready++ }
        settle()
        assertEquals(2, ready)
        assertTrue(activity.preferenceCentre()!!.isResumed)
        // Scanning waits for the dismissal (ScanViewModel combines isDialogDismissed).
        assertFalse(consent.isDialogDismissed.value)

        // Reject all inside the prompt closes it, and closing is what flips isDialogDismissed.
        click(activity.preferenceCentre()!!.requireView(), R.id.btn_reject_PC)
        assertNull(activity.preferenceCentre())
        assertTrue(consent.isDialogDismissed.value)
        // A separate SDK instance makes this check and the two below, so they cover what that
        // instance sees rather than the closed fragment's state.
        assertFalse(OTPublishersHeadlessSDK(app).shouldShowBanner())
        assertEquals(AppsFlyerConsent.forGDPRUser(false, false), appsFlyerConsent())
        // C0001 still reads 1 after Reject all, so rejecting does not zero every group.
        assertEquals(1, OTPublishersHeadlessSDK(app).getConsentStatusForGroupId("C0001"))
    }

    @Test
    fun failedStartDoesNotHoldScanningBack() {
        // The SDK is started directly, not through OneTrustManager, with arguments this test
        // expects to be refused: a success callback fails the test, and a failure must carry
        // response code 1.
        OTPublishersHeadlessSDK(app).startSDK("", "domain-id", "en", null, object : OTCallback {
            override fun onSuccess(otSuccessResponse: OTResponse) = fail()
            override fun onFailure(otErrorResponse: OTResponse) = assertEquals(1, otErrorResponse.responseCode)
        })
        assertFalse(OTPublishersHeadlessSDK(app).shouldShowBanner())
        consent.markAsReady()
        // No settle() follows: with no banner to show, show() marks the dialog dismissed before it
        // returns, so a failed start does not hold scanning back.
        consent.show(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()) {}
        assertTrue(consent.isDialogDismissed.value)
    }

    @Test
    fun acceptAllTurnsAppsFlyerConsentOn() {
        consent.start()
        val (_, preferenceCentre) = openCookieSettings()
        click(preferenceCentre.requireView(), R.id.btn_allow_all)

        // Both flags go true, and isDialogDismissed becomes true even though this centre came from
        // showPreferenceCenterUI rather than show().
        assertEquals(AppsFlyerConsent.forGDPRUser(true, true), appsFlyerConsent())
        assertTrue(consent.isDialogDismissed.value)
    }

    @Test
    fun groupSwitchedOffInCookieSettingsReadsOff() {
        val sdk = OTPublishersHeadlessSDK(app)
        consent.start()
        // Allow all is saved first so the Targeting switch starts checked and turning it off is a
        // real change.
        sdk.saveConsent("Preference Center - Allow All")

        val (_, preferenceCentre) = openCookieSettings()
        val targeting = groupRow(preferenceCentre, "Targeting")
        val switch = targeting.findViewById<SwitchCompat>(R.id.consent_switch)
        assertTrue(switch.isChecked)
        // The toggle changes the row only; settle() runs its posted work before the saved status
        // is read.
        switch.performClick()
        settle()
        // Only a confirmed choice counts.
        assertEquals(1, sdk.getConsentStatusForGroupId("C0004"))
        click(preferenceCentre.requireView(), R.id.btn_confirm_choices)

        // Only C0004, the id paired here with the Targeting row, goes to 0; C0002, left alone,
        // keeps the Allow all value, and the SDK returns -1 for C0099.
        assertEquals(0, sdk.getConsentStatusForGroupId("C0004"))
        assertEquals(1, sdk.getConsentStatusForGroupId("C0002"))
        assertEquals(-1, sdk.getConsentStatusForGroupId("C0099"))
        // One switched-off group moves only AppsFlyer's first flag, from true in the Allow all
        // test to false, while the second flag stays true.
        assertEquals(AppsFlyerConsent.forGDPRUser(false, true), appsFlyerConsent())
    }

    /**
     * The close button and the back key are two ways out of cookie settings without confirming,
     * and they share one body.
     */
    @Test
    fun closingCookieSettingsDropsTheToggles() =
        closingDropsTheToggles { click(it.requireView(), R.id.close_pc) }

    @Test
    fun backKeyOnCookieSettingsDropsTheToggles() = closingDropsTheToggles {
        it.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle()
    }

    /** After "Allow all", a group switched off and cookie settings closed with [close]: the SDK keeps the group on. */
    private fun closingDropsTheToggles(close: (PreferenceCenterFragment) -> Unit) {
        val sdk = OTPublishersHeadlessSDK(app)
        consent.start()
        sdk.saveConsent("Preference Center - Allow All")

        val (_, preferenceCentre) = openCookieSettings()
        // This click is not settled on its own, because each close lambda settles after closing.
        groupRow(preferenceCentre, "Performance").findViewById<SwitchCompat>(R.id.consent_switch).performClick()
        close(preferenceCentre)

        // Neither the saved status nor getPurposeConsentLocal keeps the switch-off, so closing
        // without Confirm discards it and both still read the Allow all value of 1.
        assertEquals(1, sdk.getConsentStatusForGroupId("C0002"))
        assertEquals(1, sdk.getPurposeConsentLocal("C0002"))
    }

    @Test
    fun purposeDetailsOpenFromTheirRowAndSwitchTheGroup() {
        val sdk = OTPublishersHeadlessSDK(app)
        consent.start()
        val (activity, preferenceCentre) = openCookieSettings()

        // Clicking the row itself, not its switch, opens the details screen, which is found below
        // by its "OT_PC_DETAILS" tag.
        groupRow(preferenceCentre, "Performance").performClick()
        settle()
        val details = activity.supportFragmentManager.shown("OT_PC_DETAILS") as PCDetailsFragment
        val detailsView = details.requireView()
        assertEquals("Performance", detailsView.findViewById<TextView>(R.id.sub_group_name).text.toString())
        val toggle = detailsView.findViewById<SwitchCompat>(R.id.consent_toggle_non_iab)
        assertEquals(View.VISIBLE, toggle.visibility)
        // Unchecked because nothing was saved before cookie settings opened, unlike the tests that
        // save Allow all first.
        assertFalse(toggle.isChecked)
        toggle.performClick()
        // Going back to the list carries the toggle over, so the row's switch reads checked below,
        // and Confirm then saves C0002 as 1.
        click(detailsView, R.id.back_to_pc)

        assertTrue(groupRow(preferenceCentre, "Performance").findViewById<SwitchCompat>(R.id.consent_switch).isChecked)
        click(preferenceCentre.requireView(), R.id.btn_confirm_choices)
        assertEquals(1, sdk.getConsentStatusForGroupId("C0002"))
    }

    @Test
    fun vendorDetailsOpenFromTheVendorList() {
        consent.start()
        val (activity, preferenceCentre) = openCookieSettings()
        // The vendor list comes up as its own dialog fragment, tagged "OT_VENDOR_LIST".
        click(preferenceCentre.requireView(), R.id.view_all_vendors)
        val vendorList = activity.supportFragmentManager.shown("OT_VENDOR_LIST") as VendorListFragment

        // findText searches the list's whole view tree, so the name is found in whichever nested
        // view holds it.
        val vendorName = findText(vendorList.requireView(), "Advertising partner")
        vendorName.performClick()
        settle()

        val details = activity.supportFragmentManager.shown("OT_VENDOR_DETAILS") as VendorDetailFragment
        val detailsView = details.requireView()
        assertEquals("Advertising partner", detailsView.findViewById<TextView>(R.id.VD_vendor_name).text.toString())
        assertEquals(View.VISIBLE, detailsView.findViewById<View>(R.id.vd_purpose_rv).visibility)
    }

    /** The universal-consent purposes dialog (the SDK's showConsentPurposesUI; the app does not call it). */
    @Test
    fun purposesDialogSavesTheChoice() {
        val sdk = OTPublishersHeadlessSDK(app)
        consent.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        sdk.showConsentPurposesUI(activity)
        settle()
        val dialog = activity.supportFragmentManager.shown(OTPublishersHeadlessSDK.PURPOSES_TAG) as PurposesDialogFragment
        val view = dialog.requireView()
        assertEquals("Manage consent preferences", view.findViewById<TextView>(R.id.consent_preferences_title).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.consent_preferences_description).text.startsWith("We use cookies"))

        // The switch is taken to be the second child of the label's parent, so a change to the
        // row's layout breaks this line before any assertion runs.
        findText(view, "Functional").let { (it.parent as ViewGroup).getChildAt(1) as SwitchCompat }.performClick()
        // The switch alone saves nothing, so C0003 reads 0 until Save is pressed.
        assertEquals(0, sdk.getConsentStatusForGroupId("C0003"))
        click(view, R.id.save_consent_preferences)

        // Save stores C0003 as 1, leaves C0004 at 0 and closes the dialog.
        assertEquals(1, sdk.getConsentStatusForGroupId("C0003"))
        assertEquals(0, sdk.getConsentStatusForGroupId("C0004"))
        assertNull(activity.supportFragmentManager.shown(OTPublishersHeadlessSDK.PURPOSES_TAG))
    }

    private fun findText(root: View, text: String): View {
        // Depth-first in child order: the first TextView whose text equals the given text is
        // returned.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                // Because runCatching is inline, the return leaves findText with the match; a
                // subtree with no match throws, runCatching swallows that, and the loop moves on
                // to the next child.
                runCatching { return findText(root.getChildAt(i), text) }
            }
        }
        // A non-matching leaf, or a group with no matching descendant, ends here; the outermost
        // caller gets a NoSuchElementException that names the text.
        throw NoSuchElementException(text)
    }
}
