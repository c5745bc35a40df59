/*
 * Builds the Compose login screen and wires it to LoginViewModel. LoginScreen collects the view
 * model's state flows and starts two effects that wait for Google and Facebook OIDC nonces, run
 * the matching sign-in handler and feed each result back through a view model command. The
 * stateless LoginScreenContent receives only commands, input fields and plain values, and lays out
 * the logo, email and password fields, forgot-password and login buttons, the social section and a
 * create-account card. One shared inline loading state is compared against string keys so that
 * only the matching button shows its spinner.
 */
package uk.co.zennevan.ziffit.authentication.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.command.Command
import com.belnovio.common.command.execute
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.invoke
import com.belnovio.common.util.requireActivity
import com.belnovio.common.viewmodel.BaseViewModel
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.button.LinkButtonConfig
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.components.atoms.textfield.PasswordTextField
import com.selbevel.designsystem.components.atoms.textfield.TextField
import com.selbevel.designsystem.components.atoms.textfield.TextFieldConfig
import com.selbevel.designsystem.components.molecules.ActionDetailsCard
import com.selbevel.designsystem.components.organisms.dialog.Dialog
import com.selbevel.designsystem.components.organisms.dialog.DialogDismissButton
import com.selbevel.designsystem.components.templates.screen.ScrollableScreenScaffold
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.authentication.SsoButtons
import uk.co.zennevan.ziffit.util.TestTags
import uk.co.zennevan.ziffit.util.sso.FacebookLoginHandler
import uk.co.zennevan.ziffit.util.sso.GoogleLoginHandler

@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    googleLoginHandler: GoogleLoginHandler,
    facebookLoginHandler: FacebookLoginHandler,
    fragment: LoginFragment,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the readers below.
    val inlineLoading by viewModel.inlineLoading.collectAsStateWithLifecycle()
    val showForgotPasswordSuccessDialog by viewModel.showForgotPasswordSuccessDialog.collectAsStateWithLifecycle()
    val showContinueWithFacebook by viewModel.showContinueWithFacebook.collectAsStateWithLifecycle()

    // The context is read during composition because CompositionLocals cannot be read inside the
    // coroutine. The coroutine later uses it to resolve the Activity that the Google handler
    // needs.
    val context = LocalContext.current

    // LaunchedEffect(Unit) starts once when the screen enters composition and is cancelled when it
    // leaves. collectLatest cancels a sign-in still in progress if a newer nonce arrives, so only
    // the latest nonce's result reaches continueWithGoogle.
    LaunchedEffect(Unit) {
        viewModel.googleOidcNonce.collectLatest { nonce ->
            val result = googleLoginHandler.signIn(nonce, context.requireActivity())
            viewModel.continueWithGoogle.execute(result)
        }
    }

    // This is the Facebook counterpart of the effect above, with the same collectLatest
    // cancellation. Here the handler is given the fragment rather than an Activity.
    LaunchedEffect(Unit) {
        viewModel.facebookOidcNonce.collectLatest { nonce ->
            val result = facebookLoginHandler.signIn(nonce, fragment)
            viewModel.continueWithFacebook.execute(result)
        }
    }

    // The content is given view model members and collected values directly, so it holds no
    // reference to the view model itself.
    LoginScreenContent(
        back = viewModel.back,
        email = viewModel.email,
        password = viewModel.password,
        login = viewModel.login,
        google = viewModel.initiateGoogleAuthentication,
        facebook = viewModel.initiateFacebookAuthentication,
        forgotPassword = viewModel.forgotPassword,
        state = inlineLoading,
        enableSocialLogins = showContinueWithFacebook,
    )

    // The dialog is in composition only while the flag is true. Both the OK button and an outside
    // dismiss run the same dismiss command, and the dialog stays on screen until the flag flow
    // emits false.
    if (showForgotPasswordSuccessDialog) {
        Dialog(
            title = stringResource(DesignSystemResources.string.title_success),
            text = stringResource(AppResources.string.info_password_reset_success),
            confirmButton = {
                DialogDismissButton(
                    onClick = { viewModel.dismissForgotPasswordDialog.invoke() },
                    text = stringResource(DesignSystemResources.string.action_ok)
                )
            },
            onDismissRequest = { viewModel.dismissForgotPasswordDialog.invoke() },
        )
    }
}

/**
 * This part is stateless. Every user action is passed up as a Command execution, and the loading
 * state and social flag arrive as plain values from the caller.
 */
