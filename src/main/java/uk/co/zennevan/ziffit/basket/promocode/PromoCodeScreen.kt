package uk.co.zennevan.ziffit.basket.promocode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.message.StringTextMessage
import com.belnovio.common.message.getText
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.atoms.button.BackButton
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.button.LinkButtonConfig
import com.selbevel.designsystem.components.atoms.textfield.TextField
import com.selbevel.designsystem.components.atoms.textfield.TextFieldConfig
import com.selbevel.designsystem.components.molecules.toolbar.Toolbar
import com.selbevel.designsystem.components.templates.screen.ScreenScaffold
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import com.belnovio.common.viewmodel.BaseViewModel.InlineLoadingState
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.basket.promocode.dialogs.SuccessfulPromoActionDialog
import uk.co.zennevan.ziffit.basket.promocode.states.PromoDialogState
import uk.co.zennevan.ziffit.basket.promocode.states.PromoMentionMeState
import uk.co.zennevan.ziffit.basket.promocode.states.PromoScreenState
import uk.co.zennevan.ziffit.basket.promocode.util.PromoCommands
import uk.co.zennevan.ziffit.util.TestTags

/**
 * Promo code entry screen for adding promotional codes to the basket.
 *
 * Allows users to:
 * - Enter a promotional code
 * - Apply the promo code to their basket
 * - View success messages
 * - Navigate to Mention Me referral program
 *
 * @param viewModel [PromoCodeViewModel] providing UI state and commands
 */
