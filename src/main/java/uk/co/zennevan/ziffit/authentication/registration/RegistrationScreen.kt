/*
 * Builds the Compose registration screen and links it to its view model. RegistrationScreen
 * collects three state flows from the view model and starts two long-lived effects. Each effect
 * waits for a nonce, runs the Google or Facebook sign-in with it, and passes the returned id token
 * to the matching view model command. Everything else goes unchanged to RegistrationScreenContent,
 * a stateless layout that the preview can also drive. That layout stacks a login link, social
 * sign-in, a consent checkbox, the form fields and a create button, and the one inline loading
 * state decides which button shows as loading.
 */
package uk.co.zennevan.ziffit.authentication.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.command.execute
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.emptyCommand
import com.belnovio.common.util.requireActivity
import com.belnovio.common.viewmodel.BaseViewModel
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.checkbox.ConsentCheckbox
import com.selbevel.designsystem.components.atoms.textfield.TextFieldConfig
import com.selbevel.designsystem.components.atoms.textfield.PasswordTextField
import com.selbevel.designsystem.components.atoms.textfield.TextField
import com.selbevel.designsystem.components.molecules.ActionDetailsCard
import com.selbevel.designsystem.components.templates.screen.ScrollableScreenScaffold
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.authentication.SsoButtons
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.sso.FacebookLoginHandler
import uk.co.zennevan.ziffit.util.sso.GoogleLoginHandler

/**
 * Stateful entry point. Google sign-in needs an activity, taken from the composition's context.
 * Facebook sign-in is given the fragment passed in here, so the caller must hand in the hosting
 * RegistrationFragment.
 */
@Composable
internal fun RegistrationScreen(
    viewModel: RegistrationViewModel,
    googleLoginHandler: GoogleLoginHandler,
    facebookLoginHandler: FacebookLoginHandler,
    fragment: RegistrationFragment
) {
    // collectAsStateWithLifecycle turns each flow into Compose state, so a new value recomposes
    // the screen. Collection pauses while the lifecycle is below STARTED, which is its default.
    val inlineLoading by viewModel.inlineLoading.collectAsStateWithLifecycle()
    val showContinueWithFacebook by viewModel.showContinueWithFacebook.collectAsStateWithLifecycle()
    val isOptedOutFromMarketing by viewModel.isOptedOutFromMarketing.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on Unit, so it is launched once when the screen enters composition and is not
    // restarted on recomposition; it is cancelled when the screen leaves. With collectLatest, a
    // new nonce that arrives while signIn is still suspended cancels the earlier block. Only the
    // newest nonce's token reaches the view model.
    LaunchedEffect(Unit) {
        viewModel.googleOidcNonce.collectLatest { nonce ->
            val idToken = googleLoginHandler.signIn(nonce, context.requireActivity())
            // This runs only after signIn has resumed with a token for this nonce, so each
            // collected nonce leads to at most one continueWithGoogle call.
            viewModel.continueWithGoogle.execute(idToken)
        }
    }
    // A separate effect keeps the Facebook flow independent, so a pending Google sign-in never
    // holds up collection of Facebook nonces, and the reverse.
    LaunchedEffect(Unit) {
        viewModel.facebookOidcNonce.collectLatest { nonce ->
            val idToken = facebookLoginHandler.signIn(nonce, fragment)
            viewModel.continueWithFacebook.execute(idToken)
        }
    }
    // Commands and input fields are passed as they are. Only the three collected values are
    // snapshots, and a change to any of them recomposes the content.
    return RegistrationScreenContent(
        back = viewModel.back,
        firstName = viewModel.firstName,
        lastName = viewModel.lastName,
        email = viewModel.email,
        password = viewModel.password,
        confirmPassword = viewModel.confirmPassword,
        navigateToLogin = viewModel.navigateToLogin,
        navigateToPrivacyPolicy = viewModel.navigateToPrivacyPolicy,
        createAccount = viewModel.createAccount,
        initiateGoogleAuthentication = viewModel.initiateGoogleAuthentication,
        initiateFacebookAuthentication = viewModel.initiateFacebookAuthentication,
        toggleMarketingConsent = viewModel.toggleMarketingConsent,
        showContinueWithFacebook = showContinueWithFacebook,
        inlineLoadingState = inlineLoading,
        isOptedOutFromMarketing = isOptedOutFromMarketing
    )
}

