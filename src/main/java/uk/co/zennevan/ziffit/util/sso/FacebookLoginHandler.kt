/*
 * Wraps the Facebook SDK's callback-based login in a suspend function. signIn registers a callback
 * on the login manager and then starts a read-permission login. Whichever callback fires resumes
 * the coroutine with a Success or Failure result.
 */
package uk.co.zennevan.ziffit.util.sso

import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FacebookLoginHandler(
    private val loginManager: LoginManager = LoginManager.getInstance(),
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
) {

    suspend fun signIn(nonce: String, activity: Fragment): FacebookSignInResult {
        // The coroutine stays suspended until one of the three callbacks below resumes it.
        return suspendCoroutine { continuation ->
            loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    // Cancellation comes with no SDK error, so a new exception is created to fill
                    // the Failure case.
                    val exception = FacebookException()
                    continuation.resume(FacebookSignInResult.Failure(exception))
                }

                override fun onError(error: FacebookException) {
                    continuation.resume(FacebookSignInResult.Failure(error))
                }

                override fun onSuccess(result: LoginResult) {
                    // The nonce is never sent to Facebook here. It is only passed back to the
                    // caller alongside the access token string.
                    continuation.resume(FacebookSignInResult.Success(result.accessToken.token, nonce))
                }
            })
            // The callback is registered before this call so that the login outcome reaches it.
            // Only the email and public_profile permissions are requested.
            loginManager.logInWithReadPermissions(activity, callbackManager, listOf("email", "public_profile"))
        }
    }

    sealed class FacebookSignInResult {
        data class Success(val accessToken: String, val nonce: String) : FacebookSignInResult()
        data class Failure(val error: FacebookException) : FacebookSignInResult()
    }
}
