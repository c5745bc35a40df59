/*
 * Renders the basket screen with Jetpack Compose. BasketScreen collects the view model's flows
 * (loading flags, product list and the combined UI state) and passes them down as plain values, so
 * BasketScreenContent, BasketView and BasketScreenDialogs hold no state of their own and report
 * user actions only through a BasketCommands bundle built from the view model. BasketScreenContent
 * lays out the toolbar, the checkout button and the body. The body shows a loading logo until the
 * basket has loaded, then BasketView picks either the empty-basket message or the header, the
 * optional label banner and filter tabs, and the product list. Dialogs and sheets appear purely
 * from flags and nullable fields in the dialog and sheet state, and each confirm or dismiss goes
 * back through a command. A preview feeds fixed state into the same content function.
 */
package uk.co.zennevan.ziffit.basket

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.util.invoke
import com.belnovio.common.viewmodel.BaseViewModel
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.loading.LoadingWobLogo
import com.selbevel.designsystem.components.molecules.banner.IncentiveMessagingBanner
import com.selbevel.designsystem.components.molecules.banner.NotificationBanner
import com.selbevel.designsystem.components.molecules.filter.FilterTabRow
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import com.selbevel.designsystem.components.templates.screen.ScreenScaffold
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.basket.components.BasketHeader
import uk.co.zennevan.ziffit.basket.components.BasketProducts
import uk.co.zennevan.ziffit.basket.components.BasketToolbar
import uk.co.zennevan.ziffit.basket.components.EmptyBasket
import uk.co.zennevan.ziffit.basket.dialogs.ErrorDialog
import uk.co.zennevan.ziffit.basket.dialogs.SaveTradeDialog
import uk.co.zennevan.ziffit.basket.dialogs.TradeSavedDialog
import uk.co.zennevan.ziffit.basket.dialogs.deleteconfirmation.ItemDeleteConfirmationDialog
import uk.co.zennevan.ziffit.basket.dialogs.duplicateitem.DuplicateItemWarningDialog
import uk.co.zennevan.ziffit.basket.dialogs.secondchance.SecondChanceOfferDialog
import uk.co.zennevan.ziffit.basket.formatting.formatIncentiveBannerDescription
import uk.co.zennevan.ziffit.basket.formatting.formatShortIncentiveBannerDescription
import uk.co.zennevan.ziffit.basket.formatting.formatEmptyMessage
import uk.co.zennevan.ziffit.basket.sheets.basketlabels.BasketLabelTipsSheet
import uk.co.zennevan.ziffit.basket.sheets.terms.TermsAndConditionsSheet
import uk.co.zennevan.ziffit.basket.states.BasketDialogState
import uk.co.zennevan.ziffit.basket.states.BasketExperimentState
import uk.co.zennevan.ziffit.basket.states.BasketScreenState
import uk.co.zennevan.ziffit.basket.states.BasketSheetState
import uk.co.zennevan.ziffit.basket.states.BasketState
import uk.co.zennevan.ziffit.basket.states.CheckoutState
import uk.co.zennevan.ziffit.basket.util.BasketCommands
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.cart.model.Currency
import uk.co.zennevan.ziffit.data.cart.model.domain.CartProgress
import uk.co.zennevan.ziffit.di.ServiceLocatorImpl
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun BasketScreen(viewModel: BasketViewModel) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so these
    // values stop updating while the screen is in the background.
    val isInlineLoadingDisplayed by viewModel.inlineLoading.collectAsStateWithLifecycle()
    val isLoadingDisplayed by viewModel.fullScreenLoading.collectAsStateWithLifecycle()
    val productList by viewModel.productList.collectAsStateWithLifecycle()
    // Passed to BasketProducts through Modifier.nestedScroll so that list scrolling is reported to
    // an enclosing View-based nested-scroll parent.
    val connection = rememberNestedScrollInteropConnection()
    // Hoisted here rather than in BasketView, so the list's scroll position survives BasketView
    // leaving composition while the basket reloads or is empty.
    val state = rememberLazyListState()
    val state2 by viewModel.uiState.collectAsStateWithLifecycle()
    // Built once and reused across recompositions, so the children receive the same callback
    // objects on every pass instead of new lambdas.
    val commands = remember { BasketCommands.from(viewModel) }

    // Leave edit mode once the screen is removed from composition
    DisposableEffect(Unit) {
        // The effect is keyed on Unit, so it is never restarted by recomposition and this reset
        // runs once, when BasketScreen leaves composition.
        onDispose { viewModel.resetEditMode() }
    }

    // Content and dialogs read slices of the same uiState snapshot, so a single emission updates
    // the layout and any open dialog together.
    BasketScreenContent(
        screen = state2.screen,
        basket = state2.basket,
        experiments = state2.experiments,
        products = productList,
        inlineLoadingKey = isInlineLoadingDisplayed,
        isLoadingDisplayed = isLoadingDisplayed,
        connection = connection,
        state = state,
        commands = commands)

    BasketScreenDialogs(
        dialog = state2.dialog,
        sheet = state2.sheet,
        commands = commands)
}

