/*
 * Robolectric shadow that replaces CredentialManagerImpl.getCredentialAsync, so a Credential
 * Manager request finishes within the test. It takes the first GetSignInWithGoogleOption from the
 * request. It answers with a GoogleIdTokenCredential for the shared account, or with
 * NoCredentialException when there is no such option or no account. Both answers go through the
 * caller's executor to the caller's callback, matching the real asynchronous contract. The
 * cancellation signal is ignored.
 */
package uk.co.zennevan.ziffit.authentication

import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A stand-in for the device's Google account picker behind the Credential Manager (Robolectric has
 * no credential provider): a sign-in-with-Google request is answered with a Google ID token for
 * [account], an unsigned JWT carrying the request's nonce and audience.
 */
@Implements(className = "androidx.credentials.CredentialManagerImpl", isInAndroidSdk = false)
class StandInGoogleAccount {

    data class Account(val subject: String, val email: String, val givenName: String, val familyName: String)

    @Implementation
    fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        /**
         * Other credential options in the same request are ignored; only the first Google sign-in
         * option counts.
         */
        val option = request.credentialOptions.filterIsInstance<GetSignInWithGoogleOption>().firstOrNull()
        val signedIn = account
        /**
         * A request without a Google option is refused the same way as a device with no account.
         */
        if (option == null || signedIn == null) {
            executor.execute { callback.onError(NoCredentialException("No Google account on this device")) }
            return
        }
        /**
         * The audience is the option's serverClientId, and the nonce is copied from the same
         * option into the claims.
         */
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", option.serverClientId)
            .put("sub", signedIn.subject)
            .put("email", signedIn.email)
            .put("given_name", signedIn.givenName)
            .put("family_name", signedIn.familyName)
            .put("nonce", option.nonce)
        /**
         * Same layout as the Facebook token: encoded header, encoded claims and an empty
         * signature, so the string ends with a dot.
         */
        val idToken = listOf(JSONObject().put("alg", "none").toString(), claims.toString(), "")
            .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        /**
         * The credential id is the account's email; the subject appears only inside the ID token.
         */
        val credential = GoogleIdTokenCredential.Builder()
            .setId(signedIn.email)
            .setIdToken(idToken)
            .setGivenName(signedIn.givenName)
            .setFamilyName(signedIn.familyName)
            .build()
        /**
         * The answer runs on whatever executor the caller passed, as the error above does.
         */
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    /**
     * Shared by all shadow instances and read at each request; null makes every request fail with
     * NoCredentialException.
     */
    companion object {
        /** The account signed in on the device; null means none. */
        var account: Account? = null
    }
}
