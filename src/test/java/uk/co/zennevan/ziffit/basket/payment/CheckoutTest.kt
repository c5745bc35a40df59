package uk.co.zennevan.ziffit.basket.payment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.intercept.Interceptor
import coil3.request.ErrorResult
import coil3.request.ImageResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer
import uk.co.zennevan.ziffit.Application
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManager
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation
import uk.co.zennevan.ziffit.basket.BasketTest
import uk.co.zennevan.ziffit.basket.confirmation.ConfirmationFragment
import uk.co.zennevan.ziffit.basket.confirmation.ConfirmationFragmentArgs
import uk.co.zennevan.ziffit.basket.delivery.DeliveryDetailsFragment
import uk.co.zennevan.ziffit.basket.delivery.DeliveryMethodFragment
import uk.co.zennevan.ziffit.basket.survey.adapter.SurveyAdapter
import uk.co.zennevan.ziffit.basket.survey.adapter.SurveyViewHolder
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.cart.model.addTextFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextFormField
import uk.co.zennevan.ziffit.data.survey.model.AnswerOption
import uk.co.zennevan.ziffit.data.survey.model.SurveyQuestion
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.manager.PreferenceManager
import uk.co.zennevan.ziffit.widget.RatingsDialog

/**
 * The checkout (payment, collection or drop-off, confirmation, survey) in the running app against the backend
 * stand-in, for a customer registered through the data layer with ten books in the basket, on a phone's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CheckoutTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
        private var customers = 0
    }

    private val app get() = RuntimeEnvironment.getApplication() as Application
    private lateinit var controller: ActivityController<out AppCompatActivity>
    private val activity get() = controller.get()

    @Before
    fun signedInCustomerWithAFullBasket() {
        // Courier logos without a bundled image come from an outside host: no test goes there.
        SingletonImageLoader.setUnsafe(ImageLoader.Builder(app).components { add(LoopbackOnly) }.build())
        PreferenceManager.getInstance(app).userOnboarded = true
        // The ratings dialog would cover the confirmation; its own test turns it back on.
        PreferenceManager.getInstance(app).ratingVersion = Int.MAX_VALUE
        signUpWithABasket(List(10) { "9780141439518" })
        // Frames run only as the clock moves (Screen.settle): the app's screens ask for a new layout in every frame.
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(CheckoutHost::class.java).setup()
        Screen.settle(500)
    }

    /** Registers a customer with an address, as the account screens do, whose basket then holds [eans] alone. */
    private fun signUpWithABasket(eans: List<String>) {
        val users = DataProvider.getUserDataSource(app)
        val cart = DataProvider.getCartDataSource(app)
        runBlocking(Dispatchers.IO) {
            users.register(RegistrationDto("Ada", "Reader", "checkout${++customers}@example.com", "Engine#1843"))
            users.fetchUser()
            users.updateAddress(
                Address("12", "Bristol", null, "BS1 4AB", "Mill Lane", null, null, "Bristol", 51.451, -2.593)
            )
            users.fetchUser()
            cart.fetchCart().items.forEach { cart.removeCartItem(it.cartItemId!!) }
            eans.forEach { cart.addCartItem(it, ScanType.CAMERA) }
        }
    }

    /**
     * Hosts the app's main graph from the basket's checkout onwards (the scan tab, the graph's start, is another
     * area's).
     */
    class CheckoutHost : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
            setContentView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment })
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_main).apply {
                setStartDestination(R.id.fragment_payment_method)
            }
        }
    }

    private object LoopbackOnly : Interceptor {
        override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
            val data = chain.request.data.toString()
            if (data.startsWith("http") && !data.startsWith("http://127.0.0.1")) {
                return ErrorResult(null, chain.request, IOException("not on this machine: $data"))
            }
            return chain.proceed()
        }
    }

    // region helpers

    private val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private val currentFragment: Fragment?
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun roots(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    private fun shownText(text: String): Boolean =
        roots().flatMap { views(it).toList() }.any { it.isShown && it is TextView && it.text?.toString() == text }

    /** Clicks the clickable view that shows [text] (the text view itself or the row around it), within the screen's width. */
    private fun clickText(text: String) {
        var view: View? = roots().flatMap { views(it).toList() }
            .first { it.isShown && it is TextView && it.text?.toString() == text }
        val left = IntArray(2).also { view!!.getLocationOnScreen(it) }[0]
        assertTrue("\"$text\" lies beyond the screen", left >= 0 && left + view!!.width <= activity.resources.displayMetrics.widthPixels)
        while (view != null && !view.isClickable) view = view.parent as? View
        assertNotNull("nothing clickable shows \"$text\"", view)
        view!!.performClick()
        Screen.settle(300)
    }

    /** Clicks the shown view with [id] (in the screen or a dialog). */
    private fun clickId(id: Int) {
        roots().flatMap { views(it).toList() }.first { it.id == id && it.isShown }.performClick()
        Screen.settle(300)
    }

    private fun field(name: String): FieldComponent<*> =
        views(currentFragment!!.requireView()).filterIsInstance<FieldComponent<*>>().first { it.name == name }

    @Suppress("UNCHECKED_CAST")
    private fun <T> setInput(name: String, value: T) {
        (field(name) as FieldComponent<T>).input = value
    }

    private fun fieldError(name: String): CharSequence? =
        views(field(name) as View).filterIsInstance<TextInputLayout>().first().error

    private fun snackbarText(): String? = roots().flatMap { views(it).toList() }
        .filterIsInstance<Snackbar.SnackbarLayout>()
        .flatMap { views(it).filterIsInstance<TextView>().toList() }
        .firstOrNull()?.text?.toString()

    private fun settleOn(destination: Int) =
        assertTrue("expected ${activity.resources.getResourceName(destination)}, at ${navController.currentDestination} (${snackbarText()})",
            Screen.settle { navController.currentDestination?.id == destination && currentFragment?.view != null })

    /**
     * The confirmation of a GB trade opens the referral offer (Mention Me) over it; closing that shows the confirmation,
     * or the rating sheet ([under]) when it is due.
     */
    private fun onConfirmation(under: Int = R.id.fragment_confirmation) {
        settleOn(R.id.dialog_mention_me)
        navController.popBackStack()
        settleOn(under)
    }

    private fun openPaymentMethods() {
        settleOn(R.id.fragment_payment_method)
        assertTrue(Screen.settle { shownText(activity.getString(R.string.title_bank_transfer)) })
    }

    private fun payByBankTransfer(sortCode: String) {
        Screen.settle { runCatching { field(activity.getString(R.string.field_sort_code)) }.isSuccess }
        setInput(activity.getString(R.string.field_bank_account_name), "Ada Reader")
        setInput(activity.getString(R.string.field_bank_account_number), "12345678")
        setInput(activity.getString(R.string.field_sort_code), sortCode)
        clickId(R.id.button_next)
    }

    /** Pays by bank transfer and completes with the drop-off option [companyName] through the labelled button; returns the trade id. */
    private fun completeWithDropOff(companyName: String): String {
        openPaymentMethods()
        clickText(activity.getString(R.string.title_bank_transfer))
        settleOn(R.id.fragment_payment_details)
        payByBankTransfer("12-34-56")
        settleOn(R.id.fragment_delivery_method)
        assertTrue(Screen.settle { shownText(companyName) })
        clickText(companyName)
        clickText(activity.getString(R.string.action_complete_trade))
        onConfirmation()
        return ConfirmationFragmentArgs.fromBundle(currentFragment!!.requireArguments()).orderId
    }

    /** Fills the courier's collection details (the last date the backend offers, a phone number) and goes on. */
    private fun collectOnTheLastDate() {
        assertTrue(Screen.settle { currentFragment is DeliveryDetailsFragment && runCatching { field("collection_date") }.isSuccess })
        val lastDate = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
            .parse(runBlocking(Dispatchers.IO) { DataProvider.getCartDataSource(app).fetchCollectionOptions() }.availability!!.last())!!
        setInput("collection_date", lastDate)
        setInput("collection_phone_number", "07700 900123")
        clickId(R.id.button_next)
    }

    /** The Compose node tagged [tag], in the screen or a dialog's window. */
    private fun tagged(tag: String): SemanticsNode? {
        fun walk(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::walk)
        return roots().asSequence().flatMap(::views).filter { it.isShown }.filterIsInstance<ViewRootForTest>()
            .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    }

    private fun tradeIds() = runBlocking(Dispatchers.IO) {
        DataProvider.getOrderDataSource(app).getOrders(false, true).map { it.id }
    }

    // endregion

    @Test
    fun bankTransferChecksTheSortCodeThenACourierCollectionCreatesTheTrade() {
        openPaymentMethods()
        // K10: the options the backend offers, as rows.
        assertTrue(shownText(activity.getString(R.string.title_paypal)))
        clickText(activity.getString(R.string.title_bank_transfer))
        settleOn(R.id.fragment_payment_details)

        // K11: a malformed sort code is refused on the field and nothing is sent.
        payByBankTransfer("12-34")
        assertNotNull(fieldError(activity.getString(R.string.field_sort_code)))
        assertEquals(R.id.fragment_payment_details, navController.currentDestination!!.id)

        // A well-formed one the backend rejects comes back as the backend's message.
        payByBankTransfer("00-00-00")
        Screen.settle { snackbarText() != null }
        assertEquals("Please enter a valid 6-digit sort code.", snackbarText())
        assertEquals(R.id.fragment_payment_details, navController.currentDestination!!.id)

        payByBankTransfer("12-34-56")
        settleOn(R.id.fragment_delivery_method)
        assertTrue(currentFragment is DeliveryMethodFragment)

        // K13/K14: a courier asks for a date, boxes, the address (filled from the account) and a phone.
        val dpd = activity.getString(R.string.collection_dpd_company_name)
        assertTrue(Screen.settle { shownText(dpd) })
        clickText(dpd)
        settleOn(R.id.fragment_delivery_details)
        assertTrue(Screen.settle { currentFragment is DeliveryDetailsFragment && runCatching { field("collection_date") }.isSuccess })
        // Without a phone number the field says so and no trade is made.
        clickId(R.id.button_next)
        assertNotNull(fieldError("collection_phone_number"))
        assertEquals(R.id.fragment_delivery_details, navController.currentDestination!!.id)

        collectOnTheLastDate()

        // K16: the confirmation is for the new trade, and trade history lists it.
        onConfirmation()
        assertTrue(currentFragment is ConfirmationFragment)
        val orderId = ConfirmationFragmentArgs.fromBundle(currentFragment!!.requireArguments()).orderId
        assertTrue(orderId in tradeIds())
        assertTrue(shownText(activity.getString(R.string.label_courier_step_1)))
        // The basket is empty again.
        assertEquals(0, runBlocking(Dispatchers.IO) { DataProvider.getCartDataSource(app).fetchCart() }.items.size)
    }

    @Test
    fun payPalWithoutAnEmailIsRefusedOnTheField() {
        openPaymentMethods()
        clickText(activity.getString(R.string.title_paypal))
        settleOn(R.id.fragment_payment_details)
        // The form starts with the account's email; emptied, the field refuses it and nothing is sent.
        val email = activity.getString(R.string.field_paypal_email)
        assertEquals("checkout$customers@example.com", field(email).input)
        setInput(email, "")
        clickId(R.id.button_next)
        assertNotNull(fieldError(email))
        assertEquals(R.id.fragment_payment_details, navController.currentDestination!!.id)
    }

    @Test
    fun aFormFieldsHintShowsUnderItsBox() {
        val field = LinearLayout(activity).addTextFormField(
            TextFormField("TEXT", "reference", true, false, "Reference", "As on your bank statement", null, null)
        )
        assertEquals("As on your bank statement", views(field).filterIsInstance<TextInputLayout>().first().helperText)
    }

    /** A tap in a multiple-choice survey shows the chosen option's text box; a row bound again writes to its new option only. */
    @Test
    fun surveyRowsShowTheChosenOptionsTextBoxAndKeepEachOptionsText() {
        val options = listOf(AnswerOption("OPT-VINYL", "Vinyl records", "NONE", null), AnswerOption("OPT-ELSE", "Something else", "MANDATORY", null))
        val adapter = SurveyAdapter(SurveyQuestion("SURVEY-ITEMS", "What else would you sell?", "", "PRE_CHECKOUT", "MULTIPLE", options))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        Screen.settle(200)
        clickText("Something else")
        assertTrue(Screen.settle { (list.findViewHolderForAdapterPosition(1) as SurveyViewHolder).inputLayoutOtherReason.isShown })

        val row = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(row, 1)
        row.editTextOtherReason.setText("Comics")
        adapter.onBindViewHolder(row, 0)
        row.editTextOtherReason.setText("Maps")
        assertEquals("Comics", options[1].additionalText)
    }

    @Test
    fun dropOffConfirmationPostsALabelAndTheSurveyAnswerReachesTheBackend() {
        val collectPlus = activity.getString(R.string.collection_collect_plus_company_name)
        val orderId = completeWithDropOff(collectPlus)
        assertTrue(orderId in tradeIds())
        // At rest neither the steps nor the locations' map button show a spinner.
        val spinners = views(currentFragment!!.requireView()).filter { it.id == R.id.progress_button || it.id == R.id.progress_map }.toList()
        assertTrue(spinners.map { it.id }.containsAll(listOf(R.id.progress_button, R.id.progress_map)) && spinners.all { it.visibility == View.GONE })

        // K16: "post me a label" goes to the legacy service for this trade.
        clickText(activity.getString(R.string.action_post_label))
        assertTrue(Screen.settle { shownText(activity.getString(R.string.success_label_posted)) })
        ShadowDialog.getLatestDialog().dismiss()
        Screen.settle(200)
        // Once the trade has moved on the service refuses, and the app shows its answer.
        backend.standIn.setTradeStatus(orderId, "PAID")
        clickText(activity.getString(R.string.action_post_label))
        assertTrue(Screen.settle { snackbarText() == "A shipping label is only available for a submitted trade." })

        // K19: the survey after checkout; the answer is stored, so the backend offers it no more.
        clickId(R.id.button_next)
        settleOn(R.id.dialog_survey)
        assertTrue(Screen.settle { shownText("Search engine") })
        clickText("Search engine")
        clickId(R.id.button_survey)
        assertTrue(Screen.settle { navController.currentDestination?.id != R.id.dialog_survey })
        val left = runBlocking(Dispatchers.IO) { DataProvider.getSurveyDataSource(app).getSurvey("POST_CHECKOUT") }
        assertTrue(left.surveys.isEmpty())
    }

    /** K20: in the cash-prize experiment, with the scan target reached, the confirmation shows the prize; its close resets the progress. */
    @Test
    fun theConfirmationShowsTheCashPrizeOnceTheScanTargetIsReached() {
        val experiment = ExperimentKey.SCAN_MORE_COMPETITION.experimentKey
        DevToolManager.getInstance().setFeature(experiment, true)
        DevToolManager.getInstance().setVariation(experiment, ExperimentVariation.TREATMENT.variationKey)
        val preferences = PreferenceManager.getInstance(app)
        // As the scan tab stores it when the target's last unique item is scanned.
        preferences.isCashPrizeScanCounterReachedMaximum = true
        completeWithDropOff(activity.getString(R.string.collection_collect_plus_company_name))

        val close = com.selbevel.designsystem.util.TestTags.CashPrize.DIALOG_CLOSE_BUTTON
        assertTrue(Screen.settle { tagged(close) != null })
        tagged(close)!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(Screen.settle { tagged(close) == null })
        assertFalse(preferences.isCashPrizeScanCounterReachedMaximum)
        assertTrue(preferences.cashPrizeConfirmationDialogWasPresented)
        DevToolManager.getInstance().setFeature(experiment, false)
    }

    /**
     * K17 from the program's start: MainActivity from its launcher intent, its consent prompt answered, a customer who
     * signs up there and checks out from the basket tab (bank transfer, DPD). The first trade of this version asks for
     * a rating under the referral offer; No closes the sheet and the confirmation goes on to the survey.
     */
    @Test
    fun fromTheStartATradeShowsTheRatingSheetAndItsNoLeadsOnToTheSurvey() {
        PreferenceManager.getInstance(app).ratingVersion = 0
        controller.pause().stop().destroy()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        assertTrue(Screen.settle { roots().any { root -> root.findViewById<View>(R.id.btn_allow_all)?.isShown == true } })
        clickId(R.id.btn_allow_all)
        // Signed up once the app has started, as a new user does (its start-up clears a customer stored before it).
        signUpWithABasket(listOf(BasketTest.PRIDE, BasketTest.GREAT_EXPECTATIONS) + BasketTest.EIGHT_MORE)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.fragment_basket
        settleOn(R.id.fragment_basket)
        assertTrue(Screen.settle { Screen.texts(activity).any { "9.05" in it } })
        Screen.click(activity, TestTags.Basket.COMPLETE_TRADE_BUTTON)
        openPaymentMethods()
        clickText(activity.getString(R.string.title_bank_transfer))
        settleOn(R.id.fragment_payment_details)
        payByBankTransfer("12-34-56")
        settleOn(R.id.fragment_delivery_method)
        val dpd = activity.getString(R.string.collection_dpd_company_name)
        assertTrue(Screen.settle { shownText(dpd) })
        clickText(dpd)
        settleOn(R.id.fragment_delivery_details)
        collectOnTheLastDate()

        onConfirmation(under = R.id.dialog_ratings)
        val no = activity.getString(R.string.action_no)
        val rate = activity.getString(R.string.action_rate)
        assertTrue(Screen.settle { shownText(no) && shownText(rate) })
        clickText(no)
        settleOn(R.id.fragment_confirmation)
        assertFalse(shownText(rate))
        // It is not asked again, and Next opens the survey.
        assertFalse(RatingsDialog.shouldShow(app))
        clickId(R.id.button_next)
        settleOn(R.id.dialog_survey)
        assertTrue(Screen.settle { shownText("Search engine") })
    }
}
