/*
 * Runs Google and Facebook single sign-on for the screens built on it. An initiate command fetches
 * a nonce from the server and emits it on that provider's nonce flow. The provider's sign-in
 * result then goes to continueWithGoogle or continueWithFacebook. On success, the token is
 * exchanged through authenticationDataSource, and handleSuccessfulAuthentication emits a tracking
 * event, emits the fetched user and calls the subclass hook. Subclasses supply the post-sign-in
 * actions and the Facebook experiment flag.
 */
package uk.co.zennevan.ziffit.authentication

import android.app.Application
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.snackbar.SnackbarService
import com.belnovio.common.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.api.UnauthorizedException
import uk.co.zennevan.ziffit.util.sso.FacebookLoginHandler
import uk.co.zennevan.ziffit.util.sso.GoogleLoginHandler

/**
 * Subclasses must implement handleAuthAfterActions and shouldExperimentShowContinueWithFacebook;
 * the shared sign-in flow calls them.
 */
abstract class AuthenticationViewModel(
    private val application: Application,
    private val authenticationDataSource: AuthenticationDataSource,
    private val userDataSource: UserDataSource,
    errorLogger: ErrorLogger
) : BaseViewModel(
    application,
    errorLogger
) {

    companion object {
        /**
         * Each key is used by both the initiate command and the continue command of the same
         * provider, so both steps of one sign-in report loading under one key.
         */
        const val continueWithFacebookLoadingKey = "continueWithFacebook"
        const val continueWithGoogleLoadingKey = "continueWithGoogle"
    }

    enum class SsoType {
        GOOGLE,
        FACEBOOK
    }

    /**
     * These shared flows have no replay, so a value emitted while nothing is collecting is
     * dropped.
     */
    private val _authenticationSuccessful = MutableSharedFlow<User>()
    val authenticationSuccessful = _authenticationSuccessful.asSharedFlow()

    /**
     * Emitted on every successful sign-in, for new and returning accounts alike, and exposed under
     * the broader name trackAuthentication.
     */
    private val _trackAccountCreation = MutableSharedFlow<AuthenticationEvent>()
    val trackAuthentication = _trackAccountCreation.asSharedFlow()

    /**
     * The UI collects the nonce to start the provider's own sign-in after an initiate command
     * completes.
     */
    private val _googleOidcNonce = MutableSharedFlow<String>()
    val googleOidcNonce = _googleOidcNonce.asSharedFlow()

    private val _facebookOidcNonce = MutableSharedFlow<String>()
    val facebookOidcNonce = _facebookOidcNonce.asSharedFlow()

    val finishAuthenticationProcess: Command = command { }

    val initiateGoogleAuthentication: Command =
        commandWithInlineLoading(continueWithGoogleLoadingKey) { getNonce(SsoType.GOOGLE) }

    val initiateFacebookAuthentication: Command =
        commandWithInlineLoading(continueWithFacebookLoadingKey) { getNonce(SsoType.FACEBOOK) }

    /**
     * Starting at false keeps the Facebook option hidden until the experiment answer has been
     * emitted.
     */
    private val _showContinueWithFacebook = MutableStateFlow(false)

    // The experiment flag is fetched once collection of the flow starts
    val showContinueWithFacebook = _showContinueWithFacebook.onStart {
        _showContinueWithFacebook.emit(shouldExperimentShowContinueWithFacebook())
    }.asStateFlow(false)

    val continueWithGoogle: ParameterCommand<GoogleLoginHandler.SignInResult> =
        commandWithInlineLoading(continueWithGoogleLoadingKey) { result ->
            when (result) {
                is GoogleLoginHandler.Success -> {
                    // The Google ID token and the names from the credential go to the server; its
                    // newRegistration flag decides which tracking event follows.
                    val authenticationResult = authenticationDataSource.oidcLogin(
                        result.idToken,
                        result.givenName,
                        result.familyName
                    )
                    // True marks the sign-in as social in the tracking event.
                    handleSuccessfulAuthentication(authenticationResult.newRegistration, true)
                }

                is GoogleLoginHandler.Failure ->
                    handleGoogleSignInError(result.error)
            }
        }

    val continueWithFacebook: ParameterCommand<FacebookLoginHandler.FacebookSignInResult> =
        commandWithInlineLoading(continueWithFacebookLoadingKey) { signInResult ->
            when (signInResult) {
                is FacebookLoginHandler.FacebookSignInResult.Success -> {
                    // Facebook uses its access token together with the nonce carried in the
                    // sign-in result, not the Google ID-token path.
                    val authenticationResult = authenticationDataSource.facebookAuthentication(
                        signInResult.accessToken, signInResult.nonce
                    )
                    handleSuccessfulAuthentication(
                        authenticationResult.newRegistration,
                        true
                    )
                }

                is FacebookLoginHandler.FacebookSignInResult.Failure -> {
                    // Unlike the Google path, every Facebook failure is logged and shown to the
                    // user, including cancellation.
                    errorLogger.logError(signInResult.error)
                    SnackbarService.sendErrorMessage(R.string.error_facebook_login_failed)
                }
            }
        }

    /**
     * Order matters: the tracking event goes out first, then the user fetch, which can throw and
     * skip the subclass hook. A failed fetch therefore still leaves the tracking event emitted.
     */
    protected suspend fun handleSuccessfulAuthentication(newRegistration: Boolean, isSsoLogin: Boolean) {
        _trackAccountCreation.emit(
            AuthenticationEvent(
                isNewRegistration = newRegistration,
                isSocialAuthentication = isSsoLogin
            )
        )

        fetchUser()

        handleAuthAfterActions(newRegistration)
    }

    abstract suspend fun handleAuthAfterActions(newRegistration: Boolean)

    abstract suspend fun shouldExperimentShowContinueWithFacebook(): Boolean

    /**
     * A null user is treated as unauthorized; the exception propagates out of the calling command.
     */
    private suspend fun fetchUser() {
        userDataSource.fetchUser()?.let {
            _authenticationSuccessful.emit(it)
        } ?: throw UnauthorizedException("Couldn't fetch user data")
    }

    /**
     * If the nonce request throws, nothing is emitted and the provider sign-in never starts.
     */
    private suspend fun getNonce(type: SsoType) {
        val nonce = authenticationDataSource.getOidcNonce()
        when (type) {
            SsoType.GOOGLE -> _googleOidcNonce.emit(nonce)
            SsoType.FACEBOOK -> _facebookOidcNonce.emit(nonce)
        }
    }

    /**
     * Credential and response errors are logged and shown, unless the error is a cancellation,
     * which stays silent. Unsupported or unexpected credential types are only logged, with no
     * message to the user.
     */
    private fun handleGoogleSignInError(it: GoogleLoginHandler.SignInError) {
        when (it) {
            is GoogleLoginHandler.GetCredentialError,
            is GoogleLoginHandler.InvalidResponse ->
                GoogleLoginHandler.GoogleLoginException.fromFailure(it).let { error ->
                    if (error !is GetCredentialCancellationException) {
                        SnackbarService.sendErrorMessage(R.string.error_google_login_failed)
                        errorLogger.logError(error)
                    }
                }

            is GoogleLoginHandler.NotSupportedCredential,
            is GoogleLoginHandler.UnexpectedCredentialType ->
                GoogleLoginHandler.GoogleLoginException.fromFailure(it).let { error ->
                    errorLogger.logError(error)
                }
        }
    }
}
