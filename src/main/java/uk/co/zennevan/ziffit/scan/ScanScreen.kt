/*
 * Builds the Compose scan screen from two view models: ScanScreen turns ScanViewModel and
 * ManualBarcodeScanViewModel into command objects, a permission launcher and collected state
 * flows, then passes the pieces to the composables below. Camera permission runs in a loop: an
 * initial check result goes to the permission handler, and any request goes through one
 * RequestMultiplePermissions launcher whose result passes through the permission manager and then
 * the handler. The view model's uiState is split into screen, camera, cashPrize, dialog and sheet
 * slices. Each child reads only its slice and sends user actions back through ScanCommands, so
 * every sheet and dialog shown here opens and closes through state. The scan view model also acts
 * as the camera's image analyzer.
 */
package uk.co.zennevan.ziffit.scan

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.message.TextMessage
import com.belnovio.common.message.getText
import com.belnovio.common.util.command
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.molecules.banner.BannerHost
import com.selbevel.designsystem.components.molecules.banner.BannerHostState
import com.selbevel.designsystem.components.molecules.progressbar.BottomScanCounter
import com.selbevel.designsystem.components.molecules.progressbar.BottomScanCounterConfig
import com.selbevel.designsystem.components.molecules.progressbar.BottomScanCounterLink
import com.selbevel.designsystem.components.organisms.dialog.CashPrizeDialog
import com.selbevel.designsystem.components.organisms.dialog.CashPrizeDialogConfig
import com.selbevel.designsystem.components.templates.screen.ScreenScaffold
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.SpecialUse
import com.selbevel.designsystem.foundation.button.SpecialUseButtonType
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.ScanCounterState
import uk.co.zennevan.ziffit.scan.components.CameraErrorMessage
import uk.co.zennevan.ziffit.scan.components.CameraPermissionRationaleDialog
import uk.co.zennevan.ziffit.scan.components.CameraView
import uk.co.zennevan.ziffit.scan.components.CameraViewFinder
import uk.co.zennevan.ziffit.scan.components.ScanAppBar
import uk.co.zennevan.ziffit.scan.components.ScanTooltip
import uk.co.zennevan.ziffit.scan.components.getbonusbanner.GetTopBonusBanner
import uk.co.zennevan.ziffit.scan.components.getbonusbanner.SlidingGetBonusBanner
import uk.co.zennevan.ziffit.scan.dialogs.duplicateitem.DuplicateScanWarningDialog
import uk.co.zennevan.ziffit.scan.sheets.cashprice.CashPriceTermsSheet
import uk.co.zennevan.ziffit.scan.sheets.helpfultips.HelpfulTipsSheet
import uk.co.zennevan.ziffit.scan.sheets.itemacceptance.ItemAcceptanceSheet
import uk.co.zennevan.ziffit.scan.sheets.manual.ManualBarcodeScanSheet
import uk.co.zennevan.ziffit.scan.sheets.manual.ManualBarcodeScanViewModel
import uk.co.zennevan.ziffit.scan.states.ScanCameraState
import uk.co.zennevan.ziffit.scan.states.ScanCashPrizeState
import uk.co.zennevan.ziffit.scan.states.ScanDialogState
import uk.co.zennevan.ziffit.scan.states.ScanScreenState
import uk.co.zennevan.ziffit.scan.states.ScanSheetState
import uk.co.zennevan.ziffit.scan.util.ManualScanCommands
import uk.co.zennevan.ziffit.scan.util.ScanCommands
import uk.co.zennevan.ziffit.scan.util.ScanPermissionHandler
import uk.co.zennevan.ziffit.scan.util.ScanPermissionManager
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun ScanScreen(
    viewModel: ScanViewModel,
    manualScanViewModel: ManualBarcodeScanViewModel,
) {
    val context = LocalContext.current
    // remember has no keys, so the commands are built once from the first viewModel and kept
    // across recompositions; a different viewModel passed in later is not picked up. The same
    // applies to the next three values.
    val commands = remember { ScanCommands.from(viewModel) }
    val manualCommands = remember { ManualScanCommands.from(manualScanViewModel) }
    val permissionHandler = remember { ScanPermissionHandler.from(viewModel) }
    val permissionManager = remember { ScanPermissionManager.getInstance(context) }

    // Both request paths share this launcher: the viewModel.permissionsToRequest flow and the
    // rationale dialog's request action. The result is a map from permission name to granted flag,
    // which the manager turns into a PermissionCheckResult before the handler acts on it.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            val permissionCheckResult = permissionManager.processPermissionResults(permissions)
            permissionHandler.processPermissionResult(permissionCheckResult)
        },
    )

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so values
    // emitted while the screen is stopped are picked up on return.
    val showKeyboard by manualScanViewModel.shouldShowKeyboard.collectAsStateWithLifecycle()

    // Collect UI state
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Collect full-screen loading state separately
    val fullScreenLoading by viewModel.fullScreenLoading.collectAsStateWithLifecycle()

    // Keyed on Unit, this collection starts once when ScanScreen enters composition and is not
    // restarted by recomposition. Each emitted list opens the system permission request, with the
    // list converted to an array because the contract takes Array<String>.
    LaunchedEffect(Unit) {
        viewModel.permissionsToRequest.collect { perms ->
            permissionLauncher.launch(perms.toTypedArray())
        }
    }

    // The initial permission check and the rationale dialog live in their own composable. The
    // check result goes to the handler by method reference, and the dialog's request button asks
    // for CAMERA alone.
    HandleCameraPermission(
        scanPermissionManager = permissionManager,
        shouldShowPermissionRationale = uiState.camera.shouldShowPermissionRationale,
        setCameraPermissionRationaleVisible = viewModel.setCameraPermissionRationaleVisible,
        processPermissionCheckResult = permissionHandler::processPermissionCheckResult,
        onRequestPermission = {
            permissionLauncher.launch(listOf(Manifest.permission.CAMERA).toTypedArray())
        },
    )

    // getAnalyzer returns the view model itself, so ScanViewModel must implement
    // ImageAnalysis.Analyzer. The lambda form lets the preview supply a no-op analyzer instead.
    ScanScreenContent(
        getAnalyzer = { viewModel },
        bannerHostState = viewModel.bannerHostState,
        commands = commands,
        screenState = uiState.screen,
        cameraState = uiState.camera,
        cashPrizeState = uiState.cashPrize,
        fullScreenLoading = fullScreenLoading,
    )

    // Sheets and dialogs get the manual-entry view model's barcode field and keyboard flag along
    // with the uiState slices that decide which of them are visible.
    ScanScreenDialogs(
        manualCommands = manualCommands,
        barcode = manualScanViewModel.barcode,
        showKeyboard = showKeyboard,
        commands = commands,
        cashPrizeState = uiState.cashPrize,
        dialogState = uiState.dialog,
        sheetState = uiState.sheet,
    )
}

