/*
 * Starts MainActivity through Robolectric with onboarding done, ML Kit initialised and the consent
 * prompt marked dismissed. Before ScanFragment is created, a fragment lifecycle callback puts into
 * its ViewModelStore a ScanViewModel whose analyzer scans through a ZxingBarcodeScanner, and the
 * test keeps that instance in viewModel. The @Before step then empties the backend's cart. Each
 * test either shows the view model a PNG of a barcode through ImageFileCamera or drives the
 * manual-entry keypad and dialogs through Compose semantics nodes gathered from the activity
 * window and from every dialog window that is showing. Assertions read the cart flow, the basket
 * badge, the texts in those semantics trees and viewModel.uiState. Waiting is done by
 * Screen.settle, or by settleFor, which advances the main looper over real elapsed time.
 */
package uk.co.zennevan.ziffit.scan

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.util.invoke
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.camera.ImageFileCamera
import standin.mlkit.ZxingBarcodeScanner
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManager
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeExperiment
import uk.co.zennevan.ziffit.analytics.experiment.scan.ScanExperiment
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.scan.util.BarcodeAnalyzer
import uk.co.zennevan.ziffit.scan.util.BarcodeAnalyzerFactory
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.image.ProductImageCatalog
import uk.co.zennevan.ziffit.util.manager.PreferenceManager
import java.lang.ref.WeakReference