/**
 * The opt-in is needed for testTagsAsResourceId, which exposes the testTag values below as
 * resource IDs to View-based UI test tools.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BasketScreenContent(
    screen: BasketScreenState,
    basket: BasketState,
    experiments: BasketExperimentState,
    products: List<ProductItemData>,
    inlineLoadingKey: BaseViewModel.InlineLoadingState,
    isLoadingDisplayed: Boolean,
    connection: NestedScrollConnection,
    state: LazyListState,
    commands: BasketCommands) {

    // The checkout button sits in the scaffold's floating action button slot at the end position,
    // so it floats above the product list rather than scrolling with it.
    ScreenScaffold(
        appBar = {
            BasketToolbar(
                isEditMode = screen.isEditMode,
                hideToolbarActions = basket.isBasketEmpty,
                promoButtonText = basket.promoActionText,
                toggleEditMode = commands.toggleEditMode,
                navigateToPromo = commands.navigateToPromo,
                showSaveTradeDialog = commands.showSaveTradeDialog,
                showHelpfulTipsButton = experiments.shouldShowBasketLabels,
                showHelpfulTips = commands.showHelpfulTips
            )
        },
        floatingActionButton = {
            CompleteTradeButton(
                isBasketEmpty = basket.isBasketEmpty,
                canCheckout = basket.canCheckout,
                loadingKey = inlineLoadingKey,
                onClick = commands.checkout
            )
        },
        backgroundColor = AppTheme.colors.colorSurface,
        showLoading = isLoadingDisplayed,
        floatingActionButtonPosition = FabPosition.End,
        modifier = Modifier
            .padding(bottom = AppTheme.dimens.padding.xLarge3)
            .semantics { testTagsAsResourceId = true }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // This flag only chooses between the centred logo and the basket body; the separate
            // showLoading flag above drives the scaffold's own full-screen loading.
            if (basket.isBasketLoaded) {
                BasketView(
                    screen = screen,
                    basket = basket,
                    experiments = experiments,
                    products = products,
                    connection = connection,
                    state = state,
                    commands = commands
                )
            } else {
                LoadingWobLogo(Modifier.align(Alignment.Center))
            }
        }
    }
}

@Composable
private fun BasketScreenDialogs(
    dialog: BasketDialogState,
    sheet: BasketSheetState,
    commands: BasketCommands) {

    // The non-null offer is captured and passed to both callbacks, so accepting or refusing acts
    // on the exact offer the dialog showed.
    dialog.secondChance?.let { secondChance ->
        SecondChanceOfferDialog(
            secondChance = secondChance,
            acceptSecondChanceOffer = { commands.acceptSecondChanceOffer(secondChance) },
            refuseSecondChanceOffer = { commands.refuseSecondChanceOffer(secondChance) }
        )
    }

    // Dismissing calls the same command with false, which is how the flag is cleared; the dialog
    // itself keeps no visibility state.
    if (dialog.visibility.shouldShowSaveTradeDialog) {
        SaveTradeDialog(
            onConfirm = { commands.saveTrade() },
            onDismiss = { commands.showSaveTradeDialog(false) }
        )
    }

    // Confirming only hides this dialog by passing false to its command.
    if (dialog.visibility.shouldShowTradeSavedDialog) {
        TradeSavedDialog(
            onConfirm = { commands.showTradeSavedDialog(false) }
        )
    }

    // Shown whenever an error message is present; dismissing goes through dismissErrorDialog so
    // the view model clears the message.
    dialog.errorDialogMessage?.let { errorMessage ->
        ErrorDialog(
            errorMessage = errorMessage,
            onConfirm = { commands.dismissErrorDialog() }
        )
    }

    // This flag is raised from the list through checkItemDeleteConfirmation; confirm and cancel
    // are separate commands, so the pending item is resolved either way.
    if (dialog.visibility.shouldShowItemDeleteDialog) {
        ItemDeleteConfirmationDialog(
            onConfirm = { commands.confirmItemDelete() },
            onDismiss = { commands.cancelItemDelete() }
        )
    }

    // Continuing checks out with CheckoutState(true, true) and resets the duplicates in one
    // command, while the reset path only calls resetDuplicates(false) and does not check out.
    if (dialog.visibility.shouldShowDuplicateItemsDialog) {
        DuplicateItemWarningDialog(
            duplicates = dialog.duplicates,
            onContinue = {
                commands.checkoutAndResetDuplicates(CheckoutState(true, true))
            },
            onReset = {
                commands.resetDuplicates(false)
            }
        )
    }

    // Both sheets are always composed and take visibility as a parameter, so each sheet handles
    // its own show and hide while dismissal writes false back through a command.
    BasketLabelTipsSheet(
        visible = sheet.shouldShowHelpfulTips,
        onDismissRequest = { commands.showHelpfulTips(false) },
    )

    TermsAndConditionsSheet(
        isVisible = sheet.shouldShowTermsAndConditions,
        onDismissRequest = { commands.showTermsAndConditions(false) },
    )
}

/**
 * Renders BasketScreenContent with hand-built state. Only isBasketEmpty and the product list vary
 * with the config; the basket is always marked loaded, and trade progress and promo text are
 * fixed.
 */