/**
 * The permission state is read once on entry, and the rationale dialog is shown while the camera
 * slice asks for it. The dialog reports its own visibility changes back through
 * setCameraPermissionRationaleVisible.
 */
@Composable
private fun HandleCameraPermission(
    scanPermissionManager: ScanPermissionManager,
    shouldShowPermissionRationale: Boolean,
    setCameraPermissionRationaleVisible: ParameterCommand<Boolean>,
    processPermissionCheckResult: (ScanPermissionManager.PermissionCheckResult) -> Unit,
    onRequestPermission: () -> Unit,
) {
    val context = LocalContext.current
    // Because the key is Unit, the check runs once each time this composable enters composition. A
    // permission change made elsewhere while the screen stays composed is not re-checked here.
    LaunchedEffect(Unit) {
        val permissionCheckResult = scanPermissionManager.checkPermissions(context)
        processPermissionCheckResult(permissionCheckResult)
    }

    CameraPermissionRationaleDialog(
        visible = shouldShowPermissionRationale,
        showCameraPermissionRationale = setCameraPermissionRationaleVisible,
        requestCameraPermission = onRequestPermission,
    )
}

/**
 * Takes plain state slices and callbacks rather than the view models, which lets the preview below
 * render it with default states and ScanCommands.empty(). The opt-in is needed for
 * testTagsAsResourceId.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun ScanScreenContent(
    getAnalyzer: () -> ImageAnalysis.Analyzer,
    bannerHostState: BannerHostState,
    commands: ScanCommands,
    screenState: ScanScreenState,
    cameraState: ScanCameraState,
    cashPrizeState: ScanCashPrizeState,
    fullScreenLoading: Boolean = false,
) {
    // The app bar slot stacks the optional top bonus banner above ScanAppBar. The whole scaffold
    // keeps 56 dp free at the bottom and shows a full-screen loader while fullScreenLoading is
    // true.
    ScreenScaffold(
        appBar = {
            Column {
                if (screenState.shouldShowTopBonusBanner) {
                    GetTopBonusBanner(
                        onClose = { commands.closeTopBonusBanner() },
                        onClick = { commands.navigateToRegistration() },
                    )
                }

                ScanAppBar(
                    title = screenState.title,
                    tradeLimitTracker = screenState.tracker,
                    showHelpfulTips = commands.setHelpfulTipsVisible,
                )
            }
        },
        modifier = Modifier
            .padding(bottom = 56.dp)
            .semantics {
                // Exposes Compose test tags, such as the bookshelf and manual-barcode button tags,
                // as resource ids so UI Automator style tests can find them.
                testTagsAsResourceId = true
            },
        backgroundColor = Color.Black,
        showLoading = fullScreenLoading,
    ) {
        // Children of a Box are drawn in declaration order. The camera sits at the back, the
        // bottom controls are pinned to the bottom edge above it, and BannerHost is drawn last so
        // banners appear over both.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // hasPermission is fed from cameraState.shouldShow and message from cameraState.error;
            // Camera picks between the live preview and an error text from these two.
            Camera(
                getAnalyzer = getAnalyzer,
                message = cameraState.error,
                showViewFinder = cameraState.shouldShowViewFinder,
                hasPermission = cameraState.shouldShow,
                showCameraError = commands.showCameraError,
            )

            // Visibility of the bookshelf button, sliding banner and scan counter comes from state
            // flags here. The commands only report user actions and do not hide anything locally.
            BottomControls(
                modifier = Modifier.align(Alignment.BottomCenter),
                state = cashPrizeState.scanCounter,
                showBookShelf = screenState.shouldShowBookShelf,
                showScanCounter = cashPrizeState.shouldShowScanCounter,
                showSlidingBonusBanner = screenState.shouldShowSlidingBonusBanner,
                setManualBarcodeInputVisible = commands.setManualBarcodeInputVisible,
                setCashPrizeTermsVisible = commands.setCashPrizeTermsVisible,
                navigateToBookshelf = commands.navigateToBookshelf,
                navigateToRegistration = commands.navigateToRegistration,
                expandScanCounter = commands.expandScanCounter,
                collapseScanCounter = commands.collapseScanCounter,
                closeScanCounter = commands.closeScanCounter,
                closeSlidingBonusBanner = commands.closeSlidingBonusBanner,
            )
            BannerHost(
                bannerHostState = bannerHostState,
            )
        }
    }
}

/**
 * Each sheet's visible flag comes from uiState, and each dismiss sends false through the matching
 * set-visible command. A sheet stays on screen until the view model clears its flag.
 */
