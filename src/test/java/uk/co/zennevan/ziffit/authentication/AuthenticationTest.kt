/*
 * Drives LoginActivity under Robolectric through log in, registration, password reset, Google and
 * Facebook sign-in and log out, and checks the activity's result, the stored user and the texts
 * its Compose screens show. Each test runs inside login(), which sets up the activity, lets frames
 * run, hands it to the test's block and always tears it down. Screens are read and driven through
 * Compose semantics: nodes() gathers every node of the window and shown dialogs, find() picks one
 * by test tag or text, and setText() and click() invoke its actions. State that outlives a test
 * (the data sources, dev tool flags and the sign-in accounts) is reset in anonymousSession()
 * before each test.
 */
package uk.co.zennevan.ziffit.authentication

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.navigation.Navigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManager
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.delegate.user.UserResetDelegate
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.manager.ConsentManager
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn

/** Log in, register, forgot password, Google and Facebook sign-in and log out, through LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInGoogleAccount::class, StandInFacebookAccount::class])
class AuthenticationTest {

    /**
     * One backend instance serves every test in the class; seedCustomer() sends its requests to
     * the backend's baseUrl.
     */
    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    /**
     * These are getters, so every use reads the current test's application rather than a value
     * captured once.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val users get() = DataProvider.getUserDataSource(app)

    @Before
    fun anonymousSession() {
        // The data sources outlive a test: each test starts from a new anonymous session and no stored user.
        runBlocking(Dispatchers.IO) {
            // Both calls run on Dispatchers.IO under runBlocking, so setup waits for the new
            // session and the cleared storage before any activity is built.
            DataProvider.getAuthenticationDataSource(app).requestAccessToken(true)
            users.clearLocalStorage()
        }
        // With both accounts null, a sign-in test gets an account only if it assigns one, which
        // the Facebook failure test relies on.
        StandInGoogleAccount.account = null
        StandInFacebookAccount.account = null
        // "Continue with Facebook" shows in the sign-in experiment's treatment, turned on through the dev tool override.
        val facebook = ExperimentKey.SOCIAL_REGISTRATION_FACEBOOK.experimentKey
        // The flag is switched on and its variation set to TREATMENT; the Facebook tests find
        // their button by its label, so they depend on both calls.
        DevToolManager.getInstance().setFeature(facebook, true)
        DevToolManager.getInstance().setVariation(facebook, ExperimentVariation.TREATMENT.variationKey)
        // Frames run only as the clock moves (Screen.settle): the app's screens ask for a new layout in every frame.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun logInFinishesWithOkAndTheUserStored() {
        seedCustomer("grace@example.com", "Compiler#1952", "Grace", "Hopper")
        login { activity ->
            setText(activity, TestTags.Login.EMAIL_FIELD, "grace@example.com")
            setText(activity, TestTags.Login.PASSWORD_FIELD, "Compiler#1952")
            click(activity, TestTags.Login.LOGIN_BUTTON)
            // settle() polls for up to its default 10 seconds and returns true as soon as the
            // activity starts finishing.
            assertTrue(settle { activity.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The stored user's first name must match the seeded customer's, which shows the
            // login's user was saved locally.
            assertEquals("Grace", runBlocking { users.getUser() }!!.firstName)
        }
    }

    @Test
    fun wrongPasswordShowsTheBackendsErrorAndEmptyEmailIsRefusedByTheField() {
        seedCustomer("alan@example.com", "Enigma#1936", "Alan", "Turing")
        login { activity ->
            click(activity, TestTags.Login.LOGIN_BUTTON)
            // With no condition, settle() runs frames for the full 500 ms and its false result is
            // ignored.
            settle(500)
            // With both fields empty, the field's generic error shows and nothing is sent.
            assertTrue(texts(activity).contains(activity.getString(com.belnovio.common.R.string.error_field_generic)))

            setText(activity, TestTags.Login.EMAIL_FIELD, "alan@example.com")
            setText(activity, TestTags.Login.PASSWORD_FIELD, "Bombe#1939")
            click(activity, TestTags.Login.LOGIN_BUTTON)
            // The backend's message is matched word for word, and afterwards the activity stays
            // open and no user is stored.
            assertTrue(settle { "The email address or password you entered is incorrect." in texts(activity) })
            assertFalse(activity.isFinishing)
            assertNull(runBlocking { users.getUser() })
        }
    }

    @Test
    fun forgotPasswordShowsItsDialog() {
        login { activity ->
            setText(activity, TestTags.Login.EMAIL_FIELD, "ada@example.com")
            click(activity, TestTags.Login.FORGOT_PASSWORD_BUTTON)
            // The success text can be found because nodes() also walks the windows of shown
            // dialogs.
            assertTrue(settle { activity.getString(R.string.info_password_reset_success) in texts(activity) })
        }
    }

    @Test
    fun createAnAccountFromTheBasketSeesTheNameAndSignsUpForTheNewsletter() {
        // The extra marks the login as requested from the basket.
        val intent = Intent(app, LoginActivity::class.java).putExtra("AUTH_REQUESTED_ON_BASKET", true)
        login(intent) { activity ->
            // The Up arrow of the login screen and its "create account" card both lead to registration.
            click(activity, TestTags.Login.CREATE_ACCOUNT_BUTTON)
            settle(500)
            setText(activity, TestTags.CreateAccount.FIRST_NAME_FIELD, "Ada")
            setText(activity, TestTags.CreateAccount.LAST_NAME_FIELD, "Lovelace")
            setText(activity, TestTags.CreateAccount.EMAIL_FIELD, "ada.lovelace@example.com")
            setText(activity, TestTags.CreateAccount.PASSWORD_FIELD, "Engine#1843")
            setText(activity, TestTags.CreateAccount.CONFIRM_PASSWORD_FIELD, "Engine#1843")
            click(activity, TestTags.CreateAccount.CREATE_BUTTON)
            assertTrue(settle { activity.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val user = runBlocking { users.getUser() }!!
            assertEquals("Ada Lovelace", "${user.firstName} ${user.lastName}")
            // After this registration, the newsletter consent fetched for the account is true.
            assertTrue(runBlocking(Dispatchers.IO) { ConsentManager.getInstance(app).fetchNewsletterConsentData() })
        }
    }

    @Test
    fun theRegistrationsPrivacyLinkOpensThePrivacyPage() {
        login { activity ->
            click(activity, TestTags.Login.CREATE_ACCOUNT_BUTTON)
            settle(500)
            val consent = activity.getString(R.string.label_consent)
            // This yields the matching AnnotatedString, with its annotations, rather than the
            // node; it throws if no node shows the consent label.
            val label = nodes(activity).firstNotNullOf { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull { it.text == consent }
            }
            // single() requires exactly one link annotation in the whole label, and its range must
            // cover exactly the privacy notice text.
            val link = label.getLinkAnnotations(0, label.length).single()
            assertEquals(activity.getString(R.string.label_privacy_notice), label.text.substring(link.start, link.end))
            (link.item as LinkAnnotation.Clickable).linkInteractionListener!!.onClick(link.item)
            // The link's listener is called directly, without a tap; the navigation controller
            // must then reach the privacy policy dialog.
            val navController = Navigation.findNavController(activity, R.id.fragment_nav_host)
            assertTrue(settle { navController.currentDestination?.id == R.id.dialog_privacy_policy })
        }
    }

    @Test
    fun googleSignInCreatesThenReusesAnAccount() {
        StandInGoogleAccount.account = StandInGoogleAccount.Account("g-1815", "augusta@example.com", "Augusta", "King")
        val attributes = DataProvider.getUserAttributeDataSource(app)
        // Two rounds with the same Google account: each starts a fresh session, signs in and then
        // reads the account's partyId. The first round creates the account and the second must
        // reuse it, so the two ids must be equal and not null.
        val partyIds = (1..2).map {
            runBlocking(Dispatchers.IO) { DataProvider.getAuthenticationDataSource(app).requestAccessToken(true) }
            login { activity ->
                click(activity, activity.getString(R.string.action_continue_with_google))
                assertTrue(settle { activity.isFinishing })
                assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
                assertEquals("Augusta", runBlocking { users.getUser() }!!.firstName)
            }
            runBlocking(Dispatchers.IO) { attributes.getUserAttributes(true) }!!.partyId
        }
        assertNotNull(partyIds[0])
        assertEquals(partyIds[0], partyIds[1])
    }

    @Test
    fun facebookSignInLogsInTheAccountsUser() {
        StandInFacebookAccount.account = StandInFacebookAccount.Account("fb-1906", "grace.h@example.com", "Grace", "Brewster")
        login { activity ->
            click(activity, activity.getString(R.string.action_continue_with_facebook))
            assertTrue(settle { activity.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val user = runBlocking { users.getUser() }!!
            assertEquals("Grace Brewster", "${user.firstName} ${user.lastName}")
        }
    }

    @Test
    fun facebookSignInWithNoAccountShowsTheFailureAndStays() {
        // No Facebook account is set here, so the sign-in fails, the failure message shows, and
        // nothing is stored.
        login { activity ->
            click(activity, activity.getString(R.string.action_continue_with_facebook))
            assertTrue(settle { activity.getString(R.string.error_facebook_login_failed) in texts(activity) })
            assertFalse(activity.isFinishing)
            assertNull(runBlocking { users.getUser() })
        }
    }

    @Test
    fun onceAnEarlierLoginScreenIsGoneTheNewerOneStillShowsTheFailure() {
        // Each screen's snackbar host collects the app's messages; the newer one shows them.
        val earlier = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The earlier screen gets 500 ms of frames before the newer one is built, so both are
        // running at once.
        settle(500)
        login { activity ->
            earlier.pause().stop().destroy()
            settle(500)
            click(activity, activity.getString(R.string.action_continue_with_facebook))
            assertTrue(settle { activity.getString(R.string.error_facebook_login_failed) in texts(activity) })
        }
    }

    @Test
    fun logOutReturnsToAnAnonymousSession() {
        seedCustomer("edsger@example.com", "Shortest#1959", "Edsger", "Dijkstra")
        login { activity ->
            setText(activity, TestTags.Login.EMAIL_FIELD, "edsger@example.com")
            setText(activity, TestTags.Login.PASSWORD_FIELD, "Shortest#1959")
            click(activity, TestTags.Login.LOGIN_BUTTON)
            assertTrue(settle { activity.isFinishing })
        }
        // Running the reset must remove the stored user and leave the user attributes with no
        // partyId, as an anonymous session has.
        runBlocking(Dispatchers.IO) { UserResetDelegate.getInstance(app).execute() }
        assertNull(runBlocking { users.getUser() })
        assertNull(runBlocking(Dispatchers.IO) { DataProvider.getUserAttributeDataSource(app).getUserAttributes(true) }!!.partyId)
    }

    // ------------------------------------------------------------------ helpers

    private fun login(intent: Intent = Intent(app, LoginActivity::class.java), block: (Activity) -> Unit) {
        // setup() takes the activity through create, start and resume, and makes it visible,
        // before the test block sees it.
        val controller: ActivityController<LoginActivity> = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        // Because of finally, the activity is destroyed even when an assertion in the block fails.
        try {
            settle(500)
            block(controller.get())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** Registers a customer on a session of its own, so the app's session stays anonymous. */
    private fun seedCustomer(email: String, password: String, firstName: String, lastName: String) {
        // Its own client and token keep this registration off the app's session. The empty POST to
        // v1/auth/token returns a token, which then authorises the POST to v1/customers; anything
        // other than 201 fails the test.
        val http = OkHttpClient()
        val json = "application/json".toMediaType()
        val token = http.newCall(Request.Builder().url(backend.standIn.baseUrl() + "v1/auth/token").post("".toRequestBody(json)).build())
            .execute().use { JSONObject(it.body!!.string()).getString("token") }
        val body = JSONObject().put("firstName", firstName).put("lastName", lastName).put("email", email).put("password", password)
        http.newCall(
            Request.Builder().url(backend.standIn.baseUrl() + "v1/customers").header("Authorization", "Bearer $token")
                .post(body.toString().toRequestBody(json)).build()
        ).execute().use { assertEquals(201, it.code) }
    }

    /**
     * Each round lets frames run through Screen.idle(), checks done() and sleeps 20 ms, until
     * done() is true or the wall-clock deadline passes. done() is checked once more after the
     * deadline, so a condition met during the last sleep still counts. With the default done(),
     * settle(100) runs about five rounds and returns false.
     */
    private fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            Screen.idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Compose semantics nodes of the activity's window and of its shown dialogs. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            // Views that are not shown are skipped together with all their children, so hidden
            // Compose roots give no nodes.
            if (!view.isShown) return
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Only dialogs that are still showing are searched, since getShownDialogs() can also list
        // dialogs that have been dismissed.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog -> dialog.window?.decorView?.let(::walk) }
        val out = mutableListOf<SemanticsNode>()
        // Walks depth-first, adding each node before its children.
        fun add(node: SemanticsNode) {
            out += node
            node.children.forEach(::add)
        }
        // The unmerged tree keeps every text and tag on its own node, which the matching in find()
        // and texts() relies on.
        roots.forEach { add(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * A node without a Text property adds nothing; one node can add several strings.
     */
    private fun texts(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text)
    }

    /** The node tagged [tagOrText] or showing it, or the first of its descendants that has [action]. */
    private fun <T> find(activity: Activity, tagOrText: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>): T {
        // Matches a test tag or any single text entry equal to tagOrText; first() throws if
        // nothing matches.
        val node = nodes(activity).first { node ->
            node.config.getOrNull(SemanticsProperties.TestTag) == tagOrText ||
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == tagOrText } == true
        }
        // Searches the node and then its descendants, depth-first, for the action.
        fun search(n: SemanticsNode): T? = n.config.getOrNull(action) ?: n.children.firstNotNullOfOrNull(::search)
        // If no descendant has the action, the nearest ancestor that does is used, for a label
        // whose click action is on an enclosing node.
        return search(node) ?: generateSequence(node.parent) { it.parent }.firstNotNullOf { it.config.getOrNull(action) }
    }

    private fun setText(activity: Activity, tag: String, text: String) {
        // The SetText action replaces the field's text; the short settle lets the screen catch up
        // before the next step.
        find(activity, tag, SemanticsActions.SetText).action!!.invoke(AnnotatedString(text))
        settle(100)
    }

    private fun click(activity: Activity, tagOrText: String) {
        // The OnClick action is invoked directly rather than as a touch, followed by the same
        // short settle.
        find(activity, tagOrText, SemanticsActions.OnClick).action!!.invoke()
        settle(100)
    }
}
