/*
 * Runs Sign in with Google through the Credential Manager and turns every outcome into a sealed
 * result. signIn builds a request carrying the caller's nonce, awaits the credential, and hands it
 * to handleSignIn, which accepts only a Google ID token credential. Every other outcome becomes a
 * Failure holding a SignInError. GoogleLoginException.fromFailure can convert that error into a
 * throwable Exception for callers that prefer exceptions.
 */
package uk.co.zennevan.ziffit.util.sso

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

class GoogleLoginHandler(
    private val credentialManager: CredentialManager
) {
    /**
     * Success and Failure below are the only subclasses, so a when over a SignInResult needs just
     * those two branches.
     */
    sealed class SignInResult
    data class Success(
        val idToken: String,
        val givenName: String?,
        val familyName: String?,
    ) : SignInResult()

    data class Failure(val error: SignInError) : SignInResult()

    /**
     * There are four error cases. Because the type is sealed, the when in fromFailure must cover
     * each of them.
     */
    sealed class SignInError
    data class GetCredentialError(val exception: GetCredentialException) : SignInError()
    data object InvalidResponse : SignInError()
    data class NotSupportedCredential(val credential: String) : SignInError()
    data class UnexpectedCredentialType(val type: String) : SignInError()

    /**
     * Maps a credential response to a result without throwing. Only a CustomCredential of the
     * Google ID token type can yield Success.
     */
    private fun handleSignIn(result: GetCredentialResponse): SignInResult {
        // Handle the successfully returned credential.
        return when (val credential = result.credential) {
            is CustomCredential -> {
                // The type string must match exactly. Any other custom type is reported back with
                // its actual type string.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        // Parses the credential's data bundle. If parsing fails, the result is
                        // InvalidResponse, and the parser's exception detail is dropped.
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)

                        // givenName and familyName may be null, while idToken is always set on
                        // success.
                        Success(
                            idToken = googleIdTokenCredential.idToken,
                            givenName = googleIdTokenCredential.givenName,
                            familyName = googleIdTokenCredential.familyName,
                        )

                    } catch (e: GoogleIdTokenParsingException) {
                        Failure(InvalidResponse)
                    }
                } else {
                    Failure(
                        UnexpectedCredentialType(credential.type)
                    )
                }
            }
            else -> {
                // Non-custom credentials are reported by class name. "Unknown" is used when the
                // class has no simple name, as with anonymous classes.
                Failure(
                    NotSupportedCredential(credential::class.simpleName ?: "Unknown")
                )
            }
        }
    }


    suspend fun signIn(
        nonce: String,
        context: Context
    ): SignInResult {
        // Attaches the caller's nonce to the Google sign-in option, which is built with a server
        // client ID string.
        val signInWithGoogleOption = GetSignInWithGoogleOption
            .Builder("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .setNonce(nonce)
            .build()

        // The request holds this one option, so Google sign-in is the only kind of credential
        // asked for.
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(signInWithGoogleOption)
            .build()

        // Only GetCredentialException from the credential call is caught and turned into a Failure; other exceptions
        // still propagate to the caller.
        return try {
            val result = credentialManager.getCredential(
                context,
                request
            )
            handleSignIn(result)
        } catch (e: GetCredentialException) {
            Failure(GetCredentialError(e))
        }

    }

    class GoogleLoginException(message: String) : Exception(message) {
        companion object {
            /**
             * A GetCredentialError returns its original exception unchanged. The other cases are
             * wrapped in a GoogleLoginException with a message, which is why the return type is
             * the wider Exception.
             */
            fun fromFailure(error: SignInError): Exception {
                return when (error) {
                    is GetCredentialError -> {
                        error.exception
                    }

                    is InvalidResponse -> {
                        GoogleLoginException("Invalid response")
                    }

                    is NotSupportedCredential -> {
                        GoogleLoginException("Not supported credential: ${error.credential}")
                    }

                    is UnexpectedCredentialType -> {
                        GoogleLoginException("Unexpected credential type: ${error.type}")
                    }
                }
            }
        }
    }
}