@Composable
private fun ScanScreenDialogs(
    manualCommands: ManualScanCommands,
    barcode: InputField<String>,
    showKeyboard: Boolean,
    commands: ScanCommands,
    cashPrizeState: ScanCashPrizeState,
    dialogState: ScanDialogState,
    sheetState: ScanSheetState,
) {
    ManualBarcodeScanSheet(
        visible = sheetState.shouldShowManualBarcodeInput,
        onDismissRequest = { commands.setManualBarcodeInputVisible(false) },
        keyboardVisible = showKeyboard,
        barcode = barcode,
        commands = manualCommands,
    )

    HelpfulTipsSheet(
        visible = sheetState.shouldShowHelpfulTips,
        onDismissRequest = { commands.setHelpfulTipsVisible(false) },
        onNavigateToHelp = {
            commands.navigateToHelp()
        },
    )

    // The cash-prize terms sheet reads its flag from the cashPrize slice rather than sheetState.
    // The same setCashPrizeTermsVisible command is also fired by the cash prize dialog's link and
    // the scan counter's terms link.
    CashPriceTermsSheet(
        visible = cashPrizeState.shouldShowCashPrizeTerms,
        onDismissRequest = {
            commands.setCashPrizeTermsVisible(false)
        },
    )

    ItemAcceptanceSheet(
        isVisible = sheetState.shouldShowItemAcceptance,
        onDismissRequest = { commands.setItemAcceptanceVisible(false) },
    )

    // The dialog appears only while a duplicate item is set in the state. Both callbacks hand that
    // item to their command.
    dialogState.duplicateItem?.let {
        DuplicateScanWarningDialog(
            duplicateItem = it,
            onConfirmation = { commands.confirmItemDelete(it) },
            onDismiss = { commands.keepItemInCart(it) },
        )
    }

    // Width is capped by a dimension resource, so the dialog stops growing on wide screens.
    if (cashPrizeState.shouldShowCashPrizeDialog) {
        CashPrizeDialog(
            config = CashPrizeDialogConfig.default().copy(
                maxWidth = dimensionResource(R.dimen.cash_prize_dialog_max_width),
            ),
            title = cashPrizeState.dialog.title.getText(),
            description = cashPrizeState.dialog.description.getText(),
            linkText = cashPrizeState.dialog.terms.getText(),
            linkAction = { commands.setCashPrizeTermsVisible(true) },
            onClose = { commands.closeCashPrizeDialog() },
        )
    }
}

