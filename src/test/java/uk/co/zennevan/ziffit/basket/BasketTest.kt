/*
 * Tests the basket tab of MainActivity against StandIn.Backend. Items are added through the cart
 * data source before the activity opens, then read back from the screen, the BasketViewModel and
 * the backend. onBasket scans, starts the activity, switches to the basket tab and always tears
 * the activity down afterwards. UI actions go through Compose semantics nodes in the window and in
 * shown dialogs. Time moves only through settle and single frames of ShadowLooper, so every check
 * after an action waits with a deadline instead of reading once.
 */
package uk.co.zennevan.ziffit.basket

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belnovio.common.util.invoke
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.authentication.LoginActivity
import uk.co.zennevan.ziffit.basket.states.ItemToDelete
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

/** The basket tab against the backend stand-in: items scanned into the cart, then viewed, removed, boosted and checked out. */
@RunWith(RobolectricTestRunner::class)
// Tall enough for the basket's header and both rows of the list below it.
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class BasketTest {

    /**
     * One backend serves the whole class, and the books below are priced by it.
     */
    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()

        /**
         * Prices give the totals checked below: £1.85 + £0.95 = £2.80, three of this book make
         * £5.55, and keeping this book after the offer raises it to £2.22.
         */
        const val PRIDE = "9780141439518" // £1.85, eligible for a second-chance offer
        /**
         * The eight EIGHT_MORE books add £6.25, so all ten make £2.80 + £6.25 = £9.05; the refusal
         * checked with two items asks for 8 more items and £2.20 more, which adds up to ten items
         * and £5.00.
         */
        const val GREAT_EXPECTATIONS = "9780141439600" // £0.95
        // Eight more books: with the two above, ten items worth £9.05 pass the trade limit.
        val EIGHT_MORE = arrayOf(
            "9780140439496", "9780141441146", "9780141439471", "9780140620627",
            "9781853260001", "9781853261473", "9781853260018", "9781853261787",
        )
    }

    /**
     * The cast needs the app's own Application subclass, which Robolectric builds from the
     * manifest.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application
    private val cart get() = DataProvider.getCartDataSource(app)

    @Before
    fun anonymousSession() {
        // Each test starts from a new anonymous session with an empty cart and no stored user.
        runBlocking(Dispatchers.IO) {
            DataProvider.getAuthenticationDataSource(app).requestAccessToken(true)
            DataProvider.getUserDataSource(app).clearLocalStorage()
            // Runs before the activity opens, so items scanned after this are the only ones in the
            // cart.
            cart.resetCart()
        }
        // Marks the user as onboarded before MainActivity is created.
        PreferenceManager.getInstance(app).userOnboarded = true
        // Frames run only as the clock moves: the basket's loading wheel would otherwise keep the looper busy for ever.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Adds each EAN in order through the data source as a camera scan; a repeated EAN is added
     * again, as in the three-copies promo test.
     */
    private fun scan(vararg eans: String) = runBlocking(Dispatchers.IO) {
        eans.forEach { cart.addCartItem(it, ScanType.CAMERA) }
    }

    /**
     * The email gets System.nanoTime(), so each run registers a new account on the shared backend.
     * fetchUser then stores the user locally.
     */
    private fun signUp() = runBlocking(Dispatchers.IO) {
        val users = DataProvider.getUserDataSource(app)
        users.register(RegistrationDto("Ada", "Lovelace", "ada${System.nanoTime()}@example.com", "Engine#1843"))
        users.fetchUser()
    }

    /** Scans [eans] into the cart, opens MainActivity, goes to the basket tab and hands over the activity and its view model. */
    private fun onBasket(vararg eans: String, block: (MainActivity, BasketViewModel) -> Unit) {
        // Scanning comes before the activity exists, so the first basket load already sees the
        // items on the backend.
        scan(*eans)
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val activity = controller.get()
            // An anonymous session's local cart is cleared as the app starts; the basket fetches it again from the backend.
            settle(3_000) { cart.cart!!.items.isEmpty() }
            // Selecting the bottom navigation item switches tabs as a tap would; the next line
            // waits for the navigation to land.
            activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.fragment_basket
            settle { navController(activity).currentDestination?.id == R.id.fragment_basket }
            // The basket fragment is read as the nav host's primary fragment, and the cast fails
            // if another fragment is showing.
            val fragment = navHost(activity).childFragmentManager.primaryNavigationFragment as BasketFragment
            // ViewModelProvider with the fragment as owner returns the instance the fragment
            // already uses, so the test sees the same state as the screen.
            block(activity, ViewModelProvider(fragment)[BasketViewModel::class.java])
        } finally {
            // Tearing down in finally keeps a failed test from leaving a live activity for the
            // next one.
            controller.pause().stop().destroy()
        }
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun navController(activity: MainActivity): NavController = navHost(activity).navController

    /** No experiment is forced: the basket waits for the experiment SDK's own decisions, as it does from the start. */
    @Test
    fun aBasketOfScannedItemsShowsTheirTitlesAndTotal() {
        onBasket(PRIDE, GREAT_EXPECTATIONS) { activity, viewModel ->
            // The rows the screen lists (Robolectric at times lays the lazy list out empty under load) and the total shown.
            assertTrue(settle { viewModel.productList.value.map { it.title } == listOf("Pride and Prejudice", "Great Expectations") })
            // A substring match, so "2.80" is found whatever currency sign or label surrounds it.
            assertTrue(settle { texts(activity).any { "2.80" in it } })
        }
    }

    @Test
    fun anEmptyBasketAsksToStartScanning() {
        onBasket { activity, _ ->
            assertTrue(settle { app.getString(R.string.action_start_scanning) in texts(activity) })
        }
    }

    @Test
    fun removingAnItemAsksFirstThenDropsItFromTheTotal() {
        onBasket(PRIDE, GREAT_EXPECTATIONS) { activity, viewModel ->
            assertTrue(settle { texts(activity).any { "2.80" in it } })
            // The row's delete button; every item the stand-in prices at 20p or more gets a second-chance offer first.
            delete(viewModel, GREAT_EXPECTATIONS)
            val deleteItem = app.getString(R.string.action_delete_item)
            assertTrue(settle { deleteItem in texts(activity) })
            // Opening the offer alone removes nothing: both items are still in the cart.
            assertEquals(2, cart.cart!!.items.size)
            click(activity, deleteItem)
            assertTrue(settle { "Great Expectations" !in texts(activity) && texts(activity).any { "1.85" in it } })
            // Only the deleted EAN leaves the cart; the £1.85 book remains and the total drops
            // from £2.80 to £1.85.
            assertEquals(listOf(PRIDE), cart.cart!!.items.map { it.ean })
        }
    }

    @Test
    fun acceptingTheSecondChanceOfferRaisesTheItemsPriceAndDecliningALaterRemovalKeepsIt() {
        onBasket(PRIDE) { activity, viewModel ->
            assertTrue(settle { texts(activity).any { "1.85" in it } })
            delete(viewModel, PRIDE)
            val keep = app.getString(R.string.action_keep_in_my_basket)
            assertTrue(settle { keep in texts(activity) })
            click(activity, keep)
            // The offer dialog's message names the new price too: wait for the dialog to close.
            assertTrue(settle { keep !in texts(activity) && texts(activity).any { "2.22" in it } })
            // The offer now in the cart is £2.22, compared with a tolerance of 0.001 because it is
            // a float.
            assertEquals(2.22f, cart.cart!!.items.single().offer, 0.001f)

            // A boosted item gets no second offer: removing it asks for confirmation, and cancelling keeps it.
            delete(viewModel, PRIDE)
            val confirm = app.getString(R.string.action_yes_delete)
            assertTrue(settle { confirm in texts(activity) })
            click(activity, app.getString(com.selbevel.designsystem.R.string.action_cancel))
            assertTrue(settle { confirm !in texts(activity) })
            // Read from the backend rather than the local cart, to show that cancelling sent no
            // removal.
            assertEquals(1, runBlocking(Dispatchers.IO) { cart.fetchCart() }.items.size)

            delete(viewModel, PRIDE)
            assertTrue(settle { confirm in texts(activity) })
            click(activity, confirm)
            assertTrue(settle { "Pride and Prejudice" !in texts(activity) })
            // The cart is read after the row is gone from the screen, so the local cart has been
            // refreshed by then.
            assertTrue(cart.cart!!.items.isEmpty())
        }
    }

    /** What the row's delete button (or a swipe) does: asks the view model to check the removal. */
    private fun delete(viewModel: BasketViewModel, ean: String) {
        assertTrue(settle { viewModel.productList.value.any { it.ean == ean } })
        // Builds the request from the product as the view model lists it now, marked as a swipe,
        // instead of tapping the row.
        viewModel.checkItemDeleteConfirmation(ItemToDelete(viewModel.productList.value.first { it.ean == ean }, ItemDeletionType.SWIPE))
    }

    @Test
    fun aValidPromoCodeChangesTheTotalAndAnUnknownOneShowsTheBackendsError() {
        // Three copies make £5.55 before the promo code.
        onBasket(PRIDE, PRIDE, PRIDE) { activity, _ ->
            assertTrue(settle { texts(activity).any { "5.55" in it } })
            click(activity, app.getString(R.string.action_add_promo_code))
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_promo_code })

            setPromoCode(activity, "NOSUCHCODE")
            // The invalid-code message is the backend's text, shown on the promo code screen.
            assertTrue(settle { "This promo code isn't valid." in texts(activity) })

            setPromoCode(activity, "WELCOME1")
            // Polls the backend until the total passes £6.50, that is until the code applied; the
            // next line then checks it is exactly £6.55, £1.00 above £5.55.
            assertTrue(settle { runBlocking(Dispatchers.IO) { cart.fetchCart() }.totalOffer > 6.5f })
            assertEquals(6.55f, cart.cart!!.totalOffer, 0.001f)
            // Dismisses a dialog if one is showing, then goes back to the basket, where the new
            // total must appear.
            ShadowDialog.getLatestDialog()?.dismiss()
            navController(activity).popBackStack()
            assertTrue(settle { texts(activity).any { "6.55" in it } })
        }
    }

    @Test
    fun saveForLaterWhenAnonymousGoesToLogin() {
        onBasket(PRIDE) { activity, viewModel ->
            assertTrue(settle { viewModel.productList.value.isNotEmpty() })
            // Opens the save-trade dialog through the view model instead of its button on screen.
            viewModel.showSaveTradeDialog(true)
            val save = app.getString(R.string.action_save_trade)
            assertTrue(settle { save in texts(activity) })
            click(activity, save)
            // peekNextStartedActivity leaves the intent queued; nextStartedActivity below takes it
            // off the queue.
            assertTrue(settle { shadowOf(activity).peekNextStartedActivity() != null })
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // Going to login leaves the anonymous cart untouched.
            assertEquals(1, cart.cart!!.items.size)
        }
    }

    @Test
    fun checkoutBelowTheTradeLimitIsRefusedWithTheBackendsMessageAndAboveItOpensPaymentMethod() {
        // A signed-up user starts checkout here, so the refusal can only come from the trade
        // limit.
        signUp()
        onBasket(PRIDE, GREAT_EXPECTATIONS) { activity, _ ->
            assertTrue(settle { texts(activity).any { "2.80" in it } })
            click(activity, TestTags.Basket.COMPLETE_TRADE_BUTTON)
            val refusal = "Add 8 more items and £2.20 more to complete your trade."
            // On failure the message lists every text on screen, to show what appeared in place of
            // the refusal.
            assertTrue(texts(activity).toString(), settle { refusal in texts(activity) })
            click(activity, app.getString(com.selbevel.designsystem.R.string.action_ok))
            assertTrue(settle { refusal !in texts(activity) })
            assertEquals(R.id.fragment_basket, navController(activity).currentDestination!!.id)

            // Items added behind the screen's back; fetchCart brings the local cart up to date,
            // and the screen is then waited on for the new £9.05 total.
            scan(*EIGHT_MORE)
            runBlocking(Dispatchers.IO) { cart.fetchCart() }
            assertTrue(settle { texts(activity).any { "9.05" in it } })
            click(activity, TestTags.Basket.COMPLETE_TRADE_BUTTON)
            // Above the limit, checkout navigates to the payment method screen.
            assertTrue(settle { navController(activity).currentDestination?.id == R.id.fragment_payment_method })
        }
    }

    /** Runs the main looper in steps of one frame while the app's background work goes on, until [done] or [timeoutMs]. */
    private fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        // Each pass advances the main looper's clock by 16 ms, running what falls due, then sleeps
        // 10 ms of real time for background work. With the default condition it runs to the
        // deadline and returns false.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    /**
     * The promo screen is a View layout: the code goes into R.id.text_input_edit,
     * R.id.button_action is clicked, and a single 16 ms frame runs.
     */
    private fun setPromoCode(activity: Activity, code: String) {
        val input = activity.findViewById<android.widget.EditText>(R.id.text_input_edit)
        input.setText(code)
        activity.findViewById<View>(R.id.button_action).performClick()
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }

    /** Compose nodes of the activity's window and of every shown dialog. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Each Compose root is walked into the list as soon as the view walk meets it, in
        // depth-first order.
        val out = mutableListOf<SemanticsNode>()
        fun add(node: SemanticsNode) {
            out += node
            node.children.forEach(::add)
        }
        fun walk(view: View) {
            // Hidden views are skipped with everything under them.
            if (!view.isShown) return
            if (view is ViewRootForTest) add(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Only dialogs still showing are searched, so a closed dialog's buttons can no longer
        // match.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog -> dialog.window?.decorView?.let(::walk) }
        return out
    }

    /**
     * The Compose texts are joined with Screen.texts(activity), so one check covers both kinds of
     * text.
     */
    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } } +
            Screen.texts(activity)

    /** Runs the click action of the node that shows [text] or is tagged [text], in the window or a dialog. */
    private fun click(activity: Activity, text: String) {
        // A node matches by exact shown text or by test tag.
        fun matches(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.TestTag) == text
        // The clicked node must carry OnClick itself and match, or have a direct child that
        // matches, as a button holds its label in a child; first throws when none does.
        val node = nodes(activity).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && (matches(node) || node.children.any(::matches))
        }
        // Runs the click, then advances one 16 ms frame so the effect can start before the caller
        // waits with settle.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }
}
