/*
 * Runs the bookshelf scan end to end in MainActivity against the local backend that
 * StandIn.Backend serves for the whole class. Setup signs in a staff-domain user, fills in Remote
 * Config defaults and marks onboarding and consent as done. It then launches the activity with
 * frames paused, opens the bookshelf entry and refuses the camera so the gallery fallback appears.
 * Tests feed a shelf photo through that gallery button and wait in Screen.settle for the
 * ScanYourBookshelfViewModel's state. They act on Compose semantics nodes found in the window or
 * in shown dialogs, and check results on the view model and on the cart the backend returns.
 */
package uk.co.zennevan.ziffit.scan.bookshelf

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.belnovio.common.util.invoke
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookshelfScanResult
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BoundingBox
import uk.co.zennevan.ziffit.data.bookshelf.model.util.getObjectBitmaps
import uk.co.zennevan.ziffit.scan.bookshelf.util.formatter.ResolvedTextMessage
import uk.co.zennevan.ziffit.scan.bookshelf.util.formatter.getFormattedBody
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.manager.ConsentManager
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

/**
 * The bookshelf scan as a staff user reaches it from the scan tab: a shelf photo from the photo picker, its spines
 * found by the Roboflow stand-in, the books read by the Gemini stand-in and looked up, then added to the basket.
 * There is no camera to open here, so the user refuses the camera and picks photos from the gallery.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BookshelfTest {

    companion object {
        /**
         * As a ClassRule, one backend serves every test in the class, so accounts from earlier
         * tests stay registered; the emails below carry System.nanoTime() to stay distinct.
         */
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()

        /**
         * The EANs the shelf picture is asked to hold; the tests expect each one back as the first
         * isbn13List entry of its book.
         */
        const val PRIDE = "9780141439518"
        const val EXPECTATIONS = "9780141439600"
        const val JANE_EYRE = "9780141441146"
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    /**
     * Finds the fragment afresh on each access across all nested fragment managers, and single()
     * throws if the screen is absent or shown twice. ViewModelProvider with that fragment as owner
     * returns the instance the fragment itself uses, so the tests read live state.
     */
    private val viewModel: ScanYourBookshelfViewModel
        get() = ViewModelProvider(fragments(activity.supportFragmentManager.fragments)
            .filterIsInstance<ScanYourBookshelfFragment>().single())[ScanYourBookshelfViewModel::class.java]

    @Before
    fun openTheBookshelfFromTheScanTab() {
        // A user who signed in with a staff email on an earlier run of the app: the feature's email gate lets them in.
        runBlocking(Dispatchers.IO) {
            val email = "shelf${System.nanoTime()}@staff.example"
            // handleAppStartup runs before register and login, as it would at launch.
            DataProvider.getAuthenticationDataSource(app).handleAppStartup()
            DataProvider.getUserDataSource(app).register(RegistrationDto("Ada", "Lovelace", email, "Engine#1843"))
            DataProvider.getAuthenticationDataSource(app).login(email, "Engine#1843")
            // Loads the signed-in user before the activity is built, so the staff email is known
            // when the scan tab decides on the bookshelf entry.
            DataProvider.getUserDataSource(app).fetchUser(true)
        }
        // The outside services' keys as Remote Config serves them (MainViewModel hands them on for a staff user).
        Firebase.remoteConfig.setDefaultsAsync(mapOf("roboflow_key_stg" to "roboflow-key", "roboflow_key_prod" to "roboflow-key",
            "gen_ai_key_stg" to "gen-ai-key", "gen_ai_key_prod" to "gen-ai-key"))
        PreferenceManager.getInstance(app).userOnboarded = true
        ConsentManager.getInstance(app).saveExpiryDate()
        // Frames run only as the clock moves (Screen.settle): the app's screens ask for a new layout in every frame.
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // Marks the consent prompt dismissed, the flag the scan screen waits on, so scanning is
        // not held back by consent.
        OneTrustManager.getInstance(app).markDialogAsDismissed()

        assertTrue(Screen.settle { tagged(TestTags.Scan.BOOKSHELF_BUTTON) })
        // The scan tab may already have asked for a permission; keeping that request lets the wait
        // below spot, by identity, the new one made by the bookshelf button.
        val scanTabRequest = shadowOf(activity).lastRequestedPermission
        Screen.click(activity, TestTags.Scan.BOOKSHELF_BUTTON)
        assertTrue(Screen.settle { shadowOf(activity).lastRequestedPermission !== scanTabRequest })
        val request = shadowOf(activity).lastRequestedPermission
        // The bookshelf screen asks for the camera alone, and the refusal goes straight to the
        // activity's permission callback.
        assertTrue(request.requestedPermissions.contentEquals(arrayOf(Manifest.permission.CAMERA)))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(Screen.settle { galleryButton() != null })
    }

    @Test
    fun aUserOutsideTheStaffDomainsDoesNotSeeTheEntry() {
        // The activity from setup is torn down so the next one starts with the non-staff user
        // signed in.
        controller.pause().stop().destroy()
        runBlocking(Dispatchers.IO) {
            val email = "reader${System.nanoTime()}@example.com"
            DataProvider.getUserDataSource(app).register(RegistrationDto("Ada", "Reader", email, "Engine#1843"))
            DataProvider.getAuthenticationDataSource(app).login(email, "Engine#1843")
            DataProvider.getUserDataSource(app).fetchUser(true)
        }
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // The manual barcode button shows the scan tab has drawn; another 2_000 of settling gives
        // a late bookshelf entry time to appear before its absence is checked.
        assertTrue(Screen.settle { tagged(TestTags.Scan.MANUAL_BARCODE_BUTTON) })
        Screen.settle(2_000)
        assertFalse(tagged(TestTags.Scan.BOOKSHELF_BUTTON))
    }

    @Test
    fun aShelfPhotoFromThePickerBecomesTheCapturedImage() {
        pickShelfPhoto(PRIDE, EXPECTATIONS)

        assertTrue(Screen.settle { viewModel.capturedImage.value != null })
        // The expected 200 is written as 60 plus 70 for each of the two EANs, so the captured
        // image keeps the width of the picked two-book picture.
        assertEquals(60 + 2 * 70, viewModel.capturedImage.value!!.width)
    }

    @Test
    fun theBooksOnTheShelfAreIdentifiedAndChosenForTheBasket() {
        pickShelfPhoto(PRIDE, EXPECTATIONS, JANE_EYRE)

        // Recognition and lookup for three spines take many frames, hence the larger bound than
        // the default settle.
        assertTrue(Screen.settle(30_000) { viewModel.bookSelectionUiComponentState.value != null })
        // The book list and candidates are read from the backing state; the UI state above only
        // signals that the selection is ready.
        val selection = viewModel._bookSelectionState.value!!
        assertEquals(listOf("Pride and Prejudice", "Great Expectations", "Jane Eyre"), selection.books.map { it?.title })
        assertEquals(listOf(PRIDE, EXPECTATIONS, JANE_EYRE), selection.books.map { it!!.isbn13List.first() })
        // Every identified book starts as a basket candidate.
        assertEquals(listOf(0, 1, 2), selection.basketCandidateIndices)
        assertTrue(tagged(TestTags.ScanYourBookshelf.ADD_ITEMS_TO_BASKET_BUTTON))
    }

    @Test
    fun whenRecognitionFailsNoSpineHasABookAndAddingEndsWithTheNoOfferDialog() {
        viewModel // the screen's services are built, on the stand-in's address
        // The current base is kept so it can be put back in the finally block.
        val base = System.getProperty("ziffit.api.base")
        // The recognition service can't be reached: the generativeai client fails for each spine.
        System.setProperty("ziffit.api.base", "http://127.0.0.1:1")
        try {
            pickShelfPhoto(PRIDE, EXPECTATIONS)
            assertTrue(Screen.settle(30_000) { viewModel.bookSelectionUiComponentState.value != null })
        } finally {
            // Restored even when the wait fails, so later steps and later tests reach the backend
            // again.
            System.setProperty("ziffit.api.base", base)
        }
        // One null per spine: both spines were found, but no book was read.
        assertEquals(listOf(null, null), viewModel._bookSelectionState.value!!.books)
        assertEquals(emptyList<Int>(), viewModel._bookSelectionState.value!!.basketCandidateIndices)

        // Adding with no candidates still runs, and it completes with zero counts.
        Screen.click(activity, TestTags.ScanYourBookshelf.ADD_ITEMS_TO_BASKET_BUTTON)
        assertTrue(Screen.settle(30_000) { viewModel.bookshelfScanResult.value != null })
        assertEquals(BookshelfScanResult.Complete(0, 0), viewModel.bookshelfScanResult.value)
        assertTrue(Screen.settle { app.getString(R.string.body_bookshelf_completed_no_offer_dialog) in dialogTexts() })
    }

    @Test
    fun theChosenBooksGoToTheBasketAsABookshelfScan() {
        pickShelfPhoto(PRIDE, EXPECTATIONS, JANE_EYRE)
        assertTrue(Screen.settle(30_000) { viewModel.bookSelectionUiComponentState.value != null })
        // Index 1 is Great Expectations: candidates [0, 1, 2] become [0, 2], so two books are
        // added and the result is Complete(2, 2).
        viewModel.updateBasketCandidate(1)
        // Lets the selection change reach the UI before the button is pressed.
        Screen.settle(500)
        Screen.click(activity, TestTags.ScanYourBookshelf.ADD_ITEMS_TO_BASKET_BUTTON)

        assertTrue(Screen.settle(30_000) { viewModel.bookshelfScanResult.value != null })
        assertEquals(BookshelfScanResult.Complete(2, 2), viewModel.bookshelfScanResult.value)
        // The cart is read back from the backend, so the check covers what was stored and not only
        // the result state.
        val basket = runBlocking(Dispatchers.IO) { DataProvider.getCartDataSource(app).fetchCart() }
        assertEquals(setOf(PRIDE, JANE_EYRE), basket.items.map { it.ean }.toSet())
        assertTrue(Screen.settle { app.getString(R.string.action_bookshelf_see_my_basket) in dialogTexts() })

        clickInDialog(app.getString(R.string.action_bookshelf_see_my_basket))
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertTrue(Screen.settle { navController.currentDestination?.id == R.id.fragment_basket })
    }

    @Test
    fun keepScanningStartsAgainWithNoImageSelectionOrResult() {
        // One spine is enough, because this test only needs the completion dialog.
        pickShelfPhoto(PRIDE)
        assertTrue(Screen.settle(30_000) { viewModel.bookSelectionUiComponentState.value != null })
        Screen.click(activity, TestTags.ScanYourBookshelf.ADD_ITEMS_TO_BASKET_BUTTON)
        val keepScanning = app.getString(R.string.action_bookshelf_keep_scanning)
        assertTrue(Screen.settle(30_000) { keepScanning in dialogTexts() })

        clickInDialog(keepScanning)
        // Keep scanning clears the result, the image and the selection; with the camera still
        // refused, the screen returns to the gallery fallback.
        assertTrue(Screen.settle { viewModel.bookshelfScanResult.value == null })
        assertNull(viewModel.capturedImage.value)
        assertNull(viewModel.bookSelectionUiComponentState.value)
        assertTrue(Screen.settle { galleryButton() != null })
    }

    @Test
    fun aPhotoWithNoSpinesEndsWithTheNoOfferDialog() {
        // With no EANs, pickShelfPhoto sends a plain grey picture in which no spines are found.
        pickShelfPhoto()

        assertTrue(Screen.settle(30_000) { viewModel.bookshelfScanResult.value != null })
        assertEquals(BookshelfScanResult.Complete(0, 0), viewModel.bookshelfScanResult.value)
        // With no spines the selection step is skipped, so its UI state stays null and the scan
        // goes straight to its result.
        assertNull(viewModel.bookSelectionUiComponentState.value)
        assertTrue(Screen.settle { app.getString(R.string.body_bookshelf_completed_no_offer_dialog) in dialogTexts() })
        assertTrue(app.getString(R.string.action_bookshelf_try_again) in dialogTexts())
    }

    @Test
    fun aSpineBoxPastTheImagesLeftAndTopEdgesIsCutFromTheEdges() {
        val shelf = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        // On the 200 x 100 bitmap the box starts at negative fractions, past the left and top
        // edges; the expected 40 x 90 is 0.2 of the width and 0.9 of the height, measured from the
        // image's own edges.
        val spine = shelf.getObjectBitmaps(listOf(BoundingBox(-0.05f, -0.1f, 0.2f, 0.9f, 0.9f))).single()
        assertEquals(40 to 90, spine.width to spine.height)
    }

    @Test
    fun aCompletionLineWhoseTextLacksItsCountIsShownPlain() {
        // The Plural's count of 2 does not appear in its text, so getFormattedBody returns the
        // line as given, followed by a newline.
        assertEquals("Some books were added\n", getFormattedBody(listOf(ResolvedTextMessage.Plural("Some books were added", 2))).text)
    }

    /** Picks, through the screen's photo picker, the stand-in's picture of a shelf holding [eans] (none: a bare wall). */
    private fun pickShelfPhoto(vararg eans: String) {
        // The bare-wall case is a 400 x 300 light grey PNG made here; otherwise the picture is
        // fetched from the backend with the EANs joined by commas in the query.
        val png = if (eans.isEmpty()) {
            val wall = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
            ByteArrayOutputStream().also { wall.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        } else {
            runBlocking(Dispatchers.IO) { URL(backend.standIn.baseUrl() + "bookshelf/shelf.png?eans=" + eans.joinToString(",")).readBytes() }
        }
        // A photo-picker style content URI, unique per call through System.nanoTime(), registered
        // so the ContentResolver serves the PNG bytes for it.
        val uri = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/${System.nanoTime()}")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        galleryButton()!!.click()
        // The click starts the picker for a result, and the test answers with RESULT_OK and the
        // URI, as a user choosing that photo would.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // A short settle lets the screen start loading the image; callers then wait longer for
        // their own state.
        Screen.settle(200)
    }

    /** The gallery button of the screen shown while the camera is refused (it follows the refusal's text). */
    private fun galleryButton(): SemanticsNode? {
        val nodes = Screen.composeNodes(activity.window.decorView)
        // The button is the first clickable node at or after the refusal text in traversal order;
        // while that text is not shown the result is null, which setup and the keep-scanning test
        // wait on.
        val refused = nodes.indexOfFirst { it.shows(app.getString(R.string.error_camera_permission_denied)) }
        return if (refused < 0) null else nodes.drop(refused).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    private fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    private fun SemanticsNode.click() {
        // Runs the node's click action directly, without touch input, then idles so its effects
        // have run before the next check.
        config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    /**
     * Depth-first: each fragment is followed by every fragment in its child manager, so fragments
     * nested inside NavHostFragment are included.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun tagged(tag: String) =
        Screen.composeNodes(activity.window.decorView).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** The Compose semantics nodes of the shown dialogs (Compose dialogs are not ComposeViews). */
    private fun dialogNodes(): List<SemanticsNode> {
        // The Compose roots in a dialog window are the ViewRootForTest views anywhere under its
        // decor view.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Pre-order over the unmerged tree, so texts and click actions on separate child nodes
        // stay separate.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // Only dialogs still showing count, so a dismissed dialog's texts cannot satisfy a wait.
        return ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { roots(it.window!!.decorView) }
            .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun dialogTexts() = dialogNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * A match is a clickable node that shows the text itself or through a direct child, as a
     * button holds its label; first() throws if no node matches.
     */
    private fun clickInDialog(text: String) = dialogNodes().first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && (node.children + node).any { it.shows(text) }
    }.click()
}
