/*
 * Drives the email-and-password login screen and the forgot-password request. Both commands share
 * one email field, so each replaces the email validators before validating: login checks email and
 * password through the form, while forgot-password checks only the email. A successful login goes
 * on to the inherited success handling. A successful reset request sets a dialog flag that the UI
 * observes until the dismiss command clears it.
 */
package uk.co.zennevan.ziffit.authentication.login

import android.app.Application
import com.belnovio.common.command.Command
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.compose.inputfield.InputForm
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.invoke
import com.belnovio.common.validation.validator.EmailValidator
import com.belnovio.common.validation.validator.NotEmptyValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.experiment.sso.SsoExperiment
import uk.co.zennevan.ziffit.authentication.AuthenticationViewModel
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource

class LoginViewModel(
    application: Application,
    authenticationDataSource: AuthenticationDataSource,
    userDataSource: UserDataSource,
    private val ssoExperiment: SsoExperiment,
    errorLogger: ErrorLogger
) : AuthenticationViewModel(
    application,
    authenticationDataSource,
    userDataSource,
    errorLogger
) {

    /**
     * Builds every dependency from the app's providers, so only an Application is needed to create
     * this view model.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getAuthenticationDataSource(application),
        DataProvider.getUserDataSource(application),
        SsoExperiment.getInstance(),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    private val _showForgotPasswordSuccessDialog = MutableStateFlow(false)
    val showForgotPasswordSuccessDialog: StateFlow<Boolean> = _showForgotPasswordSuccessDialog.asStateFlow(false)

    val email = InputField("")
    /**
     * Password validators are set once here and never swapped, so the not-empty check applies only
     * through the login form.
     */
    val password = InputField("").apply {
        addValidator(emptyValidator)
    }
    internal val inputForm = InputForm().apply {
        addField(email)
        addField(password)
    }

    val dismissForgotPasswordDialog: Command = command {
        _showForgotPasswordSuccessDialog.emit(false)
    }

    /**
     * Each command has its own loading key, so login and forgot-password track loading separately.
     * Invalid input returns before any data-source call.
     */
    val login: Command = commandWithInlineLoading(loginLoadingKey) {
        setupLoginValidators()
        if (!inputForm.validate()) return@commandWithInlineLoading
        authenticationDataSource.login(email.require(), password.require())
        handleSuccessfulAuthentication(false, false)
    }

    val forgotPassword: Command = commandWithInlineLoading(forgotPassLoadingKey) {
        setupForgotPasswordValidators()
        // Only the email field is validated, so an empty password does not block a reset request.
        if (!email.validate()) return@commandWithInlineLoading
        authenticationDataSource.forgotPassword(email.require())
        _showForgotPasswordSuccessDialog.emit(true)
    }

    /**
     * Clearing the validators first stops them from piling up when either command runs again. Here
     * the not-empty check reports the email-required message.
     */
    private fun setupForgotPasswordValidators() {
        email.removeAllValidators()
        email.addValidator(forgotPassEmptyValidator)
        email.addValidator(emailValidator)
    }

    private fun setupLoginValidators() {
        email.removeAllValidators()
        email.addValidator(emptyValidator)
        email.addValidator(emailValidator)
    }

    /**
     * Ignores chooseRole and always finishes authentication.
     */
    override suspend fun handleAuthAfterActions(chooseRole: Boolean) {
        finishAuthenticationProcess()
    }

    override suspend fun shouldExperimentShowContinueWithFacebook() =
        ssoExperiment.runSocialRegistrationFacebookExperiment()

    companion object {
        val emptyValidator = NotEmptyValidator()
        val forgotPassEmptyValidator =
            NotEmptyValidator(R.string.error_email_required)
        val emailValidator = EmailValidator()
        const val loginLoadingKey = "login"
        const val forgotPassLoadingKey = "forgot"
    }
}
