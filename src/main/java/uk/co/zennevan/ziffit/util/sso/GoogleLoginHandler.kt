package uk.co.zennevan.ziffit.util.sso

import android.content.Context
import h6.b_2
import h6.c_2
import h6.e_2
import y2.L_2
import y2.N_2
import y2.O_2
import y2.n_2
import z2.k_2

class GoogleLoginHandler(
    private val credentialManager: n_2
) {
    sealed class SignInResult
    data class Success(
        val idToken: String,
        val givenName: String?,
        val familyName: String?,
    ) : SignInResult()

    data class Failure(val error: SignInError) : SignInResult()

    sealed class SignInError
    data class GetCredentialError(val exception: k_2) : SignInError()
    data object InvalidResponse : SignInError()
    data class NotSupportedCredential(val credential: String) : SignInError()
    data class UnexpectedCredentialType(val type: String) : SignInError()

    private fun handleSignIn(result: O_2): SignInResult {
        // Handle the successfully returned credential.
        return when (val credential = result.a()) {
            is L_2 -> {
                // Only Google ID token credentials are accepted; any other custom credential type
                // becomes UnexpectedCredentialType, carrying its type string.
                if (credential.b() == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential = c_2.k
                            .a(credential.a())

                        Success(
                            idToken = googleIdTokenCredential.e(),
                            givenName = googleIdTokenCredential.d(),
                            familyName = googleIdTokenCredential.c(),
                        )

                    } catch (e: e_2) {
                        Failure(InvalidResponse)
                    }
                } else {
                    Failure(
                        UnexpectedCredentialType(credential.b())
                    )
                }
            }
            else -> {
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
        // The nonce is placed in the sign-in option, so it travels with the credential request.
        val signInWithGoogleOption = b_2
            .a_2("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .b(nonce)
            .a()

        val request = N_2.a_2()
            .a(signInWithGoogleOption)
            .b()

        // Only k_2 from the credential call is caught and turned into a Failure; other exceptions
        // still propagate to the caller.
        return try {
            val result = credentialManager.b(
                context,
                request
            )
            handleSignIn(result)
        } catch (e: k_2) {
            Failure(GetCredentialError(e))
        }

    }

    class GoogleLoginException(message: String) : Exception(message) {
        companion object {
            fun fromFailure(error: SignInError): Exception {
                return when (error) {
                    is GetCredentialError -> {
                        // This case returns the original exception rather than wrapping it, so
                        // callers see the real credential error type and message.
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
