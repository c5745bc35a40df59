/*
 * Checks the trades side of the account against the backend from the StandIn.Backend class rule.
 * Before every test, customer registers and logs in a new customer. The helpers trade and
 * savedTrade build orders through the cart data source. open starts AccountHost at a chosen
 * destination with navigation arguments. Each test creates its orders before opening a screen, so
 * the first load already sees them. What is shown is then compared with what the trade, order and
 * cart sources return for the same id.
 */
package uk.co.zennevan.ziffit.account

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.account.tradedetail.TradeDetailFragmentArgs
import uk.co.zennevan.ziffit.account.tradedetail.TradeDetailFragmentDirections
import uk.co.zennevan.ziffit.account.tradedetail.TradeDetailViewModel
import uk.co.zennevan.ziffit.account.tradedetail.inpostlockerdetail.InPostLockerDetails
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.cart.model.CheckoutCollectionDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutPaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.Price
import uk.co.zennevan.ziffit.util.manager.ConsentManager
import uk.co.zennevan.ziffit.util.manager.PreferenceManager
import uk.co.zennevan.ziffit.widget.TradeStatusStepperView

/** The account's trades tab, trade detail, status timeline, locker, courier boxes and saved trades, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TradesTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
        /**
         * Incremented in customer, giving each test its own email, since accounts stay registered
         * on the class-wide backend.
         */
        private var customers = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val cart get() = DataProvider.getCartDataSource(app)
    private val orders get() = DataProvider.getOrderDataSource(app)

    @Before
    fun customer() {
        // The anonymous token comes first, so registration and login run without the previous
        // test's customer. Each test therefore owns a new account with no trades, which the
        // empty-list test relies on.
        runBlocking(Dispatchers.IO) {
            val users = DataProvider.getUserDataSource(app)
            val auth = DataProvider.getAuthenticationDataSource(app)
            val email = "trader${++customers}@example.com"
            auth.requestAccessToken(true)
            users.register(RegistrationDto("Ada", "Lovelace", email, "Engine#1843"))
            auth.login(email, "Engine#1843")
            users.fetchUser(true)
        }
        PreferenceManager.getInstance(app).userOnboarded = true
        // Snoozing the consent prompt keeps the hear-from-us dialog from opening over the account
        // tab.
        ConsentManager.getInstance(app).saveExpiryDate()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun deliverPendingPosts() = ShadowLooper.idleMainLooper()

    /**
     * The same barcode is added count times; the detail test's item count relies on the default of
     * ten.
     */
    private fun fillBasket(count: Int = 10) = runBlocking(Dispatchers.IO) {
        repeat(count) { cart.addCartItem("9780141439518", ScanType.CAMERA) }
    }

    /** A trade made through checkout, as the checkout screens send it; returns its id. */
    private fun trade(collection: CheckoutCollectionDetails = CheckoutCollectionDetails(type = "IN_POST")): String {
        // Ten items go into the basket before checkout; the detail test expects exactly this
        // count.
        fillBasket()
        return runBlocking(Dispatchers.IO) {
            cart.checkout(CheckoutPaymentDetails("BANK_TRANSFER", "Ada Lovelace", "12345678", "112233", null, null, null), collection).tradeId
        }
    }

    private fun savedTrade(): String {
        // Three items are saved as a trade. single then demands exactly one SAVED order, which
        // holds because every test has a new customer and saves at most once.
        fillBasket(3)
        runBlocking(Dispatchers.IO) { cart.saveCart() }
        return runBlocking(Dispatchers.IO) { orders.getOrders(true, true) }.single { it.currentStatus.statusId == "SAVED" }.id
    }

    /**
     * The name-value pairs are spread into a Bundle with bundleOf, arriving as the destination's
     * arguments, for example order_id for the trade detail or switch_to_trades for the account
     * tab.
     */
    private fun open(destination: Int, vararg args: Pair<String, Any?>, block: (AccountHost) -> Unit) =
        AccountHost.open(destination, bundleOf(*args), block)

    /**
     * The account tab is opened with switch_to_trades set. The row right after each heading must
     * be the matching order: the saved trade under saved trades and the checked-out one under
     * active trades.
     */
    @Test
    fun theTradesTabListsOpenAndSavedTradesUnderTheirHeadings() {
        val open = trade()
        val saved = savedTrade()
        open(R.id.fragment_account, "switch_to_trades" to true) { activity ->
            assertTrue(settle { views(activity).filterIsInstance<RecyclerView>().any { it.id == R.id.recycler_items && it.adapter!!.itemCount > 0 } })
            // OrdersAdapter.items is read rather than the views, so rows not laid out on screen
            // are checked too.
            val items = (view<RecyclerView>(activity, R.id.recycler_items).adapter as OrdersAdapter).items
            val savedAt = items.indexOfFirst { it.header == R.string.label_saved_trades }
            val activeAt = items.indexOfFirst { it.header == R.string.label_active_trades }
            assertEquals(saved, items[savedAt + 1].order!!.id)
            assertEquals(open, items[activeAt + 1].order!!.id)
        }
    }

    /**
     * A new customer with no orders must get the empty state instead of the list.
     */
    @Test
    fun aCustomerWithNoTradesIsToldSoAboveTheScannerLink() {
        open(R.id.fragment_account, "switch_to_trades" to true) { activity ->
            assertTrue(settle { views(activity).any { it.id == R.id.scroll_view_no_trade } })
            val empty = listOf(R.string.error_nothing_to_see, R.string.label_begin_trade, R.string.action_barcode_scanner).map(activity::getString)
            // The views sharing image_empty_box's parent are taken in the order views returns
            // them; their texts must equal the three strings, in that order.
            val shown = views(activity).filter { it.parent == view<View>(activity, R.id.image_empty_box).parent }
            assertEquals(empty, shown.filterIsInstance<TextView>().map { it.text.toString() })
        }
    }

    @Test
    fun theDetailShowsItsItemsAndTotalAndTheTimelineItsJourneyInOrder() {
        val id = trade()
        // The trade is read from the data source before the screen opens, so its value, currency
        // and journey nodes are what the screen must match.
        val trade = runBlocking(Dispatchers.IO) { DataProvider.getTradeDataSource(app).getTrade(id) }
        open(R.id.fragment_trade_detail, "order_id" to id) { activity ->
            assertTrue(settle { view<TextView>(activity, R.id.text_total).text == Price(trade.value, trade.currencyCode).formatted() })
            // getQuantityString with count 10 picks the plural for ten items, matching
            // fillBasket's default; the shown text only has to start with it.
            assertTrue(view<TextView>(activity, R.id.text_item).text.startsWith(
                activity.resources.getQuantityString(com.selbevel.designsystem.R.plurals.number_of_items, 10, 10)
            ))
            view<View>(activity, R.id.button_view_status).performClick()
            // There must be one TradeStatusStepperView per journey node, with their status labels
            // in the same order as journeyNodes.
            assertTrue(settle { views(activity).filterIsInstance<TradeStatusStepperView>().size == trade.journeyNodes.size })
            val shown = views(activity).filterIsInstance<TradeStatusStepperView>()
                .map { it.findViewById<TextView>(R.id.text_trade_status).text.toString() }
            assertEquals(trade.journeyNodes.map { it.statusDisplayName }, shown)
        }
    }

    @Test
    fun aLockerTradeShowsItsPin() {
        val id = trade(CheckoutCollectionDetails(type = "IN_POST"))
        // The pin comes from the trade's drop-off locker details; the !! calls fail the test if
        // the locker trade has none.
        val pin = runBlocking(Dispatchers.IO) { DataProvider.getTradeDataSource(app).getTrade(id) }.collectionDetails!!.dropOffLockerDetails!!.pinCode
        open(R.id.fragment_trade_detail, "order_id" to id) { activity ->
            assertTrue(settle { views(activity).any { it.id == R.id.button_locker_details } && view<TextView>(activity, R.id.text_total).text.isNotEmpty() })
            // The wait above also needs a non-empty total, so the trade has loaded before the
            // locker button is pressed.
            view<View>(activity, R.id.button_locker_details).performClick()
            assertTrue(settle { views(activity).any { it.id == R.id.text_in_post_pin && (it as TextView).text == pin } })
        }
    }

    /**
     * A pure argument check with no screen. The Builder leaves showBottomNav at its default, true,
     * and a Bundle round trip must give equal arguments. The locker-detail action sets the flag to
     * false.
     */
    @Test
    fun argumentsBuiltWithoutTheBottomNavFlagTakeTheGraphsDefault() {
        val args = TradeDetailFragmentArgs.Builder("T1").build()
        assertTrue(args.showBottomNav)
        assertEquals(args, TradeDetailFragmentArgs.fromBundle(args.toBundle()))
        assertFalse(TradeDetailFragmentDirections.actionTradeDetailToInPostLockerDetail(InPostLockerDetails("qr", "1234")).showBottomNav)
    }

    @Test
    fun theBoxCountChangeReachesTheBackendAndOneOutsideTheAllowedValuesIsRefused() {
        val address = Address("3", "Bristol", null, "BS1 4DB", "Quay Street", null, null, "Bristol", null, null)
        // Checks out with the courier collection type, the first slot from fetchCollectionOptions,
        // a phone number, one box and an address.
        val id = trade(
            CheckoutCollectionDetails("DPD_COURIER", runBlocking(Dispatchers.IO) { cart.fetchCollectionOptions() }.availability!!.first(), "07700900123", 1, address)
        )
        open(R.id.fragment_trade_detail, "order_id" to id) { activity ->
            assertTrue(settle { views(activity).any { it.id == R.id.button_edit_boxes } })
            view<View>(activity, R.id.button_edit_boxes).performClick()
            val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // Clicking position 2 in the box dialog's list must leave the backend's courier label
            // count at 3.
            choices.performItemClick(null, 2, 2)
            assertTrue(settle { runBlocking(Dispatchers.IO) { orders.getCourierLabelStatus(id) }.courierLabelStatus.courierLabelCount == 3 })

            // The fragment shown inside the primary navigation fragment yields its
            // TradeDetailViewModel, so 100 boxes can be requested directly rather than through the
            // dialog.
            val viewModel = ViewModelProvider(activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first())[TradeDetailViewModel::class.java]
            var refused: Resource<Unit>? = null
            // observeForever keeps the returned LiveData active without a lifecycle owner; each
            // Resource it emits is stored in refused.
            viewModel.updateCourierLabelCount(100).observeForever { refused = it }
            assertTrue(settle { refused is Resource.Error })
            // After the refusal, the backend count must still be the 3 set through the dialog.
            assertEquals(3, runBlocking(Dispatchers.IO) { orders.getCourierLabelStatus(id) }.courierLabelStatus.courierLabelCount)
        }
    }

    /**
     * Three saved items plus one already in the basket: merging must leave four items in the
     * basket and remove the saved trade from the orders.
     */
    @Test
    fun aSavedTradeMergedBackPutsItsItemsInTheBasketAndReturnsToTheAccount() {
        val saved = savedTrade()
        fillBasket(1)
        open(R.id.fragment_account, "switch_to_trades" to true) { activity ->
            assertTrue(settle { views(activity).any { it.id == R.id.recycler_items && (it as RecyclerView).adapter!!.itemCount > 0 } })
            // onNavigateToOrder is called on the AccountFragment directly with the saved order
            // from the data source, instead of tapping its row.
            val accountFragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as AccountFragment
            accountFragment.onNavigateToOrder(runBlocking(Dispatchers.IO) { orders.getOrders(true, true) }.single { it.id == saved })
            assertTrue(settle { activity.navController.currentDestination?.id == R.id.fragment_trade_detail_saved })
            // The test waits until the add-to-cart button is clickable before pressing it.
            assertTrue(settle { views(activity).any { it.id == R.id.button_add_to_cart && it.isClickable } })
            view<View>(activity, R.id.button_add_to_cart).performClick()
            assertTrue(settle { activity.navController.currentDestination?.id == R.id.fragment_account })
        }
        assertEquals(4, runBlocking(Dispatchers.IO) { cart.fetchCart() }.items.size)
        assertTrue(runBlocking(Dispatchers.IO) { orders.getOrders(true, true) }.none { it.id == saved })
    }
}
