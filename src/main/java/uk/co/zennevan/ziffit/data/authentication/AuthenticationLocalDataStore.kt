/*
 * Persists the installation id and the access token in the SharedPreferences returned by
 * SharedPrefManager.getEncryptedPrefSafely for PREF_FILE. The token is stored as two keys, its
 * string and its expiry in epoch milliseconds, and is read back as an AccessTokenDto only when
 * both are usable. Every write goes through apply(), which updates the in-memory preferences at
 * once and writes to disk in the background.
 */
package uk.co.zennevan.ziffit.data.authentication

import android.content.Context
import android.content.SharedPreferences

import java.util.Date

import uk.co.zennevan.ziffit.data.authentication.model.data.AccessTokenDto
import uk.co.zennevan.ziffit.data.util.sharedpref.SharedPrefManager

class AuthenticationLocalDataStore(private val prefs: SharedPreferences) :
    AuthenticationDataStore {

    companion object {
        const val PREF_FILE = "uk.co.zennevan.ziffit.PREF_AUTHENTICATION"
        const val PREF_KEY_INSTALLATION_ID = "PREF_KEY_INSTALLATION_ID"
        const val PREF_KEY_ACCESS_TOKEN_TOKEN = "PREF_KEY_ACCESS_TOKEN_TOKEN"
        const val PREF_KEY_ACCESS_TOKEN_DATE = "PREF_KEY_ACCESS_TOKEN_DATE"


        private var instance: AuthenticationLocalDataStore? = null

        /**
         * The first call builds the store from the given context; later calls ignore their context
         * and return that same object.
         */
        fun getInstance(context: Context): AuthenticationLocalDataStore {
            if (instance == null) {
                instance = AuthenticationLocalDataStore(context)
            }

            return instance as AuthenticationLocalDataStore
        }
    }

    constructor(context: Context) : this(
        prefs = SharedPrefManager.getEncryptedPrefSafely(
            context,
            PREF_FILE
        )
    )

    override fun getInstallationId(): String? {
        return prefs.getString(PREF_KEY_INSTALLATION_ID, null)
    }

    override fun saveInstallationId(installationId: String) {
        val editor = prefs.edit()
        editor.putString(PREF_KEY_INSTALLATION_ID, installationId)
        editor.apply()
    }

    override fun getAccessToken(): AccessTokenDto? {
        val tokenValue = prefs.getString(PREF_KEY_ACCESS_TOKEN_TOKEN, null)
        // A missing date reads as 0. An expiry saved at or before the epoch (time ≤ 0) makes the
        // whole token read back as null, even if its string is present.
        val tokenDate = prefs.getLong(PREF_KEY_ACCESS_TOKEN_DATE, 0)
        if (tokenValue != null && tokenDate > 0) {
            return AccessTokenDto(
                token = tokenValue,
                expiresAt = Date(tokenDate)
            )
        }
        return null
    }

    override fun saveAccessToken(accessToken: AccessTokenDto) {
        val editor = prefs.edit()
        editor.putString(PREF_KEY_ACCESS_TOKEN_TOKEN, accessToken.token)
        // Only the millisecond value of expiresAt is saved; getAccessToken rebuilds a Date from
        // it.
        editor.putLong(PREF_KEY_ACCESS_TOKEN_DATE, accessToken.expiresAt.time)
        editor.apply()
    }

    override fun clearAccessToken() {
        val editor = prefs.edit()
        // Both keys are removed in one edit, so getAccessToken returns null afterwards.
        editor.remove(PREF_KEY_ACCESS_TOKEN_TOKEN)
        editor.remove(PREF_KEY_ACCESS_TOKEN_DATE)
        editor.apply()
    }

}
