/*
 * Robolectric shadow that replaces two LoginManager methods so a Facebook login finishes inside
 * the test. registerCallback stores the app's callback under its CallbackManager.
 * logInWithReadPermissions looks that callback up and posts the answer to the main looper.
 * Registration must come first: a login whose CallbackManager has no callback is dropped without
 * any answer. Tests choose the answer by setting the shared account before the login runs.
 */
package uk.co.zennevan.ziffit.authentication

import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import java.util.Date
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import uk.co.zennevan.ziffit.R

/**
 * A stand-in for the Facebook login screen that the SDK's LoginManager opens (no Facebook app or
 * browser here): a login with read permissions is answered, as the login screen's result would be,
 * with an access token for [account] (an unsigned JWT carrying the account's id, email and names),
 * or as cancelled when no account is set.
 */
@Implements(LoginManager::class, isInAndroidSdk = false)
class StandInFacebookAccount {

    data class Account(val userId: String, val email: String, val givenName: String, val familyName: String)

    /**
     * Held per shadow instance; registering again with the same CallbackManager replaces the
     * earlier callback.
     */
    private val callbacks = mutableMapOf<CallbackManager, FacebookCallback<LoginResult>>()

    @Implementation
    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    @Implementation
    fun logInWithReadPermissions(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        // An unregistered CallbackManager gets no answer at all, neither success nor cancel.
        val callback = callbacks[callbackManager] ?: return
        // The account is read now, so changing it after this call does not alter the answer
        // already posted.
        val signedIn = account
        // The app's own Facebook app id serves as the token's audience and as the AccessToken's
        // application id.
        val applicationId = fragment.getString(R.string.facebook_app_id)
        // The login screen answers after the caller has gone on, on the main thread.
        Handler(Looper.getMainLooper()).post {
            if (signedIn == null) {
                callback.onCancel()
                return@post
            }
            val claims = JSONObject()
                .put("iss", "https://www.facebook.com")
                .put("aud", applicationId)
                .put("sub", signedIn.userId)
                .put("email", signedIn.email)
                .put("given_name", signedIn.givenName)
                .put("family_name", signedIn.familyName)
            // Header, claims and an empty signature, each encoded as URL-safe Base64 with no
            // padding or wrapping, joined by dots; the empty part encodes to nothing, so the token
            // ends with a dot.
            val token = listOf(JSONObject().put("alg", "none").toString(), claims.toString(), "")
                .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
            val now = Date()
            val accessToken = AccessToken(
                token, applicationId, signedIn.userId, permissions, emptyList(), emptyList(),
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(now.time + 60 * 24 * 3600_000L), now, now,
            )
            // Every requested permission is granted and none declined; the authentication token is
            // null.
            callback.onSuccess(LoginResult(accessToken, null, permissions.toSet(), emptySet()))
        }
    }

    /**
     * Shared by every shadow instance, so a test sets it once and resets it to null in setup.
     */
    companion object {
        /** The account signed in to Facebook on the device; null means none (the login is cancelled). */
        var account: Account? = null
    }
}
