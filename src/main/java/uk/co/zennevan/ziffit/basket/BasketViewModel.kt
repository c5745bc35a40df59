/*
 * Drives the basket screen from the CartDataSource cart flow. Each cart emission is validated
 * again and turned into product rows, then merged with screen, dialog, sheet and experiment flags
 * into one BasketUiState. User actions arrive as Command and ParameterCommand properties that set
 * those flags or call the data sources, while analytics collects the track flows. Checkout runs a
 * fixed chain of checks and navigates to payment only when all pass. Deleting an item may first go
 * through a server second-chance offer, then through the confirmation held in itemToDelete.
 */
package uk.co.zennevan.ziffit.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.invoke
import com.belnovio.common.viewmodel.BaseViewModel
import com.selbevel.designsystem.components.molecules.filter.FilterTabItem
import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.experiment.basket.BasketLabelsManager
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeExperiment
import uk.co.zennevan.ziffit.basket.duplicate.CartDuplicateManager
import uk.co.zennevan.ziffit.basket.states.CheckoutResult
import uk.co.zennevan.ziffit.basket.states.CheckoutState
import uk.co.zennevan.ziffit.basket.states.DuplicatedItem
import uk.co.zennevan.ziffit.basket.states.ItemToDelete
import uk.co.zennevan.ziffit.basket.states.SecondChance
import uk.co.zennevan.ziffit.basket.states.BasketUiState
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.cart.model.mapping.toDomain
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.extension.getDefault
import uk.co.zennevan.ziffit.extension.getString
import uk.co.zennevan.ziffit.extension.getSummary
import uk.co.zennevan.ziffit.extension.isSavedTrade
import uk.co.zennevan.ziffit.extension.toModel
import uk.co.zennevan.ziffit.util.image.ProductImageCatalog
import uk.co.zennevan.ziffit.util.manager.NotificationWarningManager
import uk.co.zennevan.ziffit.basket.navigateToPromo as navigateToPromoAction
import uk.co.zennevan.ziffit.basket.navigateToSavedTrades as navigateToSavedTradesAction
import uk.co.zennevan.ziffit.basket.navigateToScan as navigateToScanAction
import uk.co.zennevan.ziffit.basket.saveTrade as saveTradeAction

/**
 * Passed to commandWithInlineLoading, so the checkout's inline loading carries its own key, apart
 * from other commands.
 */
private const val COMPLETE_TRADE_LOADING_KEY = "completeTradeLoadingKey"