/**
 * Bottom area with the scan buttons, the sliding bonus banner and the scan counter.
 */
@Composable
private fun BottomControls(
    modifier: Modifier = Modifier,
    state: ScanCounterState,
    showBookShelf: Boolean,
    showScanCounter: Boolean,
    showSlidingBonusBanner: Boolean,
    setManualBarcodeInputVisible: ParameterCommand<Boolean>,
    setCashPrizeTermsVisible: ParameterCommand<Boolean>,
    navigateToBookshelf: Command,
    navigateToRegistration: Command,
    expandScanCounter: Command,
    collapseScanCounter: Command,
    closeScanCounter: Command,
    closeSlidingBonusBanner: Command,
) {
    // Arrangement.Bottom packs the children against the bottom edge in this order from top to
    // bottom: buttons, the optional sliding banner, then the optional scan counter. When the
    // counter is hidden, the banner or the buttons move down to take its place.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ButtonControls(
            showBookShelf = showBookShelf,
            showManualBarcodeInput = setManualBarcodeInputVisible,
            navigateToBookshelf = navigateToBookshelf,
        )

        if (showSlidingBonusBanner) {
            SlidingGetBonusBanner(
                onClose = {
                    closeSlidingBonusBanner()
                },
                onClick = {
                    navigateToRegistration()
                },
            )
        }

        if (showScanCounter) {
            // The first four arguments are positional and map to count, countToReach, isCollapsed
            // and isHideable in that order. Reordering ScanCounterState reads here would mislabel
            // the counter. The width is capped by a dimension resource like the buttons above it.
            val config = BottomScanCounterConfig(
                state.count,
                state.countToReach,
                state.isCollapsed,
                state.isHideable,
                onExpand = { expandScanCounter() },
                onCollapse = { collapseScanCounter() },
                onClose = { closeScanCounter() },
                maxWidth = dimensionResource(R.dimen.scan_counter_max_width),
            )
            // Title, description and link text are TextMessage values resolved in composition
            // through getText, and the icon comes from the design system resources rather than the
            // app's.
            BottomScanCounter(
                config = config,
                title = state.title.getText(),
                description = state.description.getText(),
                link = BottomScanCounterLink(
                    text = state.terms.getText(),
                    action = {
                        // Show cash prize terms modal
                        setCashPrizeTermsVisible(true)
                    },
                ),
                iconRes = DesignSystemResources.drawable.ic_book_black_24dp,
            )
        }
    }
}

/**
 * Displays buttons from the bottom of the screen
 */