/**
 * The scan tab as the app starts it (MainActivity, its bottom navigation, ScanFragment), against the backend
 * stand-in. Camera frames come from pictures through the camera stand-in; the scan tab's analyzer keeps ML Kit's
 * API with the ZXing stand-in of its scanning engine behind it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScanScreenTest {

    companion object {
        /**
         * Applied once around the class, so carts and sessions on the backend carry over between
         * tests; openScanTab clears the cart for that reason.
         */
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()

        /**
         * EAN-13 codes the tests use. REJECTED is expected to show the rejection text and add
         * nothing, and KEYPAD_CODE is typed on the keypad digit by digit.
         */
        const val GOOD = "9780141439518"
        const val GOOD_TOO = "9780141439600"
        const val REJECTED = "9780140449266"
        const val KEYPAD_CODE = "9780141441146"
    }

    /**
     * Holds the PNG files that scan writes; the folder is deleted after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Assigned inside the fragment lifecycle callback, not in the test body, so openScanTab waits
     * until it is initialized.
     */
    private lateinit var viewModel: ScanViewModel

    /**
     * Read through the controller on each access, since every test builds a new controller.
     */
    private val activity get() = controller.get()
    private val cart get() = DataProvider.getCartDataSource(app)

    @Before
    fun openScanTab() {
        PreferenceManager.getInstance(app).userOnboarded = true
        // What ML Kit's init provider does on a device (Robolectric runs no provider at start); the analyzer's
        // InputImage needs it.
        MlKitContext.initializeIfNeeded(app)
        // buildActivity creates the activity without running its lifecycle, so the callbacks below
        // are registered before onCreate adds any fragment.
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // The scan tab's view model is the app's, built as its own constructor does, with the scanning engine's
        // stand-in behind the analyzer's seam.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // onFragmentPreCreated runs before the fragment's onCreate, so the model is already in
            // the store when the fragment first asks. A later request for ScanViewModel from that
            // store under the default key returns this instance instead of building a new one.
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // Every other fragment is left to build its own view models.
                if (f !is ScanFragment) return
                viewModel = ViewModelProvider(f.viewModelStore, viewModelFactory {
                    initializer {
                        ScanViewModel(
                            app,
                            DataProvider.getCartDataSource(app),
                            DataProvider.getUserDataSource(app),
                            PreferenceManager.getInstance(app),
                            ScanExperiment.getInstance(app),
                            CashPrizeExperiment.getInstance(app),
                            ProductImageCatalog.getInstance(app),
                            OneTrustManager.getInstance(app),
                            object : BarcodeAnalyzerFactory {
                                // The analyzer holds the view model only through a WeakReference,
                                // and its scanner reports EAN-8 and EAN-13 codes only.
                                override fun create(viewModel: ScanViewModel) = BarcodeAnalyzer(
                                    ZxingBarcodeScanner(Barcode.FORMAT_EAN_8, Barcode.FORMAT_EAN_13),
                                    WeakReference(viewModel),
                                )
                            },
                            ServiceLocator.getInstance().provideErrorLogger(),
                        )
                    }
                })[ScanViewModel::class.java]
            }
        }, true)
        // Frames run only as the clock moves (Screen.settle): the scan tab asks for a new layout in every frame.
        ShadowChoreographer.setPaused(true)
        // Runs create, start, resume and visible on the activity, which creates ScanFragment and
        // so triggers the callback above.
        controller.setup()
        // The consent prompt has been answered, which lets scanning start.
        OneTrustManager.getInstance(app).markDialogAsDismissed()
        // Settles, with a bound of 5_000, until the cart reads empty and the callback has assigned
        // viewModel.
        Screen.settle(5_000) { cartCount() == 0 && ::viewModel.isInitialized }
        // Removes every item a previous test left in the shared backend cart; the following second
        // of settling lets the screen pick up the empty cart.
        runBlocking { cart.fetchCart().items.forEach { cart.removeCartItem(it.cartItemId!!) } }
        settleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aBarcodePictureThroughTheAnalyzerAddsItsItemAndTheBasketCountRises() {
        scan(GOOD)

        // The cart count is read from the backend's cart flow. The badge is read only after a
        // further half second, once the bottom navigation has caught up.
        assertTrue(Screen.settle { cartCount() == 1 })
        settleFor(Duration.ofMillis(500))
        assertEquals(1, basketBadge())
        assertTrue(Screen.texts(activity).contains("Pride and Prejudice"))
    }

    @Test
    fun manualEntryByKeypadAddsAValidIsbnAndRefusesAnInvalidOne() {
        click(TestTags.Scan.MANUAL_BARCODE_BUTTON)
        // After eight digits the check button is still disabled. The three added next make eleven,
        // and the invalid-ISBN error shows.
        tap("97801414")
        assertFalse(enabled(TestTags.ManualBarcode.CHECK_ITEM_BUTTON))
        tap("411")
        assertTrue(app.getString(R.string.error_invalid_isbn) in texts())
        assertFalse(enabled(TestTags.ManualBarcode.CHECK_ITEM_BUTTON))

        // The final two digits make the thirteen of KEYPAD_CODE: 97801414 + 411 + 46 gives
        // 9780141441146, and the button becomes enabled.
        tap("46")
        assertEquals(KEYPAD_CODE, field())
        assertTrue(enabled(TestTags.ManualBarcode.CHECK_ITEM_BUTTON))
        click(TestTags.ManualBarcode.CHECK_ITEM_BUTTON)

        assertTrue(Screen.settle { cartCount() == 1 })
        // single() also proves that exactly one item was added, and that it carries the typed
        // code.
        assertEquals(KEYPAD_CODE, runBlocking { cart.cartFlow.first().items.single().ean })
    }

    /** An anonymous user's scan tab runs the create-account nudge with no error; its treatment shows the top banner. */
    @Test
    fun anAnonymousUserSeesNoErrorAndTheNudgeTreatmentShowsTheTopBonusBanner() {
        Screen.settle(2_000)
        assertFalse(app.getString(R.string.error_generic_unknown) in Screen.texts(activity))
        assertFalse(app.getString(R.string.title_get_bonus_banner) in texts())

        // As Help > Devtool does: the start-up reset of an anonymous session records a log-out, which holds the nudge
        // back for seven days; the dev tool clears it and forces the nudge's variation.
        PreferenceManager.getInstance(app).resetLoggedOutTimestamp()
        val nudge = ExperimentKey.CREATE_ACCOUNT_SCANNING_NUDGE.experimentKey
        DevToolManager.getInstance().setFeature(nudge, true)
        DevToolManager.getInstance().setVariation(nudge, ExperimentVariation.TREATMENT.variationKey)
        // The scan state is refreshed explicitly so the view model reads the new overrides.
        viewModel.refreshScanState()

        assertTrue(Screen.settle { app.getString(R.string.title_get_bonus_banner) in texts() })
        assertFalse(app.getString(R.string.error_generic_unknown) in Screen.texts(activity))
        // The override is switched off again after the test.
        DevToolManager.getInstance().setFeature(nudge, false)
    }

    @Test
    fun aRejectedEanShowsTheRejectedBanner() {
        scan(REJECTED)

        // The rejection text is searched in the activity window only.
        assertTrue(Screen.settle { "Sorry, we have too many copies of this item at the moment." in Screen.texts(activity) })
        assertTrue(app.getString(R.string.action_find_out_more) in Screen.texts(activity))
        assertEquals(0, cartCount())
    }

    @Test
    fun scanningTheSameEanTwiceWarnsAndRemoveDeletesTheCopy() {
        scan(GOOD)
        assertTrue(Screen.settle { cartCount() == 1 })
        // Four seconds pass before the same picture is shown again.
        settleFor(Duration.ofSeconds(4))
        scan(GOOD)
        // The second scan of the same EAN still adds a copy, so the cart holds 2 and the
        // remove-duplicate action appears. Clicking it brings the cart back to 1 and the action
        // disappears.
        assertTrue(Screen.settle { cartCount() == 2 })

        val remove = app.getString(R.string.action_remove_duplicate)
        assertTrue(Screen.settle { remove in texts() })
        click(remove)

        assertTrue(Screen.settle { cartCount() == 1 })
        assertFalse(remove in texts())
    }

    @Test
    fun theTradeLimitProgressMovesAsItemsAreAdded() {
        Screen.settle(2_000)
        // Progress is read after the screen has settled and before the scan, and must rise once
        // the item is in the cart.
        val before = viewModel.uiState.value.screen.tracker.progress
        scan(GOOD)
        assertTrue(Screen.settle { cartCount() == 1 })
        assertTrue(Screen.settle { viewModel.uiState.value.screen.tracker.progress > before })
    }

    /** Shows the camera a picture of the EAN-13 barcode [ean], drawn with ZXing. */
    private fun scan(ean: String) {
        // The encoded matrix is at least the requested 600 by 300. The bitmap adds 40 white pixels
        // on each side, so a 600 by 300 matrix gives a 680 by 380 picture with its bars offset by
        // 40.
        val matrix = EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 600, 300)
        val bitmap = Bitmap.createBitmap(matrix.width + 80, matrix.height + 80, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            if (matrix[x, y]) bitmap.setPixel(x + 40, y + 40, Color.BLACK)
        }
        // nanoTime keeps names unique when the same EAN is scanned twice, since
        // TemporaryFolder.newFile throws if the file already exists.
        val file = folder.newFile("$ean-${System.nanoTime()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the file to the view model as one camera frame, then allows half a second for the
        // result.
        ImageFileCamera(file).deliverFrame(viewModel)
        Screen.settle(500)
    }

    /** Taps the manual entry keypad's keys for the digits of [digits]. */
    private fun tap(digits: String) = digits.forEach { click(it.toString()) }

    /** The manual entry field's text. */
    private fun field() = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        .config[SemanticsProperties.EditableText].text

    /**
     * A node counts as enabled when it has no Disabled semantics property. first throws
     * NoSuchElementException if no node carries the tag.
     */
    private fun enabled(tag: String) = nodes()
        .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        .let { it.config.getOrNull(SemanticsProperties.Disabled) == null }

    /**
     * Compose nodes of the activity's window and of the windows the scan tab opens over it: the manual entry sheet
     * and the duplicate dialog are platform dialogs of their own (Screen reads the activity's window only).
     */
    private fun nodes(): List<SemanticsNode> {
        // Hidden subtrees are skipped, so a dismissed sheet's Compose content is not read. The
        // search stops at the first ViewRootForTest on each branch, since its content is read
        // through semantics instead.
        fun roots(view: View): List<ViewRootForTest> = when {
            !view.isShown -> emptyList()
            view is ViewRootForTest -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Walks the unmerged tree depth-first, parent before children. Text on a child therefore
        // stays on the child rather than on its clickable parent.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // The activity window comes first, then each dialog that is still showing, so nodes in the
        // activity are found before those in dialogs.
        val windows = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        return windows.flatMap(::roots).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Runs the click action of the node that shows [label] (or is tagged [label]), in any window. */
    private fun click(label: String) {
        // A node matches when it is clickable and either its own text or a direct child's text
        // equals label, or its test tag equals label. Keypad keys match by their digit text.
        fun shows(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        // Takes the first match in window order; if none matches, first throws. A 300 ms settle
        // follows every click.
        nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (shows(node) || node.children.any(::shows) || node.config.getOrNull(SemanticsProperties.TestTag) == label)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle(300)
    }

    /**
     * Blocks on the cart flow's current value and returns its item count.
     */
    private fun cartCount() = runBlocking { cart.cartFlow.first().items.size }

    /**
     * A missing or hidden badge counts as 0.
     */
    private fun basketBadge() = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        .getBadge(R.id.fragment_basket)?.takeIf { it.isVisible }?.number ?: 0

    /**
     * Each pass moves the main looper's clock 100 ms and then sleeps 20 ms of real time, so work
     * on other threads can finish and post back. One second therefore allows at most 50 passes.
     */
    private fun settleFor(duration: Duration) {
        val end = System.currentTimeMillis() + duration.toMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