class BasketViewModel(
    application: Application,
    internal val cartDataSource: CartDataSource,
    internal val userDataSource: UserDataSource,
    private val orderDataSource: OrderDataSource,
    internal val cashPrizeExperiment: CashPrizeExperiment,
    private val basketLabelsManager: BasketLabelsManager,
    private val productImageCatalog: ProductImageCatalog,
    private val cartDuplicateManager: CartDuplicateManager,
    notificationWarningManager: NotificationWarningManager,
    errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger) {

    /**
     * Builds every dependency from the app's singletons, so the default ViewModel factory can
     * create this model from the Application alone.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getCartDataSource(application),
        DataProvider.getUserDataSource(application),
        DataProvider.getOrderDataSource(application),
        CashPrizeExperiment.getInstance(application),
        BasketLabelsManager.getInstance(application),
        ProductImageCatalog.getInstance(application),
        CartDuplicateManager.getInstance(application),
        NotificationWarningManager.getInstance(application),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    // region Analytics Events
    internal val _trackViewCart = MutableSharedFlow<RecommerceCart>()
    /**
     * Like every track flow here, the backing MutableSharedFlow has no replay or buffer. An emit
     * waits for each active collector, and an event sent while nothing collects is dropped.
     */
    val trackViewCart: Flow<RecommerceCart> = _trackViewCart
    internal val _trackCartSaved = MutableSharedFlow<RecommerceCart>()
    val trackCartSaved: Flow<RecommerceCart> = _trackCartSaved
    internal val _trackBeginCheckout = MutableSharedFlow<RecommerceCart>()
    val trackBeginCheckout: Flow<RecommerceCart> = _trackBeginCheckout
    internal val _trackUpdateSavedTradesUserProperties = MutableSharedFlow<Unit>()
    val trackUpdateSavedTradesUserProperties: Flow<Unit> = _trackUpdateSavedTradesUserProperties
    internal val _trackItemDeleted = MutableSharedFlow<BasketAnalyticsModel.TrackItemDeleted>()
    val trackItemDeleted: Flow<BasketAnalyticsModel.TrackItemDeleted> = _trackItemDeleted
    internal val _trackItemRetained = MutableSharedFlow<Unit>()
    val trackItemRetained: Flow<Unit> = _trackItemRetained
    // Number of duplicated items and whether the user went on to checkout
    internal val _trackDuplicatesDetected = MutableSharedFlow<Pair<Int, Boolean>>()
    val trackDuplicatesDetected: Flow<Pair<Int, Boolean>> = _trackDuplicatesDetected
    // endregion

    // region Cart Flows
    internal val cart: Flow<RecommerceCart> = cartDataSource.cartFlow
    /**
     * Null before the first validation and after any validation that failed with an IOException.
     */
    private val cartValidation = MutableStateFlow<CartValidation?>(null)
    /**
     * Written only by updateSavedTradesCount, which runs when the cart emits with no items.
     */
    private val savedTradesCount = MutableStateFlow(0)

    /**
     * Rows are the applied promotion first (one row labelled with its code), then the cart items
     * that pass the label filter. Each item row gets its image URL looked up by EAN, which is null
     * until the catalogue holds it. The filters value is ignored in the block, but as a source its
     * change reruns the block.
     */
    val productList: StateFlow<List<ProductItemData>> = combine(
        cart,
        productImageCatalog.imageUrlsForEans,
        basketLabelsManager.filters
    ) { cart, imageUrlsByEan, _ ->
        val promotion = cart.appliedPromotion?.let {
            listOf(it.toModel(getString(R.string.label_promo_basket_item, it.promoCode)))
        }.orEmpty()
        // Example: a cart with a promotion and three items, of which the filter keeps two, gives
        // three rows, the promotion first.
        promotion + cart.items.filter { basketLabelsManager.filterItem(it) }.map {
            val item = it.toDomain()
            item.toModel().copy(imageUrl = imageUrlsByEan[it.ean], status = basketLabelsManager.getStatus(item))
        }
    }.asStateFlow(emptyList())
    // endregion

    // region Basket Screen
    private val isEditMode = MutableStateFlow(false)
    internal val shouldShowSaveTradeDialog = MutableStateFlow(false)
    internal val shouldShowTradeSavedDialog = MutableStateFlow(false)
    /**
     * A non-null value opens the delete confirmation, because the dialog visibility maps it to
     * true.
     */
    private val itemToDelete = MutableStateFlow<ItemToDelete?>(null)
    private val shouldShowDuplicateItemsDialog = MutableStateFlow(false)
    /**
     * Set only by checkIfItemIsEligibleForSecondOffer when the offer is eligible, and cleared by
     * resetSecondChance.
     */
    private val secondChance = MutableStateFlow<SecondChance?>(null)
    /**
     * Set by checkout for removed items or an invalid cart; cleared by dismissErrorDialog.
     */
    private val errorDialogMessage = MutableStateFlow<String?>(null)
    private val shouldShowHelpfulTips = MutableStateFlow(false)
    private val shouldShowTermsAndConditions = MutableStateFlow(false)

    private val screenState = combine(
        isEditMode,
        savedTradesCount.positiveCount,
        notificationWarningManager.showNotificationWarning,
        ::combineBasketScreen
    )

    /**
     * Turns true once, after the first fetchCart returns. Because fetchCart logs and swallows an
     * IOException, this also happens when that fetch failed.
     */
    private val isCartLoaded = MutableStateFlow(false)

    /**
     * combine emits nothing until every source has emitted. The default progress lets the basket
     * state appear before the first validation finishes.
     */
    private val basketState = combine(
        TradeLimitTracker.progress(cart, cartValidation).onStart { emit(TradeLimitTracker.getDefault()) },
        cart,
        isCartLoaded,
        savedTradesCount,
        cart.map { it.items.size }.positiveCount,
        ::combineBasketState
    )

    /**
     * The typed combine overloads take at most five flows, so the four visibility flags are merged
     * first and passed on as one.
     */
    private val dialogState = combine(
        combine(
            shouldShowSaveTradeDialog,
            shouldShowTradeSavedDialog,
            itemToDelete.map { it != null },
            shouldShowDuplicateItemsDialog,
            ::combineBasketDialogVisibility
        ),
        secondChance,
        duplicatedItems(productList),
        errorDialogMessage,
        ::combineBasketDialog
    )

    private val sheetState = combine(
        shouldShowHelpfulTips,
        shouldShowTermsAndConditions,
        ::combineBasketSheet
    )

    private val experimentState = combine(
        basketLabelsManager.shouldShowBasketLabels,
        basketLabelsManager.filters,
        ::combineBasketExperiment
    )

    /**
     * Split into five groups for the same five-flow limit. Until each group has emitted, the
     * screen sees the empty BasketUiState.
     */
    val uiState: StateFlow<BasketUiState> = combine(
        screenState,
        basketState,
        dialogState,
        sheetState,
        experimentState,
        ::combineBasketUiState
    ).asStateFlow(BasketUiState())
    // endregion

    init {
        // Every cart change is validated again, so the trade limit tracker follows the cart; an
        // emptied cart also refreshes the saved trades shown on the empty basket.
        cart.onEach { cart ->
            validateCart()
            // Runs only after validateCart returns, since onEach waits for each suspending step. A
            // later cart emission is handled only once this one is done.
            basketLabelsManager.calculateStatusFilters()
            if (cart.items.isEmpty()) updateSavedTradesCount()
        }.launchIn(viewModelScope)

        // Every validity value derived from cartValidation goes to the cash prize experiment,
        // including the one after a failed validation.
        cartValidation.isValid
            .onEach { cashPrizeExperiment.updateCartValidationState(it) }
            .launchIn(viewModelScope)

        // Runs once per view model: the first fetch, then the loaded flag, then a single view-cart
        // event.
        viewModelScope.launch {
            fetchCart()
            isCartLoaded.value = true
            // The cart is read after the fetch; when none is held, no view-cart event is sent.
            cartDataSource.cart?.let { _trackViewCart.emit(it) }
        }
    }

    /**
     * An IOException is logged and not rethrown, so init, deleteItem and checkout carry on with
     * whatever cart is held. Other exceptions pass through.
     */
    internal suspend fun fetchCart() {
        try {
            cartDataSource.fetchCart()
        } catch (e: IOException) {
            errorLogger.logError(e)
        }
    }

    /**
     * On failure null is emitted, so the tracker and the cash prize state do not keep an old
     * validation for a changed cart.
     */
    private suspend fun validateCart() {
        try {
            val validation = cartDataSource.validateCart()
            cartValidation.emit(validation)
        } catch (e: IOException) {
            errorLogger.logError(e)
            cartValidation.emit(null)
        }
    }

    /**
     * Counts only open orders that are saved trades: three open orders of which two are saved give
     * 2. On an IOException the previous count stays.
     */
    private suspend fun updateSavedTradesCount() {
        try {
            // Saved trades belong to an account, so an anonymous user has none.
            savedTradesCount.value = if (userDataSource.getUser() == null) 0
            else orderDataSource.getOrders(includeCompletedTrades = false).count { it.isSavedTrade }
        } catch (e: IOException) {
            errorLogger.logError(e)
        }
    }

    // region Item deletion
    /**
     * Returns true when the server offers a higher price for the item, in which case the offer is
     * shown instead of the delete confirmation.
     */
    internal suspend fun checkIfItemIsEligibleForSecondOffer(
        product: ProductItemData,
        deleteType: ItemDeletionType
    ): Boolean {
        // A failure of getSecondChanceOffer reaches the caller, and nothing is written to
        // secondChance.
        val offer = cartDataSource.getSecondChanceOffer(product.id)
        if (offer.eligible) {
            secondChance.value = SecondChance(product, deleteType, offer)
        }
        return offer.eligible
    }

    /**
     * Setting this opens the confirmation. The item is removed only by confirmItemDelete.
     */
    internal fun setItemToDelete(product: ProductItemData, deleteType: ItemDeletionType) {
        itemToDelete.value = ItemToDelete(product, deleteType)
    }

    internal fun resetSecondChance() {
        secondChance.value = null
    }

    /**
     * The cart id is read before removal. An exception from removeCartItem ends the method before
     * tracking or refetching. The refetch makes the cart flow, and with it validation, follow the
     * server.
     */
    private suspend fun deleteItem(product: ProductItemData, deleteType: ItemDeletionType) {
        val cartId = cartDataSource.cart?.id.orEmpty()
        cartDataSource.removeCartItem(product.id)
        _trackItemDeleted.emit(BasketAnalyticsModel.TrackItemDeleted(product.ean, cartId, deleteType))
        fetchCart()
    }

    /**
     * Promo rows are left out before duplicates are counted, and each result keeps its product and
     * count.
     */
    internal suspend fun convertToDuplicatedItems(items: List<ProductItemData>): List<DuplicatedItem> =
        cartDuplicateManager.convertToDuplicatedItems(items.filterNot { it.isPromo }).map {
            DuplicatedItem(it.product, it.count)
        }
    // endregion

    // region Checkout
    private suspend fun getCheckoutResult(confirmDuplicates: Boolean): CheckoutResult {
        if (userDataSource.getUser() == null) return CheckoutResult.UserNotLoggedIn
        val items = cartDataSource.cart?.items.orEmpty()
        val validation = cartDataSource.validateCart()
        cartValidation.emit(validation)
        val removedEans = validation.removedEans.orEmpty()
        if (removedEans.isNotEmpty()) {
            return CheckoutResult.ItemsRemoved(items.filter { it.ean in removedEans }.map { it.toDomain() })
        }
        if (!validation.valid) return CheckoutResult.CartInvalid(validation.message)
        // The check reads productList as it stands, so only rows that pass the current label
        // filter count.
        if (!confirmDuplicates && duplicatedItems(productList).first().isNotEmpty()) {
            return CheckoutResult.DuplicatesFound
        }
        return CheckoutResult.ReadyForCheckout
    }

    /**
     * The dialog is hidden first, then the current number of duplicated entries is tracked with
     * whether the user went on.
     */
    private suspend fun resetDuplicatesAction(continued: Boolean) {
        shouldShowDuplicateItemsDialog.value = false
        _trackDuplicatesDetected.emit(duplicatedItems(productList).first().size to continued)
    }
    // endregion

    // region Ui Events
    val toggleEditMode: Command = command { isEditMode.update { !it } }

    fun resetEditMode() {
        isEditMode.value = false
    }

    val showSaveTradeDialog: ParameterCommand<Boolean> = command { visible: Boolean ->
        shouldShowSaveTradeDialog.value = visible
    }

    val showTradeSavedDialog: ParameterCommand<Boolean> = command { visible: Boolean ->
        shouldShowTradeSavedDialog.value = visible
    }

    val showHelpfulTips: ParameterCommand<Boolean> = command { visible: Boolean ->
        shouldShowHelpfulTips.value = visible
    }

    val showTermsAndConditions: ParameterCommand<Boolean> = command { visible: Boolean ->
        shouldShowTermsAndConditions.value = visible
    }

    val saveTrade: Command = command { saveTradeAction() }

    val dismissErrorDialog: Command = command { errorDialogMessage.value = null }

    /**
     * The rows change only when the catalogue's imageUrlsForEans emits; productList then
     * recomputes.
     */
    val fetchProductImageUrls: ParameterCommand<List<String>> = command { eans: List<String> ->
        productImageCatalog.fetchProductImageUrls(eans)
    }

    val checkItemDeleteConfirmation: ParameterCommand<ItemToDelete> = command { item: ItemToDelete ->
        checkItemDeleteConfirmationAction(item, errorLogger)
    }

    val confirmItemDelete: Command = command {
        // Returns when nothing is pending, such as a second tap after the first one cleared it.
        // The value is cleared before the network call, so the dialog closes at once.
        val item = itemToDelete.value ?: return@command
        itemToDelete.value = null
        deleteItem(item.product, item.deleteType)
    }

    val cancelItemDelete: Command = command { itemToDelete.value = null }

    val acceptSecondChanceOffer: ParameterCommand<SecondChance> = command { offer: SecondChance ->
        acceptSecondChanceOfferAction(offer)
    }

    // Refusing the offer deletes the item straight away, without a second confirmation.
    val refuseSecondChanceOffer: ParameterCommand<SecondChance> = command { offer: SecondChance ->
        resetSecondChance()
        deleteItem(offer.product, offer.deleteType)
    }

    val changeSelectedFilter: ParameterCommand<FilterTabItem> = command { item: FilterTabItem ->
        basketLabelsManager.changeSelection(item)
    }

    /**
     * Only ReadyForCheckout tracks the checkout start and navigates. Every other outcome keeps the
     * user on the basket.
     */
    val checkout: ParameterCommand<Boolean> =
        commandWithInlineLoading(COMPLETE_TRADE_LOADING_KEY) { confirmDuplicates: Boolean ->
            when (val result = getCheckoutResult(confirmDuplicates)) {
                CheckoutResult.UserNotLoggedIn -> navigateToLogin()
                is CheckoutResult.ItemsRemoved -> {
                    // Two removed items give a message of two lines, one summary each. The refetch
                    // then drops them from the shown cart.
                    errorDialogMessage.value = result.removedItems.joinToString("\n") { it.getSummary() }
                    fetchCart()
                }
                is CheckoutResult.CartInvalid -> errorDialogMessage.value = result.errorMessage
                CheckoutResult.DuplicatesFound -> shouldShowDuplicateItemsDialog.value = true
                CheckoutResult.ReadyForCheckout -> {
                    // The event is sent only if a cart is held; navigation happens either way.
                    cartDataSource.cart?.let { _trackBeginCheckout.emit(it) }
                    navigateToPaymentMethods()
                }
            }
        }

    val resetDuplicates: ParameterCommand<Boolean> = command { continued: Boolean ->
        resetDuplicatesAction(continued)
    }

    /**
     * With resetDuplicates set, the dialog is closed and tracked as continued before checking out
     * again. A true confirmDuplicates skips the duplicate check, so the dialog does not reopen.
     */
    val checkoutAndResetDuplicates: ParameterCommand<CheckoutState> = command { state: CheckoutState ->
        if (state.resetDuplicates) resetDuplicatesAction(true)
        checkout(state.confirmDuplicates)
    }

    /**
     * The notification commands are the manager's own, passed through unchanged.
     */
    val updateNotificationSettingWarningVisibility: Command =
        notificationWarningManager.updateNotificationSettingWarningVisibility
    val dismissNotificationWarning: Command = notificationWarningManager.dismissNotificationWarning
    val openNotificationSettings: Command = notificationWarningManager.openNotificationSettings
    // endregion

    // region Navigation
    // The fragment navigates when one of these commands is executed.
    val navigateToPromo: Command = command { navigateToPromoAction() }
    val navigateToScan: Command = command { navigateToScanAction() }
    val navigateToSavedTrades: Command = command { navigateToSavedTradesAction() }
    /**
     * checkout also runs this command when no user is logged in.
     */
    val navigateToLogin: Command = command { navigateToLoginAction() }
    val navigateToLoginForSavedTrades: Command = command { navigateToLoginForSavedTradesAction() }
    val navigateToPaymentMethods: Command = command { navigateToPaymentMethodsAction() }
    // endregion
}