@Composable
private fun BasketScreenPreview(config: BasketPreviewConfig) {
    val realConnection = rememberNestedScrollInteropConnection()
    val state = rememberLazyListState()
    // Called directly in the composable body, so it runs on every composition of the preview,
    // before the content that may depend on it.
    ServiceLocatorImpl.init()

    val state2 = BasketState(
        tracker = TradeLimitTracker(CartProgress.InProgress(0F, 0, 0F, Currency("GBP", "£")), false),
        promoActionText = StringTextMessage(""),
        isBasketLoaded = true,
        isBasketEmpty = config.isBasketEmpty,
        emptyBasketMessage = formatEmptyMessage(1),
    )

    // The theme wrapper is required because BasketScreenContent reads AppTheme.colors and
    // AppTheme.dimens.
    AppTheme {
        BasketScreenContent(
            screen = BasketScreenState(),
            basket = state2,
            experiments = BasketExperimentState(),
            products = config.products,
            inlineLoadingKey = BaseViewModel.InlineLoadingState.Hidden,
            isLoadingDisplayed = false,
            connection = realConnection,
            state = state,
            commands = BasketCommands.empty())
    }
}

@Composable
private fun BasketView(
    modifier: Modifier = Modifier,
    screen: BasketScreenState,
    basket: BasketState,
    experiments: BasketExperimentState,
    products: List<ProductItemData>,
    connection: NestedScrollConnection,
    state: LazyListState,
    commands: BasketCommands) {

    // Column children stack in order: the notification banner, then either the empty state or the
    // header, the optional label banner and tabs, and the products.
    Column(modifier = modifier.fillMaxSize()) {
        // AnimatedVisibility animates the banner in and out, so the content below slides rather
        // than jumping when the warning is shown or dismissed.
        AnimatedVisibility(visible = screen.shouldShowNotificationBanner) {
            NotificationBanner(
                onAction = commands.openNotificationSettings,
                onClose = commands.dismissNotificationWarning
            )
        }

        // An empty basket replaces the whole header and list; shouldShowSavedTradesButton decides
        // whether the saved-trades shortcut is offered.
        if (basket.isBasketEmpty) {
            EmptyBasket(
                onStartScanning = commands.navigateToScan,
                onSeeSavedTrades = commands.navigateToSavedTrades,
                emptyBasketMessage = basket.emptyBasketMessage,
                hasSavedTrades = screen.shouldShowSavedTradesButton
            )
        } else {
            BasketHeader(
                basketState = basket,
                action = commands.navigateToPromo,
                actionText = basket.promoActionText)

            if (experiments.shouldShowBasketLabels) {
                // The context is read only inside this branch, so banner text is formatted only
                // while the basket-labels experiment is on.
                val appCtx = LocalContext.current
                val shortDescription = formatShortIncentiveBannerDescription(appCtx)
                // The long description is built from the same filter list that feeds the tab row
                // below, so banner text and tabs stay consistent.
                val description = formatIncentiveBannerDescription(
                    context = appCtx,
                    filters = experiments.basketLabelFilters)

                IncentiveMessagingBanner(
                    onAction = { commands.showTermsAndConditions(true) },
                    shortDescription = shortDescription,
                    description = description
                )
                // Horizontal alignment is available here because the call sits in the Column's
                // scope.
                FilterTabRow(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    items = experiments.basketLabelFilters,
                    onTabSelected = { commands.changeSelectedFilter(it) })
            }

            // The product list gets the interop connection and the hoisted list state from
            // BasketScreen; edit mode decides whether items can be deleted.
            BasketProducts(
                modifier = Modifier.nestedScroll(connection),
                lazyListState = state,
                isEditable = screen.isEditMode,
                products = products,
                fetchProductImageUrls = commands.fetchProductImageUrls,
                checkItemDeleteConfirmation = commands.checkItemDeleteConfirmation
            )
        }
    }
}

@Composable
private fun CompleteTradeButton(
    isBasketEmpty: Boolean,
    canCheckout: Boolean,
    loadingKey: BaseViewModel.InlineLoadingState,
    onClick: ParameterCommand<Boolean>) {
    // With an empty basket the button slot stays empty, matching the toolbar hiding its actions
    // through hideToolbarActions.
    if (!isBasketEmpty) {
        // Modifier order matters: padding applies first, then the width cap, then fill. On a phone
        // the button spans the screen minus medium padding on each side, and on a wide screen it
        // stops at button_max_width.
        Button(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimens.padding.medium)
                .widthIn(max = dimensionResource(R.dimen.button_max_width))
                .fillMaxWidth()
                .testTag(TestTags.Basket.COMPLETE_TRADE_BUTTON),
            onClick = { onClick(false) },
            buttonStyle = Filled(FilledButtonType.ATB),
            enabled = canCheckout,
            isLoading = loadingKey == BaseViewModel.InlineLoadingState.Shown("completeTradeLoadingKey"),
            elevation = ButtonDefaults.buttonElevation()
        ) {
            Text(text = stringResource(R.string.basket_complete_trade))
        }
    }
}