@Composable
private fun ButtonControls(
    showBookShelf: Boolean,
    showManualBarcodeInput: ParameterCommand<Boolean>,
    navigateToBookshelf: Command,
) {
    // The theme is read once so both buttons and spacers share the same medium padding value.
    val theme = AppTheme

    // The bookshelf button and its following spacer appear together or not at all, so hiding the
    // button leaves no extra gap above the manual-entry button.
    if (showBookShelf) {
        // Button to enter bookshelf mode
        Button(
            text = stringResource(R.string.action_scan_bookshelf),
            modifier = Modifier
                .padding(horizontal = theme.dimens.padding.medium)
                .widthIn(max = dimensionResource(R.dimen.button_max_width))
                .wrapContentWidth()
                .testTag(TestTags.Scan.BOOKSHELF_BUTTON),
            icon = painterResource(R.drawable.ic_camera_24dp),
            contentDescription = stringResource(R.string.content_desc_scan_your_bookshelf),
            command = navigateToBookshelf,
            buttonStyle = SpecialUse(SpecialUseButtonType.WOB_GREEN, true),
        )

        Spacer(modifier = Modifier.height(theme.dimens.padding.medium))
    }

    // Button to enter a barcode manually
    Button(
        text = stringResource(R.string.action_enter_code_manually),
        command = command { showManualBarcodeInput(true) },
        modifier = Modifier
            .padding(horizontal = theme.dimens.padding.medium)
            .widthIn(max = dimensionResource(R.dimen.button_max_width))
            .wrapContentWidth()
            .testTag(TestTags.Scan.MANUAL_BARCODE_BUTTON),
        icon = painterResource(R.drawable.ic_keyboard_black_24dp),
        contentDescription = stringResource(R.string.content_desc_enter_code_manually),
        buttonStyle = SpecialUse(SpecialUseButtonType.WOB_GREEN, true),
    )

    // This trailing spacer always separates the manual-entry button from whatever follows it in
    // BottomControls, whether that is the sliding banner, the scan counter or the bottom edge.
    Spacer(modifier = Modifier.height(theme.dimens.padding.medium))
}

/**
 * Three outcomes: without permission, the no-permission text is shown whatever the error value.
 * With permission and a non-null message, only that message is shown. With permission and no
 * message, the live camera, the viewfinder overlay and the tooltip are shown.
 */
@Composable
private fun BoxScope.Camera(
    getAnalyzer: () -> ImageAnalysis.Analyzer,
    message: TextMessage?,
    showViewFinder: Boolean,
    hasPermission: Boolean,
    showCameraError: Command,
) {
    if (hasPermission) {
        if (message != null) {
            CameraErrorMessage(
                message = message.getText(),
            )
        } else {
            // The analyzer is passed as the getter lambda, not as an analyzer instance, and a
            // camera failure is reported only through the showCameraError command.
            CameraView(
                barcodeAnalyzer = getAnalyzer,
                onCameraError = {
                    showCameraError()
                },
            )

            // The viewfinder composable is always added on this branch; showViewFinder is passed
            // through for it to decide whether to draw.
            CameraViewFinder(
                showViewfinder = showViewFinder,
            )

            ScanTooltip()
        }
    } else {
        CameraErrorMessage(
            message = stringResource(R.string.error_no_camera_permission),
        )
    }
}

/**
 * The preview uses default camera and cash-prize states and a screen state with the bookshelf
 * button hidden, so it shows only what those defaults enable.
 */
@Preview(name = "ScanScreenContent", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ScanScreenContentPreview() {
    AppTheme {
        // ScanCommands.empty() and a fresh BannerHostState keep the preview free of any view
        // model.
        ScanScreenContent(
            getAnalyzer = { ImageAnalysis.Analyzer { } }, // Empty implementation for preview
            bannerHostState = BannerHostState(),
            commands = ScanCommands.empty(),
            screenState = ScanScreenState(
                shouldShowBookShelf = false,
            ),
            cameraState = ScanCameraState(),
            cashPrizeState = ScanCashPrizeState(),
            fullScreenLoading = false,
        )
    }
}
