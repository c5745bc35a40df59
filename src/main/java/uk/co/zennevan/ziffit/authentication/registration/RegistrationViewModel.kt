/*
 * View model for a registration screen. It holds five input fields in one InputForm and collects
 * the password and confirm-password input flows in viewModelScope, replacing each field's
 * validators as the text changes. createAccount validates the form, registers the user through the
 * user data source, then calls handleSuccessfulAuthentication. The handleAuthAfterActions override
 * sends a marketing opt-in signal and updates newsletter consent only when requestedOnBasket has
 * set the basket flag. Either way it then calls finishAuthenticationProcess.
 */
package uk.co.zennevan.ziffit.authentication.registration

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.compose.inputfield.InputForm
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.invoke
import com.belnovio.common.validation.validator.EmailValidator
import com.belnovio.common.validation.validator.NotEmptyValidator
import com.belnovio.common.validation.validator.ResourceBasedConfirmationValidator
import com.belnovio.common.validation.validator.ResourceBasedRegexValidator
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.experiment.sso.SsoExperiment
import uk.co.zennevan.ziffit.authentication.AuthenticationViewModel
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.util.Constants
import uk.co.zennevan.ziffit.util.manager.ConsentManager

class RegistrationViewModel(
    application: Application,
    private val userDataSource: UserDataSource,
    private val authenticationDataSource: AuthenticationDataSource,
    private val consentManager: ConsentManager,
    private val ssoExperiment: SsoExperiment,
    errorLogger: ErrorLogger
) : AuthenticationViewModel(application, authenticationDataSource, userDataSource, errorLogger) {

    /**
     * Secondary constructor that gets each dependency from DataProvider, the ConsentManager and
     * SsoExperiment singletons, and ServiceLocator. The primary constructor takes them as
     * parameters instead.
     */
    constructor(application: Application) : this(
        application = application,
        userDataSource = DataProvider.getUserDataSource(application),
        authenticationDataSource = DataProvider.getAuthenticationDataSource(application),
        consentManager = ConsentManager.getInstance(application),
        ssoExperiment = SsoExperiment.getInstance(),
        errorLogger = ServiceLocator.getInstance().provideErrorLogger()
    )

    companion object {
        // Loading key passed to commandWithInlineLoading for createAccount.
        const val createAccountLoadingKey = "createAccount"
        // These validator instances are shared by every field. The contains and containsAll checks
        // in the init functions test for these exact objects.
        val emptyValidator = NotEmptyValidator()
        val emailValidator = EmailValidator()
        // Five password rules, each with its own error text. Together they replace the not-empty
        // rule once the password has text.
        val passwordRegexValidators = listOf(
            ResourceBasedRegexValidator(
                textResource = R.string.error_password_min,
                validationRegex = Constants.PASSWORD_MIN_8.pattern
            ),
            ResourceBasedRegexValidator(
                textResource = R.string.error_password_uppercase,
                validationRegex = Constants.PASSWORD_CONTAINS_UPPERCASE.pattern
            ),
            ResourceBasedRegexValidator(
                textResource = R.string.error_password_lowercase,
                validationRegex = Constants.PASSWORD_CONTAINS_LOWERCASE.pattern
            ),
            ResourceBasedRegexValidator(
                textResource = R.string.error_password_number,
                validationRegex = Constants.PASSWORD_CONTAINS_NUMBER.pattern
            ),
            ResourceBasedRegexValidator(
                textResource = R.string.error_password_character,
                validationRegex = Constants.PASSWORD_CONTAINS_CHARACTER.pattern
            )
        )
    }

    /**
     * Has no replay, so a value emitted while nothing is collecting is lost. It emits only in the
     * basket branch of handleAuthAfterActions.
     */
    private val _trackConsentAccepted = MutableSharedFlow<Boolean>()
    /**
     * Specific to Registration flow
     */
    val trackConsentAccepted = _trackConsentAccepted.asSharedFlow()

    /**
     * Starts as false, so a user counts as opted in until the toggle is used.
     */
    private val _isOptedOutFromMarketing = MutableStateFlow<Boolean>(false)
    /**
     * Tracks whether user has opted out from marketing
     *
     * True - User has opted out, don't sign up for newsletter
     * False - User has opted in, sign up for newsletter
     */
    val isOptedOutFromMarketing: StateFlow<Boolean> = _isOptedOutFromMarketing

    val firstName = InputField<String>("").apply {
        addValidator(validator = emptyValidator)
    }

    val lastName = InputField<String>("").apply {
        addValidator(validator = emptyValidator)
    }

    val email = InputField<String>("").apply {
        addValidator(validator = emptyValidator)
        addValidator(validator = emailValidator)
    }

    val password = InputField<String>("").apply {
        addValidator(validator = emptyValidator) // passwordRegexValidators are managed by initPasswordValidators()
    }

    val confirmPassword = InputField<String>("").apply {
        addValidator(validator = emptyValidator) // matchingPasswordValidator is managed by initConfirmPasswordValidators()
    }

    /**
     * The parameter is the opted-out state, not the opted-in state, so passing true stops the
     * newsletter consent update.
     */
    val toggleMarketingConsent: ParameterCommand<Boolean> = command { optedOut: Boolean ->
        _isOptedOutFromMarketing.value = optedOut
    }

    val navigateToLogin: Command = command { }
    val navigateToPrivacyPolicy: Command = command { }

    /**
     * Set only through requestedOnBasket and read only in handleAuthAfterActions to choose the
     * consent branch.
     */
    private var isRequestedOnBasket = false

    val requestedOnBasket: ParameterCommand<Boolean> = command { requested: Boolean ->
        isRequestedOnBasket = requested
    }

    /**
     * If the form fails validation, the command does nothing. Otherwise it registers, then hands
     * off to the shared authentication handling.
     */
    val createAccount = commandWithInlineLoading(createAccountLoadingKey) {
        if (inputForm.validate()) {
            userDataSource.register(
                registration = RegistrationDto(
                    firstName = firstName.require(),
                    lastName = lastName.require(),
                    email = email.require(),
                    password = password.require()
                )
            )
            // Runs only after register returns. A registration call that throws skips it.
            handleSuccessfulAuthentication(
                newRegistration = true,
                isSsoLogin = false
            )
        }
    }

    /**
     * The lambda reads the password each time it validates, so a later password change affects the
     * next comparison.
     */
    internal val matchingPasswordValidator = ResourceBasedConfirmationValidator(
        textResource = R.string.error_passwords_not_match,
        confirmationValue = { password.require() }
    )

    /**
     * Validating this form checks all five fields, which createAccount relies on before it builds
     * the RegistrationDto.
     */
    internal val inputForm = InputForm().apply {
        addField(firstName)
        addField(lastName)
        addField(email)
        addField(password)
        addField(confirmPassword)
    }

    /**
     * Comes after the field declarations because initializers run from top to bottom, so both
     * fields and matchingPasswordValidator exist before collection starts.
     */
    init {
        password.input.onEach {
            initPasswordValidators(it)
        }.launchIn(viewModelScope)

        confirmPassword.input.onEach {
            initConfirmPasswordValidators(it)
        }.launchIn(viewModelScope)
    }

    private fun initConfirmPasswordValidators(input: String?) {
        // This is false only for a non-null blank string, such as "" or "  ". For example, "abc"
        // gives true.
        val hasBeenInput = (input != null && input.isBlank()).not()
        // Validators are swapped only when the match rule is missing, so later keystrokes leave
        // the list unchanged rather than clearing it every time.
        if (hasBeenInput && !confirmPassword.validators.contains(matchingPasswordValidator)) {
            confirmPassword.removeAllValidators()
            confirmPassword.addValidator(matchingPasswordValidator)
        } else if (!hasBeenInput) {
            // Clearing the text back to blank restores the single not-empty rule, unless it is
            // already there.
            if (!confirmPassword.validators.contains(emptyValidator)) {
                confirmPassword.removeAllValidators()
                confirmPassword.addValidator(emptyValidator)
            }
        }
        // Re-validates after the swap so the shown error matches the new validator set, but only
        // once live validation is on.
        if (confirmPassword.isLiveValidationEnabled) {
            confirmPassword.validate()
        }
    }

    private fun initPasswordValidators(input: String?) {
        val hasBeenInput = (input != null && input.isBlank()).not()
        // For example, typing "a" into an empty field finds only the not-empty rule, so the list
        // becomes the five regex rules. Typing "ab" finds all of them present and leaves the list
        // alone.
        if (hasBeenInput && !password.validators.containsAll(passwordRegexValidators)) {
            password.removeAllValidators()
            passwordRegexValidators.forEach { password.addValidator(it) }
        } else if (!hasBeenInput) {
            if (!password.validators.contains(emptyValidator)) {
                password.removeAllValidators()
                password.addValidator(emptyValidator)
            }
        }
        if (password.isLiveValidationEnabled) {
            password.validate()
        }
    }

    /**
     * Outside the basket flow, no consent signal or newsletter update happens.
     */
    override suspend fun handleAuthAfterActions(newRegistration: Boolean) {
        if (isRequestedOnBasket) {
            // Inverts the opted-out flag, so false (the default) gives true and the newsletter
            // consent update runs.
            val isOpted = !_isOptedOutFromMarketing.value
            _trackConsentAccepted.emit(isOpted)
            if (isOpted) {
                try {
                    consentManager.updateNewsletterConsentData(true)
                } catch (e: IOException) {
                    // A failed consent update is logged and still lets finishAuthenticationProcess
                    // run.
                    errorLogger.logError(e)
                }
            }

            finishAuthenticationProcess()
        } else {
            finishAuthenticationProcess()
        }
    }

    /**
     * The answer comes straight from the SSO experiment's Facebook registration check.
     */
    override suspend fun shouldExperimentShowContinueWithFacebook(): Boolean {
        return ssoExperiment.runSocialRegistrationFacebookExperiment()
    }
}