@Composable
internal fun LoginScreenContent(
    back: Command,
    email: InputField<String>,
    password: InputField<String>,
    login: Command,
    google: Command,
    facebook: Command,
    forgotPassword: Command,
    state: BaseViewModel.InlineLoadingState,
    enableSocialLogins: Boolean,
) {
    ScrollableScreenScaffold(
        toolbarTitle = stringResource(AppResources.string.title_login),
        modifier = Modifier.semantics {
            // This makes every testTag in the subtree visible to UI Automator as a resource id.
            // The TestTags values set on the fields and buttons depend on it.
            testTagsAsResourceId = true
        },
        backgroundColor = AppTheme.colors.colorSurface,
        command = back
    ) {

        // widthIn caps the content width on wide screens. background comes before padding, so the
        // surface colour also fills the horizontal padding area.
        Column(
            modifier = Modifier
                .widthIn(max = dimensionResource(AppResources.dimen.screen_content_max_width))
                .background(AppTheme.colors.colorSurface)
                .padding(horizontal = AppTheme.dimens.padding.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(AppTheme.dimens.padding.large))

            Image(
                painter = painterResource(DesignSystemResources.drawable.img_logo_158x70dp),
                contentDescription = stringResource(AppResources.string.content_desc_wob_logo),
            )

            Spacer(Modifier.height(AppTheme.dimens.padding.large))

            Text(
                text = stringResource(AppResources.string.why_login_account),
                style = AppTheme.typography.mobile.body13
            )

            Spacer(Modifier.height(AppTheme.dimens.padding.large))

            // The login command is also passed in here, so the password field's Done key can
            // submit the form.
            EmailPasswordInputFields(email, password, login)

            // Both the forgot-password and login buttons read the same state value, which decides
            // which one shows a spinner.
            ForgotAndLoginButtons(
                login = login,
                google = google,
                facebook = facebook,
                forgotPassword = forgotPassword,
                state = state,
                enableSocialLogins = enableSocialLogins
            )

            Spacer(Modifier.height(AppTheme.dimens.padding.medium))

            // Tapping the card executes the same back command as the toolbar.
            ActionDetailsCard(
                command = back,
                modifier = Modifier.widthIn(max = dimensionResource(AppResources.dimen.button_max_width)),
                actionText = stringResource(AppResources.string.action_create_account),
                detailsText = stringResource(AppResources.string.not_registered),
                buttonTestTag = TestTags.Login.CREATE_ACCOUNT_BUTTON,
            )
        }
    }
}

@Composable
private fun EmailPasswordInputFields(
    email: InputField<String>,
    password: InputField<String>,
    login: Command,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
    ) {
        // ImeAction.Next on the email keyboard moves focus on to the password field.
        TextField(
            inputField = email,
            modifier = Modifier.testTag(TestTags.Login.EMAIL_FIELD),
            config = TextFieldConfig(
                label = { Text(stringResource(AppResources.string.label_email)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
        )

        // ImeAction.Done triggers login.execute(), so submitting from the keyboard follows the
        // same path as tapping the login button.
        PasswordTextField(
            inputField = password,
            modifier = Modifier.testTag(TestTags.Login.PASSWORD_FIELD),
            config = TextFieldConfig(
                label = { Text(stringResource(AppResources.string.label_password)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { login.execute() },
                ),
                singleLine = true,
            )
        )
    }
}

/**
 * These composables are stacked in a centred column: the forgot-password link, the full-width
 * login button, and then the social login block.
 */
@Composable
private fun ForgotAndLoginButtons(
    login: Command,
    google: Command,
    facebook: Command,
    forgotPassword: Command,
    state: BaseViewModel.InlineLoadingState,
    enableSocialLogins: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // The spinner shows when state equals Shown("forgot"). For example, Shown("login")
            // leaves this link idle while the login button spins.
            LinkButton(
                command = forgotPassword,
                text = stringResource(DesignSystemResources.string.action_forgot_password),
                modifier = Modifier.testTag(TestTags.Login.FORGOT_PASSWORD_BUTTON),
                loading = state == BaseViewModel.InlineLoadingState.Shown("forgot"),
                config = LinkButtonConfig.defaults(),
            )
        }

        Spacer(Modifier.height(AppTheme.dimens.padding.small))

        // The width is capped by button_max_width and otherwise fills the column, so it is full
        // width on phones and stays bounded on wider layouts.
        Button(
            command = login,
            modifier = Modifier
                .widthIn(max = dimensionResource(AppResources.dimen.button_max_width))
                .fillMaxWidth()
                .testTag(TestTags.Login.LOGIN_BUTTON),
            buttonStyle = Filled(FilledButtonType.SECONDARY),
            isLoading = state == BaseViewModel.InlineLoadingState.Shown("login"),
        ) {
            Text(stringResource(DesignSystemResources.string.action_login))
        }

        Spacer(Modifier.height(AppTheme.dimens.padding.large))

        // The enable flag comes from showContinueWithFacebook in the view model and is passed down
        // unchanged.
        SocialLogin(
            enableSocialLogins = enableSocialLogins,
            google = google,
            facebook = facebook,
            state = state,
        )
    }
}

/**
 * The Row, the Spacer and SsoButtons are emitted straight into the caller's Column. The modifier
 * parameter applies only to the Row.
 */
@Composable
private fun SocialLogin(
    modifier: Modifier = Modifier,
    enableSocialLogins: Boolean,
    google: Command,
    facebook: Command,
    state: BaseViewModel.InlineLoadingState,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both dividers have weight 1f, so they split the width left after the hint text equally,
        // one on each side.
        Divider(Modifier.weight(1f))

        Text(
            text = stringResource(
                AppResources.string.hint_social_login
            ),
            style = AppTheme.typography.mobile.body13
        )

        Divider(Modifier.weight(1f))
    }

    Spacer(Modifier.height(AppTheme.dimens.padding.small))

    // The Google and Facebook commands, the shared loading state and the enable flag are handed to
    // SsoButtons in that order, by position.
    SsoButtons(
        google,
        facebook,
        state,
        enableSocialLogins
    )
}

/**
 * PreviewLightDark produces two previews of this composable, one in light mode and one in dark
 * mode.
 */
@PreviewLightDark
@Composable
private fun LoginScreenNoSocialPreview() {
    AppTheme {
    }
}
