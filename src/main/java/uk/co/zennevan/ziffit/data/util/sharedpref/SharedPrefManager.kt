/*
 * Opens SharedPreferences files either plainly or through AndroidX EncryptedSharedPreferences, and
 * getEncryptedPrefSafely is the entry point: it retries creating the encrypted file and falls back
 * to a plain one. A boolean in a separate unencrypted file records that a fallback happened. Once
 * that flag is set, every later call returns plain preferences without trying encryption again,
 * whatever file name is asked for.
 */
package uk.co.zennevan.ziffit.data.util.sharedpref

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.util.concurrent.TimeUnit

/**
 * The private constructor on an abstract class means no instance can ever exist, so only the
 * companion functions are used.
 */
abstract class SharedPrefManager private constructor() {

    companion object {
        private const val PREF_FILE_SKIP_ENCRYPTION = "pref_file_skip_encryption"
        private const val PREF_KEY_SHOULD_SKIP = "pref_key_should_skip"
        private const val RETRY_COUNT = 3
        private const val SLEEP_MILLIS = 100L

        /**
         * A shared monitor, so only one thread at a time creates encrypted preferences; the retry
         * sleep runs outside it.
         */
        private val lock = Any()

        /**
         * Mode 0 is Context.MODE_PRIVATE.
         */
        fun getPref(context: Context, fileName: String): SharedPreferences =
            context.getSharedPreferences(fileName, 0)

        private fun getEncryptedPref(context: Context, fileName: String): SharedPreferences =
            EncryptedSharedPreferences.create(
                fileName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

        fun getEncryptedPrefSafely(context: Context, fileName: String): SharedPreferences {
            val skipEncryptionPref =
                getPref(context, PREF_FILE_SKIP_ENCRYPTION) // NON-ENCRYPTED pref
            if (skipEncryptionPref.getBoolean(
                    PREF_KEY_SHOULD_SKIP,
                    false
                )
            ) { // Determine if we should skip using encryption
                return getPref(context, fileName)
            }

            // Otherwise: try to apply AndroidX Crypto encryption
            var counter = 0
            // The counter runs from 0 to 3 inclusive, giving up to four attempts with a 100 ms
            // sleep after each failure, so about 400 ms of waiting before the fallback.
            while (counter <= RETRY_COUNT) {
                try {
                    // Trying synchronously, catching exceptions to apply Android 8-10 bugs workaround
                    return synchronized(lock) {
                        getEncryptedPref(context, fileName)
                    }
                } catch (e: Exception) {
                    val errorMsg = """Applying Android 8-10 bug workaround. Counter: $counter,
                            | Exception: ${e.message}""".trimMargin()
                    Log.e(
                        SharedPrefManager::class.java.toString(), errorMsg
                    )
                    TimeUnit.MILLISECONDS.sleep(SLEEP_MILLIS) //... let's give it some rest
                    counter++
                }
            }

            // Reached only after every attempt threw. The flag written below persists, so the
            // plain fallback also applies to later calls and to other file names.
            Log.e(
                SharedPrefManager::class.java.toString(),
                "Failed repeatedly to create EncryptedSharedPreferences."
            )

            // Save flag not to use encryption next time, since it's failed
            skipEncryptionPref.edit().putBoolean(PREF_KEY_SHOULD_SKIP, true).apply()

            // Get it without encryption - applying workaround
            return getPref(context, fileName)
        }
    }
}
