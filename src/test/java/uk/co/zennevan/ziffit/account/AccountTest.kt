/*
 * Drives the account tab end to end in Robolectric. Each test opens the tab through
 * AccountHost.open, acts on its views and waits with settle. It then checks both the screen and
 * the backend through the DataProvider sources. The StandIn.Backend class rule and the customers
 * counter last for the whole class, so accounts made by earlier tests stay registered. The order
 * of steps matters: anonymousSession resets the session before each test, signUp registers a
 * customer when a test needs one, and only then is the tab opened, so it reads the state the test
 * prepared.
 */
package uk.co.zennevan.ziffit.account

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.time.Instant
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.address.AddressActivity
import uk.co.zennevan.ziffit.authentication.LoginActivity
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.cart.model.CheckoutCollectionDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutPaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.user.model.ConsentStatus
import uk.co.zennevan.ziffit.data.util.api.BadRequestException
import uk.co.zennevan.ziffit.field.FieldAddressSearch
import uk.co.zennevan.ziffit.field.FieldText
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.manager.ConsentManager
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

/** The account tab (details, password, address, marketing consent, deletion) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
        /**
         * Pre-incremented inside signUp, so the first sign-up in the class builds its email from
         * 1, the next from 2. This keeps every email unused on the class-wide backend.
         */
        private var customers = 0
    }

    /**
     * These are getters, not stored values: each access asks RuntimeEnvironment and DataProvider
     * again rather than holding the objects in the test instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val users get() = DataProvider.getUserDataSource(app)
    private val auth get() = DataProvider.getAuthenticationDataSource(app)

    @Before
    fun anonymousSession() {
        // A new access token is requested first and local storage is cleared after it. Together
        // they drop whatever customer a previous test logged in, so every test starts anonymous.
        runBlocking(Dispatchers.IO) {
            auth.requestAccessToken(true)
            users.clearLocalStorage()
        }
        // Onboarding is marked done in preferences before any screen of the test opens.
        PreferenceManager.getInstance(app).userOnboarded = true
        // The data sources outlive a test; their LiveData posts must reach this test's main looper.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Main-looper work is run once more after each test, so posts queued late by the long-lived
     * data sources are handled here rather than inside the next test.
     */
    @After
    fun deliverPendingPosts() = ShadowLooper.idleMainLooper()

    /** Registers and logs in a new customer as the login screen does; returns the email. */
    private fun signUp(password: String = "Engine#1843"): String = runBlocking(Dispatchers.IO) {
        val email = "account${++customers}@example.com"
        // The steps are register, then log in, then fetch the user, so the user source already
        // holds the new customer when the account tab first reads it.
        users.register(RegistrationDto("Ada", "Lovelace", email, password))
        auth.login(email, password)
        users.fetchUser(true)
        // The "hear from us" re-prompt is snoozed unless a test is about it.
        ConsentManager.getInstance(app).saveExpiryDate()
        email
    }

    private fun navController(activity: AccountHost): NavController = activity.navController

    /** Opens the account tab (nav_main's fragment_account) and runs [block] while it shows. */
    private fun account(block: (AccountHost) -> Unit) = AccountHost.open(R.id.fragment_account, null, block)

    private fun toolbar(activity: Activity): Toolbar = view(activity, R.id.toolbar)

    /** Whether a shown TextView with [text] lies (at least partly) inside the window. */
    private fun onScreen(activity: Activity, text: String): Boolean =
        views(activity).filterIsInstance<TextView>().any { it.text.toString() == text && it.getGlobalVisibleRect(Rect()) }

    /**
     * The test runs in two phases. First, with the anonymous session from anonymousSession,
     * opening the tab must start LoginActivity for a result, and a cancelled result must move
     * navigation to the scan tab. Then, after signUp, the details must show and the logout menu
     * item must end the session.
     */
    @Test
    fun aCustomerSeesTheirDetailsAndLogsOutFromTheMenuAndAnAnonymousOneIsSentToLoginThenBackToScan() {
        account { activity ->
            val login = shadowOf(activity).nextStartedActivityForResult
            assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
            // receiveResult hands the cancellation back with the very intent that was started, so
            // the activity can match it to its own request.
            shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_scan })
        }

        val email = signUp()
        account { activity ->
            assertTrue(settle { email in Screen.texts(activity) })
            // settle above only shows the email is among the screen texts. onScreen then demands
            // each of the three values as a TextView at least partly inside the window, not merely
            // present in the hierarchy.
            assertTrue(listOf(email, "Ada", "Lovelace").all { onScreen(activity, it) })
            // performIdentifierAction returns false when no item with this id can be performed, so
            // this also proves the logout item is in the toolbar menu.
            assertTrue(toolbar(activity).menu.performIdentifierAction(R.id.logout, 0))
            // Logout completes asynchronously; getUser returning null means the user source no
            // longer holds a customer.
            assertTrue(settle { runBlocking { users.getUser() } == null })
        }
        // The user attributes read afterwards must report the session as not authenticated,
        // confirming the logout went past the local user.
        assertFalse(runBlocking(Dispatchers.IO) { DataProvider.getUserAttributeDataSource(app).getUserAttributes(true) }.authenticated)
    }

    /**
     * Both logout actions fire before settle lets the first one finish, so the two overlap. The
     * test passes when neither crashes the app and the session still ends anonymous.
     */
    @Test
    fun loggingOutTwiceFromTheMenuBeforeTheFirstEndsDoesNotCrashAndEndsInAnAnonymousSession() {
        signUp()
        account { activity ->
            assertTrue(settle { Screen.texts(activity).contains("Ada") })
            assertTrue(toolbar(activity).menu.performIdentifierAction(R.id.logout, 0))
            assertTrue(toolbar(activity).menu.performIdentifierAction(R.id.logout, 0))
            assertTrue(settle { runBlocking { users.getUser() } == null })
            // The first logout to finish resumes the account's user updates: the signed-out user is sent to log in.
            assertTrue(settle(20_000) {
                shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == LoginActivity::class.java.name
            })
            // The second logout resumes them too (a second registration of the source crashed the app).
            settle(4_000)
        }
        assertFalse(runBlocking(Dispatchers.IO) { DataProvider.getUserAttributeDataSource(app).getUserAttributes(true) }.authenticated)
    }

    /**
     * The first name is edited on the personal details screen. After the tab closes, the user is
     * reloaded from the backend, so "Augusta" can only come from what the backend saved.
     */
    @Test
    fun aChangedNameShowsAfterAReload() {
        signUp()
        account { activity ->
            settle { Screen.texts(activity).contains("Ada") }
            view<View>(activity, R.id.button_edit_personal_details).performClick()
            // This settle and the one above are not asserted. If navigation stalls, the
            // toolbar-title check and the field lookups below fail instead.
            settle { navController(activity).currentDestination?.id == R.id.fragment_personal_details_update }
            assertEquals(activity.getString(R.string.title_personal_details), toolbar(activity).title)
            view<FieldText>(activity, R.id.field_first_name).input = "Augusta"
            view<View>(activity, R.id.button_update_details).performClick()
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_account })
        }
        // Without clearing local storage first, a cached user could still carry the new name even
        // if the backend never stored it.
        runBlocking(Dispatchers.IO) { users.clearLocalStorage(); users.fetchUser(true) }
        account { activity ->
            assertTrue(settle { Screen.texts(activity).contains("Augusta") })
        }
    }

    /**
     * The confirmation differs from the new password only in its last digit, 1843 against 1842. It
     * must be refused with the mismatch snackbar while the screen stays put. Matching it then
     * saves the change, and fresh logins prove the backend took it.
     */
    @Test
    fun aMismatchedPasswordIsRefusedAndAGoodOneLogsIn() {
        val email = signUp("Engine#1843")
        account { activity ->
            settle { Screen.texts(activity).contains("Ada") }
            view<View>(activity, R.id.button_edit_password).performClick()
            settle { navController(activity).currentDestination?.id == R.id.fragment_password_update }
            view<FieldText>(activity, R.id.field_current_password).input = "Engine#1843"
            view<FieldText>(activity, R.id.field_new_password).input = "Analytic#1842"
            view<FieldText>(activity, R.id.field_password_confirm).input = "Analytic#1843"
            view<View>(activity, R.id.button_update_details).performClick()
            assertTrue(settle { snackbarText(activity) == activity.getString(R.string.error_passwords_not_match) })
            // The refused submit must not have left the password screen.
            assertEquals(R.id.fragment_password_update, navController(activity).currentDestination?.id)

            view<FieldText>(activity, R.id.field_password_confirm).input = "Analytic#1842"
            view<View>(activity, R.id.button_update_details).performClick()
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_account })
        }
        runBlocking(Dispatchers.IO) {
            // A new access token drops the signed-in session, so both logins start anonymous.
            // runCatching keeps the expected BadRequestException for the old password from ending
            // the block. The last login throws, failing the test, if the new password was not
            // stored.
            auth.requestAccessToken(true)
            assertTrue(runCatching { auth.login(email, "Engine#1843") }.exceptionOrNull() is BadRequestException)
            auth.login(email, "Analytic#1842")
        }
    }

    /**
     * This test follows the whole round trip. The account tab starts AddressActivity for a result,
     * and the test drives that activity itself with the very intent that was started. It then
     * hands the finder's result intent back to the account activity.
     */
    @Test
    fun anAddressPickedFromASearchIsSaved() {
        signUp()
        account { activity ->
            settle { Screen.texts(activity).contains("Ada") }
            view<View>(activity, R.id.button_add_address).performClick()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(AddressActivity::class.java.name, started.intent.component!!.className)

            // use closes the finder's controller when the block ends. The block's last expression,
            // the finder's result intent, becomes result.
            val result = Robolectric.buildActivity(AddressActivity::class.java, started.intent).setup().use { finder ->
                settle(500)
                // The finder gets a short settle after setup before its search field is typed
                // into.
                val search = view<FieldAddressSearch>(finder.get(), R.id.field_search)
                search.input = "Quay Street"
                val list = views(finder.get()).filterIsInstance<AutoCompleteTextView>().first()
                assertTrue(settle { list.adapter.count > 0 && list.adapter.getItem(0).toString().contains("Quay Street") })
                // The list's click listener is called directly with position 0 and null views.
                // This picks the first suggestion without a popup having to be shown and clicked.
                list.onItemClickListener.onItemClick(null, null, 0, 0)
                assertTrue(settle { views(finder.get()).any { it.id == R.id.button_done } })
                assertEquals("Harbour Books Ltd, 3 Quay Street", view<FieldText>(finder.get(), R.id.field_line_1).input)
                view<View>(finder.get(), R.id.button_done).performClick()
                // Done must finish the finder with RESULT_OK. The shadow keeps the result intent
                // the finder set, which the block returns.
                assertTrue(settle { finder.get().isFinishing })
                assertEquals(Activity.RESULT_OK, shadowOf(finder.get()).resultCode)
                shadowOf(finder.get()).resultIntent
            }
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
            // The account side saves the received address; the wait ends when the user source's
            // first address line carries the street.
            assertTrue(settle { runBlocking { users.getUser() }?.address?.addressLine1?.contains("Quay Street") == true })
        }
        // The user is reloaded from the backend after clearing the cache, so the check reads what
        // the backend stored. The postcode was never typed in the search, so it must have come
        // from the picked address.
        val stored = runBlocking(Dispatchers.IO) { users.clearLocalStorage(); users.fetchUser(true) }
        assertTrue(stored.address!!.formattedLong().contains("BS1 4DB"))
    }

    /**
     * signUp snoozed the hear-from-us prompt through saveExpiryDate. Clearing
     * consentNotShowingExpiryDate undoes that, so opening the tab shows the dialog.
     */
    @Test
    fun theHearFromUsPromptSnoozesFor30DaysOrSignsUpForTheNewsletter() {
        signUp()
        PreferenceManager.getInstance(app).consentNotShowingExpiryDate = null
        account { activity ->
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.dialog_hear_from_us })
            view<View>(activity, R.id.button_maybe_later).performClick()
            assertTrue(settle { PreferenceManager.getInstance(app).consentNotShowingExpiryDate != null })
            assertEquals(R.id.fragment_account, navController(activity).currentDestination?.id)
        }
        val snoozedUntil = PreferenceManager.getInstance(app).consentNotShowingExpiryDate!!
        // toDays truncates. A 30-day snooze measured a few seconds after it was saved, for example
        // 30 days minus 3 seconds, reads as 29, so both 29 and 30 are accepted.
        assertTrue(Duration.between(Instant.now(), snoozedUntil).toDays() in 29..30)
        account { activity ->
            settle(2_000)
            // After the two-second settle, the snooze must still keep the dialog away and the tab
            // on the account fragment.
            assertEquals(R.id.fragment_account, navController(activity).currentDestination?.id)
        }

        // An expiry one second in the past counts as run out, so the next opening shows the dialog
        // again.
        PreferenceManager.getInstance(app).consentNotShowingExpiryDate = Instant.now().minusSeconds(1)
        account { activity ->
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.dialog_hear_from_us })
            view<View>(activity, R.id.button_yes_please).performClick()
            // "Yes please" must switch the newsletter consent on at the backend, as read through
            // newsletter().
            assertTrue(settle { newsletter() == ConsentStatus.ENABLED })
        }
    }

    /**
     * The consents are fetched from the backend on every call, and the status of the consent with
     * this name is returned. first throws if no consent has that name.
     */
    private fun newsletter() = runBlocking(Dispatchers.IO) {
        users.fetchCustomerConsents().first { it.consentName == "ziffit_newsletter" }.status
    }

    /**
     * The status is compared with its value before the click, so the test holds whichever way the
     * new customer's consent starts.
     */
    @Test
    fun theMarketingToggleChangesTheBackendConsent() {
        signUp()
        val before = newsletter()
        account { activity ->
            settle { Screen.texts(activity).contains("Ada") }
            view<View>(activity, R.id.button_edit_preferences).performClick()
            // The test waits for a switch that is both shown and enabled before clicking. The
            // first shown switch is clicked, skipping hidden ones earlier in the hierarchy.
            assertTrue(settle { views(activity).any { it is SwitchCompat && it.isShown && it.isEnabled } })
            views(activity).filterIsInstance<SwitchCompat>().first { it.isShown }.performClick()
            assertTrue(settle { newsletter() != before })
        }
        assertEquals(if (before == ConsentStatus.ENABLED) ConsentStatus.DISABLED else ConsentStatus.ENABLED, newsletter())
    }

    /**
     * A trade of ten items whose status the backend has set to PAID must not block deletion. After
     * the warning, the flow must go to the reasons, not to the open-trades dialog.
     */
    @Test
    fun aCustomerWhoseOnlyTradeIsCompletedGoesOnToTheDeletionReasons() {
        signUp()
        val trade = runBlocking(Dispatchers.IO) {
            val cart = DataProvider.getCartDataSource(app)
            repeat(10) { cart.addCartItem("9780141439518", ScanType.CAMERA) }
            cart.checkout(CheckoutPaymentDetails("BANK_TRANSFER", "Ada Lovelace", "12345678", "112233", null, null, null),
                CheckoutCollectionDetails(type = "IN_POST")).tradeId
        }
        // The new trade is moved to PAID directly on the backend before the tab opens, so the
        // deletion check reads that status.
        backend.standIn.setTradeStatus(trade, "PAID")
        account { activity ->
            settle { Screen.texts(activity).contains("Ada") }
            view<View>(activity, R.id.button_initiate_account_delete).performClick()
            settle { navController(activity).currentDestination?.id == R.id.fragment_account_deletion_warning }
            view<View>(activity, R.id.button_continue).performClick()
            // settle waits for either destination, so a turn to the open-trades dialog ends the
            // wait at once. It then fails the exact assertion below rather than timing out.
            val next = setOf(R.id.fragment_account_deletion_reasons, R.id.dialog_open_trades_warning)
            assertTrue(settle { navController(activity).currentDestination?.id in next })
            assertEquals(R.id.fragment_account_deletion_reasons, navController(activity).currentDestination?.id)
        }
    }

    /**
     * The test walks the full deletion flow: warning, reasons, then confirmation with a wrong
     * password and then the right one. It ends with the success screen, no stored user and an
     * account that no longer logs in.
     */
    @Test
    fun deletingWithAWrongPasswordShowsTheErrorAndWithTheRightOneEndsInAnAnonymousSession() {
        val email = signUp("Engine#1843")
        account { activity ->
            settle { Screen.texts(activity).contains("Ada") }
            view<View>(activity, R.id.button_initiate_account_delete).performClick()
            settle { navController(activity).currentDestination?.id == R.id.fragment_account_deletion_warning }
            view<View>(activity, R.id.button_continue).performClick()
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_account_deletion_reasons })
            settle { views(activity).any { it is android.widget.CheckBox && it.isShown } }
            // No reason has a text box under it until "Other" is ticked (unticked again: the backend would want its text).
            assertTrue(views(activity).none { it.id == R.id.text_input_layout_other_reason })
            val other = views(activity).filterIsInstance<android.widget.CheckBox>().first { it.text.toString() == "Other" }
            other.performClick()
            settle(200)
            // listOf(other.parent) requires exactly one other-reason box and that it sits in the
            // same parent as the Other checkbox.
            assertEquals(listOf(other.parent), views(activity).filter { it.id == R.id.text_input_layout_other_reason }.map { it.parent })
            // After Other is unticked, the first shown reason is ticked instead before Continue.
            other.performClick()
            views(activity).filterIsInstance<android.widget.CheckBox>().first { it.isShown }.performClick()
            view<View>(activity, R.id.button_continue).performClick()
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_account_deletion_confirmation })

            // A wrong password must keep the confirmation screen and show the backend's message in
            // a snackbar; the same field is then reused for the right password.
            view<FieldText>(activity, R.id.field_password).input = "Wrong#0000"
            view<View>(activity, R.id.button_delete_account).performClick()
            assertTrue(settle { snackbarText(activity) == "Your password is incorrect." })

            view<FieldText>(activity, R.id.field_password).input = "Engine#1843"
            view<View>(activity, R.id.button_delete_account).performClick()
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_account_deletion_success })
            // The success screen only has to mention the email inside some text, not show it as a
            // whole text.
            assertTrue(settle { Screen.texts(activity).any { email in it } })
        }
        // Afterwards no user is stored and the session reads as not authenticated. The old
        // credentials must no longer log in; runCatching turns any failure into isFailure,
        // whatever its type.
        assertNull(runBlocking { users.getUser() })
        runBlocking(Dispatchers.IO) {
            assertFalse(DataProvider.getUserAttributeDataSource(app).getUserAttributes(true).authenticated)
            assertTrue(runCatching { auth.login(email, "Engine#1843") }.isFailure)
        }
    }
}