@Composable
fun PromoCodeScreen(viewModel: PromoCodeViewModel) {
    // Lifecycle-aware collection stops these flows while the screen is below STARTED, so no state
    // is gathered in the background.
    val inlineLoading by viewModel.inlineLoading.collectAsStateWithLifecycle()
    val fullScreenLoading by viewModel.fullScreenLoading.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Built once per composition lifetime. The commands stay bound to the first viewModel instance
    // even if a different one is later passed in.
    val commands = remember { PromoCommands.from(viewModel) }

    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Forced clear drops focus even from a field that would otherwise keep it, and the keyboard is
    // hidden explicitly because clearing focus alone may leave the IME showing. remember has no
    // keys, so the lambda keeps the focus manager and keyboard controller from the first
    // composition.
    val clearFocus: () -> Unit = remember {
        return@remember {
            focusManager.clearFocus(force = true)
            keyboardController?.hide()
        }
    }
    // A plain clearFocus comes before requestFocus so the field gets a fresh focus event even if
    // it already holds focus. The keyboard is then shown explicitly, because focus alone may not
    // raise the IME. Like clearFocus, it is remembered once with no keys.
    val requestFocus: () -> Unit = remember {
        return@remember {
            focusManager.clearFocus()
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // Content and dialogs are siblings, so the success dialog draws over the scaffold whatever the
    // screen state is.
    PromoCodeScreenContent(
        promoInput = viewModel.promoCode,
        inlineLoading = inlineLoading,
        fullScreenLoading = fullScreenLoading,
        screenState = uiState.screen,
        mentionMeState = uiState.mentionMe,
        commands = commands,
        focusRequester = focusRequester,
        clearFocus = clearFocus,
        requestFocus = requestFocus,
    )

    PromoCodeScreenDialogs(
        dialogState = uiState.dialog,
        commands = commands
    )
}

/**
 * Main content layout for the promo code screen.
 *
 * Shows the toolbar and the promo form when the screen state is loaded, and nothing otherwise.
 *
 * @param promoInput [InputField] for promo code text
 * @param inlineLoading Current InlineLoadingState for the action button
 * @param fullScreenLoading Whether to show full screen loading
 * @param screenState [PromoScreenState] determining content to show
 * @param mentionMeState [PromoMentionMeState] for referral program UI
 * @param commands [PromoCommands] for user actions
 * @param focusRequester [FocusRequester] for text field
 * @param clearFocus Callback to clear keyboard focus
 * @param requestFocus Callback to request keyboard focus
 */
@Composable
private fun PromoCodeScreenContent(
    promoInput: InputField<String>,
    inlineLoading: InlineLoadingState,
    fullScreenLoading: Boolean,
    screenState: PromoScreenState,
    mentionMeState: PromoMentionMeState,
    commands: PromoCommands,
    focusRequester: FocusRequester,
    clearFocus: () -> Unit,
    requestFocus: () -> Unit,
) {
    ScreenScaffold(
        modifier = Modifier.semantics { isTraversalGroup = true },
        backgroundColor = AppTheme.colors.colorSurface,
        contentWindowInsets = WindowInsets.navigationBars.union(WindowInsets.ime),
        showLoading = fullScreenLoading,
        appBar = {
            when (screenState) {
                is PromoScreenState.Loaded -> {
                    Toolbar(
                        title = screenState.title.getText(),
                        navigationIcon = { BackButton(commands.back) },
                    )
                }

                else -> Unit
            }
        },
        content = {
            when (screenState) {
                is PromoScreenState.Loaded ->
                    PromoScreenLoaded(
                        promoInput = promoInput,
                        inlineLoading = inlineLoading,
                        screenState = screenState,
                        mentionMeState = mentionMeState,
                        commands = commands,
                        focusRequester = focusRequester,
                        clearFocus = clearFocus,
                        requestFocus = requestFocus,
                    )

                else -> Unit
            }
        },
    )
}

/**
 * Shows dialogs for promo code actions.
 *
 * Handles:
 * - Success dialog (shown after successful promo code application)
 *
 * Dialogs are only shown when their corresponding state property is an alert.
 *
 * @param dialogState [PromoDialogState] containing information about which dialogs to show
 * @param commands [PromoCommands] for dialog dismiss actions
 */
@Composable
private fun PromoCodeScreenDialogs(
    dialogState: PromoDialogState,
    commands: PromoCommands
) {
    // Only the Alert variant produces a dialog. Dismissing goes through the commands, so the view
    // model must move success away from Alert or the dialog stays up.
    when (val dialog = dialogState.success) {
        is PromoDialogState.Dialog.Alert -> SuccessfulPromoActionDialog(
            title = dialog.title.getText(),
            body = dialog.description.getText(),
            onConfirm = { commands.dismissSuccessDialog() })
        else -> Unit
    }
}

/**
 * Preview of the promo code screen content for the given preview parameters.
 *
 * @param param [PromoScreenPreviewParam] providing the texts and input state to show
 */
@Composable
private fun PromoCodeScreenPreview(param: PromoScreenPreviewParam) {
    // Remembered so the preview keeps one requester across recompositions. The no-op focus
    // callbacks mean nothing is actually focused.
    val focusRequester = remember { FocusRequester() }
    AppTheme {
        PromoCodeScreenContent(
            promoInput = InputField(param.promoInput),
            inlineLoading = InlineLoadingState.Hidden,
            fullScreenLoading = false,
            screenState = PromoScreenState.Loaded(
                param.title,
                param.description,
                param.buttonText,
                param.inputEnabled,
            ),
            mentionMeState = PromoMentionMeState.Loaded(
                StringTextMessage("Been referred by a friend?"),
                "https://www.mention-me.com/example-shop",
            ),
            commands = PromoCommands.empty(),
            focusRequester = focusRequester,
            clearFocus = {},
            requestFocus = {},
        )
    }
}

/**
 * Displays the loaded state of the promo code entry screen.
 *
 * Shows the complete promo entry form including:
 * - Screen description
 * - Promo code input field
 * - Action button
 * - Optional "Been referred?" button
 *
 * Uses a Column with symmetric horizontal padding and spacers between elements.
 *
 * @param promoInput [InputField] containing the current promo code text and validation state
 * @param inlineLoading Current InlineLoadingState for button loading indicator
 * @param screenState [PromoScreenState.Loaded] containing screen display data (description, button text, etc.)
 * @param mentionMeState [PromoMentionMeState] determining Mention Me section display
 * @param commands [PromoCommands] for user actions (navigation, form submission)
 * @param focusRequester FocusRequester for managing keyboard focus on promo input
 * @param clearFocus Callback to clear keyboard focus and hide the keyboard
 * @param requestFocus Callback to request keyboard focus on promo input field
 */
@Composable
private fun PromoScreenLoaded(
    promoInput: InputField<String>,
    inlineLoading: InlineLoadingState,
    screenState: PromoScreenState.Loaded,
    mentionMeState: PromoMentionMeState,
    commands: PromoCommands,
    focusRequester: FocusRequester,
    clearFocus: () -> Unit,
    requestFocus: () -> Unit,
) {
    // Width is capped at the content max width, and the horizontal padding is applied inside that
    // cap. So on wide screens the column stays narrow, and on narrow screens it keeps its side
    // margins.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.widthIn(max = dimensionResource(R.dimen.screen_content_max_width))
            .fillMaxHeight()
            .padding(horizontal = AppTheme.dimens.padding.medium),
    ) {
        Spacer(Modifier.height(AppTheme.dimens.padding.large))

        Text(
            text = screenState.description.getText(),
            modifier = Modifier.fillMaxWidth().testTag(TestTags.Promo.TEXT_DESCRIPTION),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.mobile.body13,
        )

        Spacer(Modifier.height(AppTheme.dimens.padding.medium))

        // onFocus is the requestFocus callback, so the field takes focus and opens the keyboard
        // the first time it becomes visible.
        PromoInput(
            promoInput = promoInput,
            enabled = screenState.inputEnabled,
            focusRequester = focusRequester,
            onFocus = requestFocus,
        )

        Spacer(Modifier.height(AppTheme.dimens.padding.small))

        // Focus is cleared and the keyboard hidden before the action runs, so the IME is down when
        // a loading indicator or success dialog appears.
        PromoActionButton(
            inlineLoading = inlineLoading,
            label = screenState.buttonText.getText(),
            onClick = {
                clearFocus()
                commands.executePromoAction()
            },
        )

        // The referral link and its leading spacer appear together only when the Mention Me state
        // is Loaded. Otherwise the action button is followed directly by the bottom spacer.
        when (mentionMeState) {
            is PromoMentionMeState.Loaded -> {
                Spacer(Modifier.height(AppTheme.dimens.padding.small))
                RefereeButton(
                    text = mentionMeState.refereeText.getText(),
                    onClick = { commands.navigateToReferee(mentionMeState.refereeUrl) }
                )
            }
            else -> Unit
        }

        Spacer(Modifier.height(AppTheme.dimens.padding.large))
    }
}

/**
 * Promo code text input spanning the full available width.
 *
 * Focus is requested the first time the input becomes visible.
 *
 * @param promoInput [InputField] containing the current promo code text
 * @param focusRequester FocusRequester attached to the text field
 * @param enabled Whether the input accepts text
 * @param onFocus Callback invoked when the input first becomes visible
 */
@Composable
private fun PromoInput(
    modifier: Modifier = Modifier,
    promoInput: InputField<String>,
    focusRequester: FocusRequester,
    enabled: Boolean,
    onFocus: () -> Unit,
) = TextField(
    promoInput,
    modifier = modifier.fillMaxWidth()
        .focusRequester(focusRequester)
        .onFirstVisible { onFocus() }
        .testTag(TestTags.Promo.TEXT_INPUT),
    enabled = enabled,
    config = TextFieldConfig(
        label = { Text(stringResource(R.string.promo_code_placeholder)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
        singleLine = true,
    ),
)

/**
 * Primary action button for the promo code entry screen.
 *
 * Renders as a filled secondary button that shows a loading state while the promo action
 * is executing.
 *
 * The button has a maximum width and spans the full available width.
 *
 * @param inlineLoading Current InlineLoadingState used to decide the loading state
 * @param label Button label text
 * @param onClick Callback invoked when button is clicked
 */
@Composable
private fun PromoActionButton(
    modifier: Modifier = Modifier,
    inlineLoading: InlineLoadingState,
    label: String,
    onClick: () -> Unit,
) = Button(
    buttonStyle = Filled(FilledButtonType.SECONDARY),
    isLoading = inlineLoading == InlineLoadingState.Shown("executePromoActionLoadingKey"),
    onClick = onClick,
    modifier = modifier.widthIn(max = dimensionResource(R.dimen.button_max_width))
        .fillMaxWidth()
        .testTag(TestTags.Promo.BUTTON_ACTION)
) {
    Text(label)
}

/**
 * Link button leading to the Mention Me referral program.
 *
 * @param text Button label text
 * @param onClick Callback invoked when button is clicked
 */
@Composable
private fun RefereeButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) = LinkButton(
    onClick = onClick,
    modifier = modifier.testTag(TestTags.Promo.BUTTON_REFEREE),
    text = text,
    config = LinkButtonConfig.defaults(),
)
