/*
 * Handles promo codes for the basket: it applies or removes a code on the cart, refetches the cart
 * afterwards, and looks up the referee offer. The first group of methods returns LiveData streams
 * that emit Loading and then Success or Error, each built in the view model's scope. The second
 * group serves a composed screen. uiState merges the cart flow, a success-dialog state and the
 * referee offer into one PromoUiState, and executePromoAction and dismissSuccessDialog change the
 * cart and dialog inputs that feed it. Every cart write that succeeds is followed by fetchCart.
 */
package uk.co.zennevan.ziffit.basket.promocode

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.snackbar.SnackbarService
import com.belnovio.common.viewmodel.BaseViewModel
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.basket.promocode.states.PromoAnalyticsEvents
import uk.co.zennevan.ziffit.basket.promocode.states.PromoDialogState
import uk.co.zennevan.ziffit.basket.promocode.states.PromoMentionMeState
import uk.co.zennevan.ziffit.basket.promocode.states.PromoScreenState
import uk.co.zennevan.ziffit.basket.promocode.states.PromoUiState
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.mentionme.MentionMeDataSource
import uk.co.zennevan.ziffit.data.mentionme.model.MentionMe
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.data.util.api.UnauthorizedException
import uk.co.zennevan.ziffit.util.error.LogCenter

