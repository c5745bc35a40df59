/*
 * Exercises the data sources DataProvider hands out against StandIn's backend, which runs as a
 * class rule. The tests cover session start-up, registration and login, scanning, basket
 * validation, checkout and order history, error mapping and token renewal. Each test first starts
 * an anonymous session and empties the basket, because the data sources are shared across tests.
 * The calls are suspend functions run under runBlocking, and expected failures are caught as typed
 * exceptions by assertFails.
 */
package uk.co.zennevan.ziffit.data

import android.app.Application
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zennevan.ziffit.data.authentication.AuthenticationLocalDataStore
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.cart.model.CheckoutCollectionDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutPaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import retrofit2.Response
import uk.co.zennevan.ziffit.data.util.api.ApiResponse
import uk.co.zennevan.ziffit.data.util.api.BadRequestException
import uk.co.zennevan.ziffit.data.util.api.ValidationException
import uk.co.zennevan.ziffit.data.util.api.ZiffitException
import uk.co.zennevan.ziffit.start.StandIn

/**
 * The data layer as DataProvider builds it, against the backend stand-in on a free loopback port.
 * The repositories are process-wide singletons, so the stand-in and the config live for the class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    /**
     * Kept in the companion so the backend and the user counter last across every test in the
     * class.
     */
    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend(StandIn::startForDataLayer)
        private var userNumber = 0
    }

    private lateinit var app: Application
    /**
     * These are getters, so each use asks DataProvider again with the current app.
     */
    private val auth get() = DataProvider.getAuthenticationDataSource(app)
    private val cart get() = DataProvider.getCartDataSource(app)

    /** Each test starts in a new anonymous session with an empty basket. */
    @Before
    fun newSession() = runBlocking<Unit> {
        // The order before every test is start-up, then a new access token, then an emptied
        // basket.
        app = RuntimeEnvironment.getApplication()
        auth.handleAppStartup()
        auth.requestAccessToken(true)
        cart.resetCart()
    }

    private fun registerAndLogin(): String = runBlocking {
        val email = "reader${++userNumber}@example.com"
        DataProvider.getUserDataSource(app).register(RegistrationDto("Ada", "Reader", email, "Secret123!"))
        auth.login(email, "Secret123!")
        email
    }

    /**
     * Returns the thrown exception when it is a T, so the test can inspect it. Any other throwable
     * becomes an AssertionError with the original as its cause. No throw at all fails the test.
     */
    private inline fun <reified T : Throwable> assertFails(block: () -> Unit): T {
        try {
            block()
        } catch (e: Throwable) {
            if (e is T) return e
            throw AssertionError("expected ${T::class.simpleName}, got $e", e)
        }
        fail("expected ${T::class.simpleName}")
        // Never reached after fail(). It lets the function end without a return value, since
        // fail() is declared to return normally.
        throw IllegalStateException()
    }

    @Test
    fun startupGetsInstallationIdTokenAndAnonymousMe() = runBlocking<Unit> {
        assertNotNull(auth.retrieveInstallationId())
        assertNotNull(AuthenticationLocalDataStore.getInstance(app).getAccessToken())
        assertFalse(DataProvider.getUserAttributeDataSource(app).getUserAttributes(true)!!.authenticated)
    }

    @Test
    fun loginBindsTheCustomerAndAWrongPasswordIsRejected() = runBlocking<Unit> {
        val email = registerAndLogin()
        assertEquals(email, DataProvider.getUserDataSource(app).fetchUser(true).email)
        assertTrue(DataProvider.getUserAttributeDataSource(app).getUserAttributes(true)!!.authenticated)

        auth.requestAccessToken(true)
        // After getting a new token, a login with the wrong password has to throw
        // BadRequestException.
        assertFails<BadRequestException> { runBlocking { auth.login(email, "wrong-password") } }
    }

    @Test
    fun scanAddsAGoodEanAndRejectsABadCheckDigit() = runBlocking<Unit> {
        // Weighting the first twelve digits alternately 1 and 3 gives 102, so the check digit is 8
        // and 9780141439518 is accepted. The same code ending in 9 fails that check.
        assertEquals("9780141439518", cart.addCartItem("9780141439518", ScanType.CAMERA).ean)
        assertEquals(1, cart.fetchCart().items.size)
        assertFails<ValidationException> { runBlocking { cart.addCartItem("9780141439519", ScanType.MANUAL_ENTRY) } }
        // The same sum for 9780140449266 is 114, so its check digit 6 is valid. It is still
        // rejected, so ValidationException covers more than a bad check digit.
        assertFails<ValidationException> { runBlocking { cart.addCartItem("9780140449266", ScanType.CAMERA) } }
    }

    @Test
    fun validationCountsMissingItemsUntilTheLimit() = runBlocking<Unit> {
        // Nine copies of one EAN leave the basket one item short. A tenth item, a different EAN,
        // makes the cart valid and Completed, so repeated items count toward the total.
        repeat(9) { cart.addCartItem("9780141439518", ScanType.CAMERA) }
        val below = cart.validateCart()
        assertFalse(below.valid)
        assertEquals(1, (below.cartProgress as CartProgress.InProgress).missingItemCount)

        cart.addCartItem("9780141439600", ScanType.CAMERA)
        val atLimit = cart.validateCart()
        assertTrue(atLimit.valid)
        assertEquals(CartProgress.Completed, atLimit.cartProgress)
    }

    @Test
    fun checkoutCreatesATradeThatTradeHistoryLists() = runBlocking<Unit> {
        registerAndLogin()
        // Ten items are added so the basket reaches the count validation needs before checkout.
        repeat(10) { cart.addCartItem("9780141439518", ScanType.CAMERA) }
        val trade = cart.checkout(
            CheckoutPaymentDetails("BANK_TRANSFER", "Ada Reader", "12345678", "112233", null, null, null),
            CheckoutCollectionDetails(type = "IN_POST"),
        )
        // After checkout the local basket is empty and the new trade holds all ten items.
        assertEquals(0, cart.cart!!.items.size)
        assertEquals(10, DataProvider.getTradeDataSource(app).getTrade(trade.tradeId).items.size)

        val orders = DataProvider.getOrderDataSource(app).getOrders(true, true)
        val order = orders.single { it.id == trade.tradeId }
        assertEquals(10, order.products.size)
        // Order history lists the trade with ten products and a total of 18.5, compared within
        // 0.001 because it is a Float.
        assertEquals(18.5f, order.total, 0.001f)
    }

    @Test
    fun legacyFailureCodeBecomesAnError() = runBlocking<Unit> {
        cart.addCartItem("9780141439518", ScanType.CAMERA)
        // Saving the basket in an anonymous session fails. The backend's legacy failure code must
        // come back as a ZiffitException carrying the backend's message.
        val error = assertFails<ZiffitException> { runBlocking { cart.saveCart() } }
        assertTrue(error.message!!.contains("Please log in to save your trade."))
    }

    @Test
    fun aFailedResponseWithAnEmptyBodyGivesTheGenericMessage() {
        // A 502 whose body has no content gives nothing to parse, so errorMessages holds only
        // UNKNOWN_ERROR_MESSAGE.
        val response = ApiResponse.create(Response.error<Any>(502, "".toResponseBody()))
        assertEquals(listOf(ApiResponse.UNKNOWN_ERROR_MESSAGE), response.errorMessages)
    }

    @Test
    fun expiredTokenIsReplacedAndTheCallRetriedOnce() = runBlocking<Unit> {
        val store = AuthenticationLocalDataStore.getInstance(app)
        val oldToken = store.getAccessToken()!!.token
        // Once the backend expires its tokens, fetchCart still succeeds with the empty basket, and
        // the stored token has changed. That shows the data layer fetched a new token and repeated
        // the call.
        backend.standIn.expireTokens()

        assertEquals(0, cart.fetchCart().items.size)
        assertNotEquals(oldToken, store.getAccessToken()!!.token)
    }
}