/**
 * Takes every value as a parameter and holds no view model reference. The preview can therefore
 * render it with empty fields and no-op commands.
 */
@Composable
internal fun RegistrationScreenContent(
    back: Command,
    firstName: InputField<String>,
    lastName: InputField<String>,
    email: InputField<String>,
    password: InputField<String>,
    confirmPassword: InputField<String>,
    navigateToLogin: Command,
    navigateToPrivacyPolicy: Command,
    createAccount: Command,
    initiateGoogleAuthentication: Command,
    initiateFacebookAuthentication: Command,
    toggleMarketingConsent: ParameterCommand<Boolean>,
    showContinueWithFacebook: Boolean,
    isOptedOutFromMarketing: Boolean,
    inlineLoadingState: BaseViewModel.InlineLoadingState
) {
    // Positional arguments are the title, the root modifier, the background colour and the command
    // run on back navigation.
    ScrollableScreenScaffold(
        stringResource(R.string.title_register),
        // Exposes the test tags below as resource ids, so UI tests driven by view ids can find them
        Modifier.semantics { testTagsAsResourceId = true },
        AppTheme.colors.colorSurface,
        back
    ) {

        // Caps the content width on wide screens and centres each child, so the narrower
        // button-width items sit in the middle.
        Column(
            modifier = Modifier
                .widthIn(max = dimensionResource(R.dimen.screen_content_max_width))
                .background(AppTheme.colors.colorSurface)
                .padding(AppTheme.dimens.padding.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Entry point for users who already have an account; tapping runs navigateToLogin.
            ActionDetailsCard(
                modifier = Modifier
                    .widthIn(max = dimensionResource(R.dimen.button_max_width)),
                actionText = stringResource(com.selbevel.designsystem.R.string.action_login),
                detailsText = stringResource(R.string.have_login),
                command = navigateToLogin,
                buttonTestTag = TestTags.CreateAccount.LOGIN_BUTTON
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium))

            // Gets the same inline loading state as the create button, so the social buttons can
            // react to the same Shown value.
            SocialRegistration(
                continueWithGoogle = initiateGoogleAuthentication,
                continueWithFacebook = initiateFacebookAuthentication,

                state = inlineLoadingState,
                showContinueWithFacebook = showContinueWithFacebook
            )

            // Large gaps separate the main sections; only the gap under the login card uses
            // medium.
            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            // The negative x offset equals the column's medium padding. The checkbox is drawn that
            // far left while keeping its measured width. Its checked state mirrors
            // isOptedOutFromMarketing, and toggles are sent through toggleMarketingConsent.
            ConsentCheckbox(
                modifier = Modifier
                    .widthIn(max = dimensionResource(R.dimen.button_max_width))
                    .fillMaxWidth()
                    .offset(x = -AppTheme.dimens.padding.medium)
                    .testTag(TestTags.CreateAccount.CHECKBOX_CONSENT),
                label = stringResource(R.string.label_consent),
                clickableLabel = stringResource(R.string.label_privacy_notice),
                toggleMarketingConsent = toggleMarketingConsent,
                checked = isOptedOutFromMarketing,
                navigateToPrivacyPolicy = navigateToPrivacyPolicy
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            // createAccount is passed in too, so the keyboard's Done action on the last field
            // submits just as the button does.
            RegistrationForm(
                firstName = firstName,
                lastName = lastName,
                email = email,
                password = password,
                confirmPassword = confirmPassword,
                createAccount = createAccount,
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.padding.large))

            CreateAccountButton(
                command = createAccount,
                state = inlineLoadingState,
            )
        }
    }
}

/**
 * Emits its text, spacer and buttons straight into the caller's Column with no wrapper. They
 * inherit its centring and add no extra spacing of their own.
 */
@Composable
private fun SocialRegistration(
    continueWithGoogle: Command,
    continueWithFacebook: Command,
    state: BaseViewModel.InlineLoadingState,
    showContinueWithFacebook: Boolean
) {
    // Limited to the button width and centred, so the hint lines up with the buttons below it.
    Text(
        modifier = Modifier
            .widthIn(max = dimensionResource(R.dimen.button_max_width))
            .fillMaxWidth(),
        text = stringResource(R.string.hint_social_registration),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.mobile.body13
    )

    Spacer(modifier = Modifier.height(AppTheme.dimens.padding.medium))

    SsoButtons(
        continueWithGoogle,
        continueWithFacebook,
        state,
        showContinueWithFacebook
    )
}

