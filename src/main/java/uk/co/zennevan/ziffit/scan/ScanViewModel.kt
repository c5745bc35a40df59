/*
 * Drives a barcode scanning screen: it receives camera frames as a CameraX analyzer, adds the
 * scanned EANs to the cart, and reports each result as a timed banner. Five MutableStateFlows for
 * the screen, camera, cash prize, dialog and sheet hold the UI state, and uiState combines them
 * into one. The init block keeps the title, trade-limit tracker and cash prize state in step with
 * the cart and experiment flows. Scanning is paused whenever a sheet, the cash prize dialog or the
 * consent dialog covers the camera. resumeScanning checks all of these before detection starts
 * again.
 */
package uk.co.zennevan.ziffit.scan

import android.app.Application

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.viewModelScope

import com.belnovio.common.banner.BannerMessage
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.TextMessage
import com.belnovio.common.snackbar.SnackbarService
import com.belnovio.common.util.invoke
import com.belnovio.common.viewmodel.BaseViewModel
import com.belnovio.domain.model.cart.CartItem
import com.selbevel.designsystem.components.molecules.banner.BannerHostState

import java.io.IOException

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeExperiment
import uk.co.zennevan.ziffit.analytics.experiment.scan.ScanExperiment
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.ScanType
import uk.co.zennevan.ziffit.data.cart.model.ScanningDuration
import uk.co.zennevan.ziffit.data.cart.model.default
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.util.api.ValidationException
import uk.co.zennevan.ziffit.extension.scanError
import uk.co.zennevan.ziffit.extension.scanRejected
import uk.co.zennevan.ziffit.extension.scanSuccessful
import uk.co.zennevan.ziffit.extension.toPrice
import uk.co.zennevan.ziffit.extension.getDefault
import uk.co.zennevan.ziffit.scan.formatting.formattedTotalOffer
import uk.co.zennevan.ziffit.scan.states.ScanCameraState
import uk.co.zennevan.ziffit.scan.states.ScanCashPrizeState
import uk.co.zennevan.ziffit.scan.states.ScanDialogState
import uk.co.zennevan.ziffit.scan.states.ScanScreenState
import uk.co.zennevan.ziffit.scan.states.ScanSheetState
import uk.co.zennevan.ziffit.scan.states.ScanUiState
import uk.co.zennevan.ziffit.scan.util.BarcodeAnalyzerFactory
import uk.co.zennevan.ziffit.scan.util.DefaultBarcodeAnalyzerFactory
import uk.co.zennevan.ziffit.util.image.ProductImageCatalog
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class ScanViewModel(
    application: Application,
    private val cartDataSource: CartDataSource,
    private val userDataSource: UserDataSource,
    private val preferenceManager: PreferenceManager,
    private val scanExperiment: ScanExperiment,
    private val cashPrizeExperiment: CashPrizeExperiment,
    private val productImageCatalog: ProductImageCatalog,
    private val oneTrustManager: OneTrustManager,
    private val barcodeAnalyzerFactory: BarcodeAnalyzerFactory,
    errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger),
    ImageAnalysis.Analyzer {
    /**
     * The analyzer is given this view model, and every frame CameraX passes to analyze goes to it.
     * pauseScanning and resumeScanning switch its detection off and on.
     */
    private val barcodeAnalyzer = barcodeAnalyzerFactory.create(this)

    // region Analytics Events
    internal val _analyticsEvents = MutableSharedFlow<ScanAnalyticsEvents>()
    /**
     * The flow has no replay or buffer, so emit waits for current collectors, and events emitted
     * while nobody collects are dropped.
     */
    val analyticsEvents = _analyticsEvents.asSharedFlow()
    // endregion

    // region Banners List
    val bannerHostState = BannerHostState()
    // endregion

    // region Scan Experiment
    private val _scanningDuration = MutableStateFlow(ScanningDuration.default)
    // endregion

    // region Permissions
    private val _permissionsToRequest = Channel<List<String>>()
    /**
     * The channel has no buffer, so send in handlePermissionRequest suspends until the UI
     * collects. receiveAsFlow hands each request to only one collector.
     */
    val permissionsToRequest = _permissionsToRequest.receiveAsFlow()
    // endregion

    // region Cart Flows
    private val cartFlow = cartDataSource.cartFlow
    /**
     * Holds null until the first validation succeeds, and goes back to null whenever validation
     * fails.
     */
    private val cartValidation = MutableStateFlow<CartValidation?>(null)
    // endregion

    // region Scan Screen
    internal val screen = MutableStateFlow(ScanScreenState())
    internal val camera = MutableStateFlow(ScanCameraState())
    internal val cashPrize = MutableStateFlow(ScanCashPrizeState())
    internal val dialog = MutableStateFlow(ScanDialogState())
    internal val sheet = MutableStateFlow(ScanSheetState())
    /**
     * Any change to one of the five state flows produces a new ScanUiState. ScanUiState() is the
     * starting value.
     */
    val uiState =
        combine(screen, camera, cashPrize, dialog, sheet) { screenState, cameraState, cashPrizeState, dialogState, sheetState ->
            ScanUiState(screenState, cameraState, cashPrizeState, dialogState, sheetState)
        }
            .asStateFlow(ScanUiState())
    // endregion

    init {
        // onStart sets a title from a null total before the first cart arrives. For each cart,
        // validateCart suspends to completion before the title is updated with that cart's
        // totalOffer.
        cartFlow
            .onStart { updateScreenTitle(null) }
            .onEach { validateCart(); updateScreenTitle(it.totalOffer) }
            .launchIn(viewModelScope)

        // Progress is derived from both the cart and its latest validation, so a failed validation
        // (null) also feeds the tracker.
        TradeLimitTracker.progress(cartFlow, cartValidation)
            .onEach { tracker -> screen.update { it.copy(tracker = tracker) } }
            .launchIn(viewModelScope)

        // These four collectors copy cash prize experiment state into the cashPrize flow
        // unchanged. resumeScanning then reads shouldShowCashPrizeDialog from that copy.
        cashPrizeExperiment.shouldShowScanCounter
            .onEach { shouldShow -> cashPrize.update { it.copy(shouldShowScanCounter = shouldShow) } }
            .launchIn(viewModelScope)

        cashPrizeExperiment.scanCounterState
            .onEach { state -> cashPrize.update { it.copy(scanCounter = state) } }
            .launchIn(viewModelScope)

        cashPrizeExperiment.cashPrizeDialogState
            .onEach { state -> cashPrize.update { it.copy(dialog = state) } }
            .launchIn(viewModelScope)

        cashPrizeExperiment.shouldShowCashPrizeDialog
            .onEach { shouldShow -> cashPrize.update { it.copy(shouldShowCashPrizeDialog = shouldShow) } }
            .launchIn(viewModelScope)

        // Scanning runs only while the cash prize dialog is hidden and the consent dialog was dismissed
        combine(
            cashPrizeExperiment.shouldShowCashPrizeDialog,
            oneTrustManager.isDialogDismissed
        ) { shouldShowCashPrizeDialog, isDialogDismissed ->
            !shouldShowCashPrizeDialog && isDialogDismissed
        }.onEach { toggleScanning(it) }.launchIn(viewModelScope)
    }

    /**
     * Used when no dependencies are injected: it pulls each collaborator from its singleton or
     * provider for this application.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getCartDataSource(application),
        DataProvider.getUserDataSource(application),
        PreferenceManager.getInstance(application),
        ScanExperiment.getInstance(application),
        CashPrizeExperiment.getInstance(application),
        ProductImageCatalog.getInstance(application),
        OneTrustManager.getInstance(application),
        DefaultBarcodeAnalyzerFactory(),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    /**
     * IOException is logged and swallowed, so callers such as refreshScanState and
     * confirmItemDelete carry on with their next steps.
     */
    private suspend fun fetchCart() {
        try {
            cartDataSource.fetchCart()
        } catch (e: IOException) {
            errorLogger.logError(e)
        }
    }

    /**
     * When the warning applies, scanning is not resumed here. The dialog's confirmItemDelete or
     * keepItemInCart resumes it and emits the AddedToCart event instead.
     */
    private suspend fun handleDuplicatedItem(cartItem: CartItem, isManual: Boolean) {
        if (shouldShowDuplicateScanWarning(isManual, cartItem)) {
            setDuplicateItem(isManual, cartItem)
        } else {
            _analyticsEvents.emit(ScanAnalyticsEvents.AddedToCart(cartItem))
            resumeScanning(true)
        }
    }

    /**
     * Validation failures are treated as rejections. They show a rejection banner, update the
     * scan-more experiment and emit an analytics event. Any other IOException is logged and shown
     * as a scan error.
     */
    private suspend fun handleItemRejected(
        id: String,
        error: IOException
    ) {
        val message = errorLogger.resolveError(error)

        Timber.d(message.toString())

        if (error !is ValidationException) {
            errorLogger.logError(error)
            showScanError(message)
        } else {
            showScanRejected(message)
            cashPrizeExperiment.handleScanMoreItemsExperiment(id)
            _analyticsEvents.emit(ScanAnalyticsEvents.ItemRejected(id))
        }
    }

    /**
     * Runs unconditionally, unlike resumeScanning, so any single covering sheet or dialog is
     * enough to stop detection.
     */
    private fun pauseScanning() {
        camera.update { it.copy(shouldShowViewFinder = false) }
        barcodeAnalyzer.pauseDetection()
    }

    /**
     * With showResultMessage, the delay comes from the scanning duration experiment and leaves the
     * result banner visible before scanning restarts. Example: a scan finishes while the manual
     * barcode sheet is open, so after the delay nothing resumes. Closing the sheet later resumes
     * scanning.
     */
    private suspend fun resumeScanning(showResultMessage: Boolean = false) {
        if (showResultMessage) delay(_scanningDuration.value.scanningDelay)

        // Only resume while no sheet or dialog is covering the camera
        val resume = !sheet.value.shouldShowItemAcceptance
                && !sheet.value.shouldShowHelpfulTips
                && !sheet.value.shouldShowManualBarcodeInput
                && !cashPrize.value.shouldShowCashPrizeDialog
                && oneTrustManager.isDialogDismissed.first()

        if (resume) {
            camera.update { it.copy(shouldShowViewFinder = true) }
            barcodeAnalyzer.resumeDetection()
        }
    }

    /**
     * Dismissing the prompt, being logged in, or being inside the seven-day wait after logout
     * hides both banners and skips the experiment entirely.
     */
    private suspend fun runBonusBannerExperimentVersions() {
        val isLoggedIn = userDataSource.getUser() != null
        val isThereSevenDaysWaitingTime = preferenceManager.isThereSevenDaysWaitingTimeAfterLogout()
        val isGetBonusPromptDismissed = userDataSource.isGetBonusPromptDismissed()

        if (isGetBonusPromptDismissed || isLoggedIn || isThereSevenDaysWaitingTime) {
            screen.update { it.copy(shouldShowTopBonusBanner = false) }
            screen.update { it.copy(shouldShowSlidingBonusBanner = false) }
            return
        }

        // A null variation counts as CONTROL. CONTROL matches neither treatment key below, so both
        // banners end up hidden.
        val variation = scanExperiment.runCreateAccountScanningNudgeExperiment()
            ?: Experiments.ExperimentVariation.CONTROL.variationKey

        screen.update {
            it.copy(
                shouldShowTopBonusBanner = variation == Experiments.ExperimentVariation.TREATMENT.variationKey
            )
        }

        screen.update {
            it.copy(
                shouldShowSlidingBonusBanner = variation == Experiments.ExperimentVariation.TREATMENT_2.variationKey
            )
        }
    }

    private suspend fun runScanMoreItemsExperimentVersions() {
        cashPrizeExperiment.runScanMoreItemsExperimentVersions()
    }

    /**
     * Until this runs, the default duration applies to both the resume delay and the banner
     * display time.
     */
    private suspend fun runScanningDurationExperiment() {
        val scanningDuration = scanExperiment.runScanningDurationExperiment()
        _scanningDuration.emit(scanningDuration)
    }

    private suspend fun setBookSpineFeatureVisible() {
        val isEnabled = scanExperiment.isBookSpineScanningFeatureEnabled()
        screen.update { it.copy(shouldShowBookShelf = isEnabled) }
    }

    private suspend fun setDuplicateItem(
        isManual: Boolean,
        cartItem: CartItem
    ) {
        // The image URL may be null, and the dialog is still shown without it.
        val imageUrl = productImageCatalog.fetchProductImageUrl(cartItem.ean)
        val duplicateItem = DuplicateItem(cartItem, imageUrl, isManual)
        // A non-null duplicateItem is what puts the duplicate dialog in the dialog state, and
        // keepItemInCart and confirmItemDelete clear it.
        dialog.update { it.copy(duplicateItem = duplicateItem) }
    }

    private suspend fun shouldShowDuplicateScanWarning(
        isManual: Boolean,
        cartItem: CartItem
    ): Boolean {
        // Manually entered barcodes never trigger the warning.
        if (isManual) {
            return false
        }

        // Check if the feature is enabled
        if (!preferenceManager.duplicateScanWarningEnabled) {
            return false
        }

        // Check if there are two or more items with the same EAN in the cart
        val cart = cartFlow.first()
        val sameEanItemsCount = cart.items.count { it.ean == cartItem.ean }
        return sameEanItemsCount >= 2
    }

    private fun showScanError(message: TextMessage) {
        val duration = _scanningDuration.value.messageDuration
        val bannerMessage = BannerMessage.scanError(message, duration)
        bannerHostState.showBanner(bannerMessage)
    }

    private fun showScanRejected(message: TextMessage) {
        val duration = _scanningDuration.value.messageDuration
        // The banner's action opens the item acceptance sheet, which also pauses scanning through
        // setItemAcceptanceVisible.
        val bannerMessage = BannerMessage.scanRejected(message, duration) {
            setItemAcceptanceVisible(true)
        }
        bannerHostState.showBanner(bannerMessage)
    }

    private fun showScanSuccess(cartItem: CartItem) {
        // getting title from item, if not present show default error message...
        val message = cartItem.title?.let { StringTextMessage(it) }
            ?: StringResTextMessage(R.string.error_unknown_title)

        // The price text is the item's offer formatted as a price, shown next to the title.
        val price = StringTextMessage(cartItem.offer.toPrice().formatted())
        val duration = _scanningDuration.value.messageDuration
        val bannerMessage = BannerMessage.scanSuccessful(message, price, duration)
        bannerHostState.showBanner(bannerMessage)
    }

    private suspend fun toggleScanning(value: Boolean) {
        if (value) resumeScanning() else pauseScanning()
    }

    /**
     * A null total is passed to formattedTotalOffer as is, for the title shown before any cart
     * arrives.
     */
    private fun updateScreenTitle(total: Float?) {
        screen.update { it.copy(title = formattedTotalOffer(total)) }
    }

    /**
     * On success, the validation, the experiment's valid flag and the eligibility analytics event
     * are all published. On IOException the error is logged, the validation is reset to null and
     * the cart is reported as not valid, so the tracker and experiment never keep a stale result.
     */
    private suspend fun validateCart() {
        try {
            val validation = cartDataSource.validateCart()
            cartValidation.emit(validation)
            cashPrizeExperiment.updateCartValidationState(validation.valid)
            _analyticsEvents.emit(ScanAnalyticsEvents.BasketIsEligibleToCheckout(validation))
        } catch (e: IOException) {
            errorLogger.logError(e)
            cartValidation.emit(null)
            cashPrizeExperiment.updateCartValidationState(false)
        }
    }

    // region Ui Events
    val showCameraError: Command = command {
        camera.update {
            it.copy(error = StringResTextMessage(R.string.error_no_camera))
        }
    }

    // region Dialog/Sheet visibility toggles
    val setCameraPermissionRationaleVisible: ParameterCommand<Boolean> = command { visible: Boolean ->
        camera.update { it.copy(shouldShowPermissionRationale = visible) }
    }

    val setItemAcceptanceVisible: ParameterCommand<Boolean> = command { visible: Boolean ->
        sheet.update { it.copy(shouldShowItemAcceptance = visible) }
        toggleScanning(!visible)
    }

    val setHelpfulTipsVisible: ParameterCommand<Boolean> = command { visible: Boolean ->
        sheet.update { it.copy(shouldShowHelpfulTips = visible) }
        toggleScanning(!visible)
    }

    val setManualBarcodeInputVisible: ParameterCommand<Boolean> = command { visible: Boolean ->
        sheet.update { it.copy(shouldShowManualBarcodeInput = visible) }
        toggleScanning(!visible)
    }

    val setCashPrizeTermsVisible: ParameterCommand<Boolean> = command { visible: Boolean ->
        cashPrize.update { it.copy(shouldShowCashPrizeTerms = visible) }
        val shouldShowScanCounter = cashPrize.value.shouldShowScanCounter
        // The terms only pause scanning while the scan counter is shown. resumeScanning does not
        // check the terms flag, so closing them resumes unless something else covers the camera.
        if (shouldShowScanCounter) {
            toggleScanning(!visible)
        }
    }
    // endregion

    // region Help action
    val navigateToHelp: Command = command {
        val shouldShowHelpfulTips = sheet.value.shouldShowHelpfulTips
        // Leaving for help closes an open tips sheet, which resumes scanning through
        // setHelpfulTipsVisible.
        if (shouldShowHelpfulTips) setHelpfulTipsVisible(false)
    }
    // endregion

    // region Navigation
    val navigateToBookshelf: Command = command { }
    val navigateToItemAcceptance: Command = command { }
    // endregion

    val refreshScanState: Command = command {
        // The steps run one after another. Because fetchCart swallows IOException, a failed fetch
        // does not stop the experiment steps, but failures in the later steps are not caught here.
        fetchCart()
        setBookSpineFeatureVisible()
        runScanningDurationExperiment()
        runScanMoreItemsExperimentVersions()
        runBonusBannerExperimentVersions()
    }

    // region Add cart item with full screen loading
    data class ScanInfo(
        val ean: String,
        val isManual: Boolean = false
    )

    /**
     * The whole add runs inside applyFullScreenLoading, and isManual picks MANUAL_ENTRY or CAMERA
     * as the scan type.
     */
    val addCartItem: ParameterCommand<ScanInfo> = command { scanInfo: ScanInfo ->
        applyFullScreenLoading {
            try {
                val cartItem = cartDataSource.addCartItem(scanInfo.ean, if (scanInfo.isManual) ScanType.MANUAL_ENTRY else ScanType.CAMERA)
                // Success shows the banner first, then updates the scan-more experiment, then
                // either resumes scanning or opens the duplicate dialog through
                // handleDuplicatedItem.
                showScanSuccess(cartItem)
                cashPrizeExperiment.handleScanMoreItemsExperiment(scanInfo.ean)
                handleDuplicatedItem(cartItem, scanInfo.isManual)
            } catch (e: IOException) {
                // Only IOException is handled here: the error or rejection banner is shown, then
                // scanning resumes after the result delay.
                handleItemRejected(scanInfo.ean, e)
                resumeScanning(true)
            }
        }
    }
    // endregion

    // region Multiple Barcodes Handling
    val handleMultipleBarcodesFound: ParameterCommand<List<String>> = command { eans: List<String> ->
        viewModelScope.launch {
            // Runs in its own coroutine in viewModelScope, so the command returns before the items
            // are added.
            emitMultipleBarcodesDetection(eans)
            // Each EAN goes through addCartItem in list order as a camera scan, since isManual
            // defaults to false.
            eans.forEach { ean -> addCartItem(ScanInfo(ean)) }
        }
    }
    // endregion

    // region Duplicate Item Dialog
    data class DuplicateItem(
        val cartItem: CartItem,
        val imageUrl: String?,
        val isManual: Boolean
    )

    val confirmItemDelete: ParameterCommand<DuplicateItem> = command { duplicateItem: DuplicateItem ->
        val cartItemId = duplicateItem.cartItem.cartItemId ?: return@command
        cartDataSource.removeCartItem(cartItemId)
        dialog.update { it.copy(duplicateItem = null) }
        /**
         * After removal the cart is fetched again, a snackbar confirms the removal, and scanning
         * resumes after the result delay.
         */
        fetchCart()
        SnackbarService.sendErrorMessage(R.string.info_duplicate_item_removed)
        resumeScanning(true)
    }

    val keepItemInCart: ParameterCommand<DuplicateItem> = command { duplicateItem: DuplicateItem ->
        dialog.update { it.copy(duplicateItem = null) }
        // Emits the AddedToCart event that handleDuplicatedItem skipped when it opened the dialog.
        _analyticsEvents.emit(ScanAnalyticsEvents.AddedToCart(duplicateItem.cartItem))
        resumeScanning(true)
    }
    // endregion

    // region Cash Prize / Scan Counter
    val closeCashPrizeDialog: Command = command {
        cashPrizeExperiment.closeCashPrizeDialog()
    }

    val closeScanCounter: Command = command {
        cashPrizeExperiment.closeScanCounter()
    }
    // endregion

    // region Bonus Prompts
    val closeTopBonusBanner: Command = command {
        screen.update { it.copy(shouldShowTopBonusBanner = false) }
        // Saving the dismissal makes runBonusBannerExperimentVersions hide both banners on later
        // refreshes. The same applies to the sliding banner below.
        userDataSource.setGetBonusPromptDismissed()
    }

    val closeSlidingBonusBanner: Command = command {
        screen.update { it.copy(shouldShowSlidingBonusBanner = false) }
        userDataSource.setGetBonusPromptDismissed()
    }

    val navigateToRegistration: Command = command { }

    val collapseScanCounter: Command = command {
        cashPrizeExperiment.collapseScanCounter()
    }

    val expandScanCounter: Command = command {
        cashPrizeExperiment.expandScanCounter()
    }
    // endregion

    // region Permissions Handling
    val handlePermissionRequest: ParameterCommand<List<String>> = command { permissions: List<String> ->
        _permissionsToRequest.send(permissions)
    }

    val handleCameraPermissionGranted: Command = command {
        // Grants only ever show the camera. handleCameraPermissionResult can also hide it when the
        // result is false.
        camera.update { it.copy(shouldShow = true) }
    }

    val handleNotificationPermissionGranted: Command = command {
        preferenceManager.isNotificationSettingsSet = true
    }

    val handleCameraPermissionResult: ParameterCommand<Boolean> = command { isGranted: Boolean ->
        camera.update { it.copy(shouldShow = isGranted) }
    }

    /**
     * The setting is marked as set whether or not the notification permission was granted.
     */
    val handleNotificationPermissionResult: ParameterCommand<Boolean> = command { _: Boolean ->
        preferenceManager.isNotificationSettingsSet = true
    }
    // endregion

    // endregion

    // region CameraX: ImageAnalysis.Analyzer

    override fun analyze(imageProxy: ImageProxy) {
        // Every frame goes to the barcode analyzer, including frames that arrive while detection
        // is paused.
        barcodeAnalyzer.analyze(imageProxy)
    }
    // endregion
}