class PromoCodeViewModel(
    application: Application,
    private val cartDataSource: CartDataSource,
    private val userDataSource: UserDataSource,
    private val mentionMeDataSource: MentionMeDataSource,
    private val trackingManager: TrackingManager,
    errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger) {

    /**
     * Builds the view model from the Application alone, taking each dependency from DataProvider,
     * TrackingManager and ServiceLocator.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getCartDataSource(application),
        DataProvider.getUserDataSource(application),
        DataProvider.getMentionMeDataSource(application),
        TrackingManager.getInstance(),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    /**
     * The cart stream that uiState collects; fetchCart is what this class calls to refresh it.
     */
    val cart = cartDataSource.cartFlow

    fun addPromoCode(promoCode: String): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            cartDataSource.addPromoCode(promoCode)
            // Success is emitted before tracking and the refetch, so the observer learns the code
            // was applied even if fetchCart fails later. That failure is logged inside fetchCart
            // and never reaches this LiveData.
            emit(Resource.Success(Unit))
            trackingManager.trackPromoCodeApplied()
            fetchCart()
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    fun fetchCart() {
        // This is fire-and-forget: it is launched in viewModelScope, so callers return at once,
        // and an IOException is only logged.
        viewModelScope.launch {
            try {
                cartDataSource.fetchCart()
            } catch (e: IOException) {
                LogCenter.logError(e)
            }
        }
    }

    fun getRefereeUrl(): LiveData<Resource<MentionMe>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            val user = userDataSource.getUser()
            // With no signed-in user, the referee request is never sent and the stream ends on an
            // UnauthorizedException error.
            if (user == null) {
                emit(Resource.Error(UnauthorizedException("User is not logged in"), null))
                return@liveData
            }
            val refereeUrl = mentionMeDataSource.getRefereeUrl()
            emit(Resource.Success(refereeUrl))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    fun removePromoCode(): LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            cartDataSource.removePromoCode()
            emit(Resource.Success(Unit))
            // Unlike addPromoCode, removal sends no tracking event.
            fetchCart()
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }

    // region Promo code screen (PromoCodeScreen): the same add, remove and referee steps as above
    internal val _analyticsEvents = MutableSharedFlow<PromoAnalyticsEvents>()
    /**
     * A read-only view of _analyticsEvents. It has no replay or buffer, so an event emitted while
     * nothing is collecting is dropped.
     */
    val analyticsEvents = _analyticsEvents.asSharedFlow()

    /**
     * Starts empty. uiState's cart collector writes the applied code into it, so the locked field
     * shows the current code.
     */
    val promoCode = InputField("")

    /**
     * Starts at the default dialog state. executePromoAction sets a success alert here, and
     * dismissSuccessDialog restores the default.
     */
    private val successDialog = MutableStateFlow(PromoDialogState())

    /** The referee offer, for a signed-in user in GB only (as on the view-based screen); none if it fails. */
    private val mentionMe = flow {
        // Emitted first so that combine in uiState has a value from this flow at once and does not
        // wait on the user or referee lookups.
        emit(PromoMentionMeState.None)
        // Because && short-circuits, the user is not read outside GB.
        if (ZiffitRegion.regionId == "GB" && userDataSource.getUser() != null) {
            try {
                val referee = mentionMeDataSource.getRefereeUrl()
                emit(PromoMentionMeState.Loaded(StringTextMessage(referee.defaultCallToAction), referee.url))
            } catch (e: IOException) {
                LogCenter.logError(e)
            }
        }
    }

    /**
     * combine only emits once all three sources have emitted. successDialog has a value from the
     * start and mentionMe emits None at once, so the first state waits only on the cart. onStart
     * calls fetchCart when collection begins.
     */
    val uiState: StateFlow<PromoUiState> = combine(
        cart.onStart { fetchCart() }.onEach { cart -> cart.appliedPromoCode?.let { promoCode.set(it) } },
        successDialog,
        mentionMe
    ) { cart, dialog, mentionMe ->
        PromoUiState(screen = promoScreen(cart.appliedPromoCode != null), dialog = dialog, mentionMe = mentionMe)
    }.asStateFlow(PromoUiState())

    /** Removes the applied code, or applies the one typed (an empty one is refused before any request). */
    val executePromoAction: Command = commandWithInlineLoading(EXECUTE_PROMO_ACTION_LOADING_KEY) {
        // The choice depends on the cached cart, not on the input: with a code applied, the button
        // removes it whatever is typed.
        if (cartDataSource.cart?.appliedPromoCode != null) {
            cartDataSource.removePromoCode()
            successDialog.value = successAlert(R.string.title_remove_promo_code_success, R.string.message_remove_promo_code_success)
        } else {
            // A null input counts as empty. A code made only of spaces is not empty and is sent as
            // typed.
            val code = promoCode.input.value.orEmpty()
            if (code.isEmpty()) {
                SnackbarService.sendErrorMessage(R.string.error_empty_promo_code)
                return@commandWithInlineLoading
            }
            // The analytics event and the success alert follow only if addPromoCode returns
            // without throwing.
            cartDataSource.addPromoCode(code)
            _analyticsEvents.emit(PromoAnalyticsEvents.PromoCodeApplied)
            successDialog.value = successAlert(R.string.title_add_promo_code_success, R.string.message_add_promo_code_success)
        }
        // Runs after either branch, but not after the empty-code return above.
        fetchCart()
    }

    val dismissSuccessDialog: Command = command { successDialog.value = PromoDialogState() }

    /** The host opens the referee page for the url; nothing changes here. */
    val navigateToReferee: ParameterCommand<String> = command<String> { }

    /**
     * A blank code counts as none. For example, "" or "  " gives null, which shows the add screen
     * with the input enabled.
     */
    private val RecommerceCart.appliedPromoCode: String?
        get() = appliedPromotion?.promoCode?.takeUnless { it.isBlank() }

    /**
     * true gives the remove texts with the input locked; false gives the add texts with the input
     * editable.
     */
    private fun promoScreen(hasPromoCode: Boolean) = if (hasPromoCode) {
        PromoScreenState.Loaded(
            title = StringResTextMessage(com.selbevel.designsystem.R.string.title_remove_promo_code),
            description = StringResTextMessage(R.string.info_remove_promo_code),
            buttonText = StringResTextMessage(R.string.action_remove_promo_code),
            inputEnabled = false,
        )
    } else {
        PromoScreenState.Loaded(
            title = StringResTextMessage(com.selbevel.designsystem.R.string.title_add_promo_code),
            description = StringResTextMessage(R.string.info_add_promo_code),
            buttonText = StringResTextMessage(R.string.action_add),
            inputEnabled = true,
        )
    }

    /**
     * Wraps a title and a message string resource id into an Alert dialog state.
     */
    private fun successAlert(title: Int, message: Int) = PromoDialogState(
        PromoDialogState.Dialog.Alert(StringResTextMessage(title), StringResTextMessage(message))
    )
    // endregion

    companion object {
        /** The key PromoCodeScreen's action button shows its loading for. */
        const val EXECUTE_PROMO_ACTION_LOADING_KEY = "executePromoActionLoadingKey"
    }
}