/**
 * Shows loading only for one state value, so other loading keys leave it idle.
 */
@Composable
private fun CreateAccountButton(
    modifier: Modifier = Modifier,
    command: Command,
    state: BaseViewModel.InlineLoadingState
) {
    // isLoading comes from an equality check. Shown("createAccount") turns on the loading look,
    // while Shown with any other key, or any other state, leaves the button normal.
    Button(
        modifier = modifier
            .widthIn(max = dimensionResource(R.dimen.button_max_width))
            .fillMaxWidth()
            .testTag(TestTags.CreateAccount.CREATE_BUTTON),
        command = command,
        buttonStyle = Filled(FilledButtonType.SECONDARY),
        isLoading = state == BaseViewModel.InlineLoadingState.Shown("createAccount")
    ) {
        Text("Create an account")
    }
}

/**
 * Lays out the five account fields with small, even spacing. Each field reads and writes its own
 * InputField, so this function holds no state.
 */
@Composable
fun RegistrationForm(
    firstName: InputField<String>,
    lastName: InputField<String>,
    email: InputField<String>,
    password: InputField<String>,
    confirmPassword: InputField<String>,
    createAccount: Command,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small)
    ) {
        // A plain Modifier shared as a base. Modifiers are immutable, so each testTag below makes
        // a new chain and the tags never pile up.
        val accountFieldModifier = Modifier

        // ImeAction.Next moves focus to the next field, which lets the user go through the form
        // from the keyboard.
        TextField(
            modifier = accountFieldModifier.testTag(TestTags.CreateAccount.FIRST_NAME_FIELD),
            inputField = firstName,
            config = TextFieldConfig(
                label = { Text(stringResource(R.string.label_field_first_name)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
        )

        TextField(
            modifier = accountFieldModifier.testTag(TestTags.CreateAccount.LAST_NAME_FIELD),
            inputField = lastName,
            config = TextFieldConfig(
                label = { Text(stringResource(R.string.label_field_last_name)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
        )

        TextField(
            modifier = accountFieldModifier.testTag(TestTags.CreateAccount.EMAIL_FIELD),
            inputField = email,
            config = TextFieldConfig(
                label = { Text(stringResource(R.string.label_field_email)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
        )

        // PasswordTextField with KeyboardType.Password for the password entry; Next still leads on
        // to the confirm field.
        PasswordTextField(
            modifier = accountFieldModifier.testTag(TestTags.CreateAccount.PASSWORD_FIELD),
            inputField = password,
            config = TextFieldConfig(
                label = { Text(stringResource(R.string.label_field_password)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            ),
        )

        // The last field uses ImeAction.Done. Its onDone runs the same createAccount command as
        // the button, so pressing Done submits the form.
        PasswordTextField(
            modifier = accountFieldModifier.testTag(TestTags.CreateAccount.CONFIRM_PASSWORD_FIELD),
            inputField = confirmPassword,
            config = TextFieldConfig(
                label = { Text(stringResource(R.string.label_field_confirm_password)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { createAccount.execute() }),
                singleLine = true
            )
        )
    }
}

/**
 * Wrapped in AppTheme so AppTheme.colors, dimens and typography resolve when the IDE renders the
 * preview.
 */
@Preview(name = "RegistrationScreen")
@Composable
private fun RegistrationScreenPreview() = AppTheme {
    // No-op commands and empty input fields, with the state set to Shown("createAccount") so the
    // preview draws the create button loading.
    RegistrationScreenContent(
        back = emptyCommand(),
        firstName = InputField(),
        lastName = InputField(),
        email = InputField(),
        password = InputField(),
        confirmPassword = InputField(),
        navigateToLogin = emptyCommand(),
        navigateToPrivacyPolicy = emptyCommand(),
        createAccount = emptyCommand(),
        initiateGoogleAuthentication = emptyCommand(),
        initiateFacebookAuthentication = emptyCommand(),
        toggleMarketingConsent = emptyCommand<Boolean>(),
        showContinueWithFacebook = true,
        inlineLoadingState = BaseViewModel.InlineLoadingState.Shown("createAccount"),
        isOptedOutFromMarketing = false
    )
}
