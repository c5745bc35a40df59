/*
 * Moves selected keys from plain SharedPreferences files into encrypted files of the same name,
 * one file at a time, and records progress with two kinds of flags. migrateToEncrypted is the only
 * entry point: it checks a global completion flag and a skip flag, runs migrateFile over each
 * target in list order, and sets the global flag only when every target carries its per-file flag.
 * Each file is copied, checked with isEncryptionValid, and only then stripped of its plain values.
 * A failed check rolls back the encrypted copies and throws MigrationFailedException, which stops
 * the remaining files.
 */
package uk.co.zennevan.ziffit.data.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import uk.co.zennevan.ziffit.data.util.sharedpref.SharedPrefManager

internal class EncryptedPrefMigrationManager(private val context: Context) {

    companion object {
        /**
         * Each target names a file and the exact keys to move; keys in that file outside the set
         * stay in the plain file untouched.
         */
        @SuppressLint("VisibleForTests")
        private val prefFilesToEncrypt: List<MigrationTarget> = listOf(
            // The authentication shared preference file
            MigrationTarget(
                fileName = "uk.co.zennevan.ziffit.PREF_AUTHENTICATION",
                keys = setOf(
                    "PREF_KEY_INSTALLATION_ID",
                    "PREF_KEY_ACCESS_TOKEN_TOKEN",
                    "PREF_KEY_ACCESS_TOKEN_DATE"
                )
            ),
            // The user info shared preference file
            MigrationTarget(
                fileName = "uk.co.zennevan.ziffit.PREF_FILE_USER_INFO",
                keys = setOf(
                    "PREF_KEY_FIRST_NAME",
                    "PREF_KEY_LAST_NAME",
                    "PREF_KEY_EMAIL",
                    "PREF_KEY_VISITOR_SCAN_ID",
                    "PREF_KEY_ORGANISATION_NAME",
                    "PREF_KEY_HOUSE_NUMBER",
                    "PREF_KEY_ADDRESS_1",
                    "PREF_KEY_ADDRESS_2",
                    "PREF_KEY_TOWN",
                    "PREF_KEY_COUNTY",
                    "PREF_KEY_POSTCODE",
                    "PREF_KEY_LATITUDE",
                    "PREF_KEY_LONGITUDE",
                    "PREF_KEY_BIRTHDAY"
                )
            ),
        )

        /**
         * The global completion flag lives in this plain file, while each per-file flag is stored
         * inside that file's encrypted preferences.
         */
        private const val PREF_FILE_MIGRATION: String = "pref_file_migration"
        private const val PREF_KEY_MIGRATION_COMPLETE: String = "pref_key_migration_complete"
        private const val PREF_KEY_MIGRATION_COMPLETE_FOR_FILE: String = "pref_key_migration_complete_for_file"
    }

    /**
     * Returns false at the first key that is missing from the encrypted store or whose value
     * differs. The typed getter is chosen from the plain value's runtime type, so a plain Int 5 is
     * read back with getInt and must equal 5. This relies on plainPrefs still holding the values,
     * which is why the plain removals are applied only after this check.
     */
    private fun isEncryptionValid(keys: Set<String>, plainPrefs: SharedPreferences, encryptedPrefs: SharedPreferences): Boolean {
        for (key in keys) {
            val plainValue: Any? = plainPrefs.all[key]
            if (encryptedPrefs.contains(key).not()) {
                return false
            }

            // A value of any other type maps to null and so matches only a null plain value.
            val encryptedValue: Any? = when (plainValue) {
                is Boolean -> encryptedPrefs.getBoolean(key, false)
                is Float -> encryptedPrefs.getFloat(key, 0F)
                is Int -> encryptedPrefs.getInt(key, 0)
                is Long -> encryptedPrefs.getLong(key, 0L)
                is String -> encryptedPrefs.getString(key, "")
                is Set<*> -> encryptedPrefs.getStringSet(key, emptySet())
                else -> null
            }

            if (plainValue != encryptedValue) {
                return false
            }
        }

        return true
    }

    /**
     * Reads the flag from the encrypted file of the same name, defaulting to false when it was
     * never written.
     */
    private fun isFileMigrationCompletedFor(fileName: String): Boolean {
        val migrationPrefs = SharedPrefManager.getEncryptedPrefSafely(context, fileName)
        return migrationPrefs.getBoolean(PREF_KEY_MIGRATION_COMPLETE_FOR_FILE, false)
    }

    private fun isMigrationSuccessful(): Boolean {
        // With no targets there is nothing to verify, so the migration counts as successful.
        if (prefFilesToEncrypt.isEmpty()) return true

        for (target in prefFilesToEncrypt) {
            if (!isFileMigrationCompletedFor(target.fileName)) {
                return false
            }
        }
        return true
    }

    private fun migrateFile(target: MigrationTarget) {
        val fileName = target.fileName
        // A file already marked done is skipped, so a rerun after a failure retries only
        // unfinished files.
        val isFileMigrationCompleted = isFileMigrationCompletedFor(fileName)
        if (isFileMigrationCompleted) return

        val unencryptedPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val encryptedPrefs = SharedPrefManager.getEncryptedPrefSafely(context, fileName)

        val allPrefsPlain: Map<String, *> = unencryptedPrefs.all
        // Only the listed keys are migrated; for example, a file holding the three authentication
        // keys plus one other key moves three and leaves the other.
        val migratingPrefs: Map<String, Any?> = allPrefsPlain
            .filterKeys { target.keys.contains(it) }
        if (migratingPrefs.isEmpty()) setFileMigrationCompletedFor(fileName)

        // Both editors are opened before the loop. Writes to the encrypted file are applied first,
        // and removals from the plain file are held back until validation passes.
        val unencryptedEditor = unencryptedPrefs.edit()
        val encryptedEditor = encryptedPrefs.edit()

        // Each value is written with the putter matching its runtime type, and its removal is
        // queued on the plain editor.
        migratingPrefs.forEach { (key: String, value: Any?) ->
            when (value) {
                is Boolean -> encryptedEditor.putBoolean(key, value)
                is Float -> encryptedEditor.putFloat(key, value)
                is Int -> encryptedEditor.putInt(key, value)
                is Long -> encryptedEditor.putLong(key, value)
                is String -> encryptedEditor.putString(key, value)
                is Set<*> -> encryptedEditor.putStringSet(key, value as Set<String>)
            }

            unencryptedEditor.remove(key)
        }

        // Applies the encrypted copies so that the contains and get calls in the validation step
        // see them.
        encryptedEditor.apply()

        val isValid = isEncryptionValid(migratingPrefs.keys, unencryptedPrefs, encryptedPrefs)

        // On success the per-file flag is set before the plain values are removed.
        if (isValid) {
            setFileMigrationCompletedFor(fileName)
            unencryptedEditor.apply()
        } else {
            // On failure the copied keys are removed from the encrypted file and the pending plain
            // removals are never applied, so the plain file keeps its data.
            migratingPrefs.keys.forEach(encryptedEditor::remove)
            encryptedEditor.apply()
            // The exception escapes migrateToEncrypted, so later targets in the list are not
            // attempted and the global flag stays unset.
            throw MigrationFailedException(fileName)
        }
    }

    private fun setFileMigrationCompletedFor(fileName: String) {
        val migrationPrefs = SharedPrefManager.getEncryptedPrefSafely(context, fileName)
        val migrationEditor = migrationPrefs.edit()
        migrationEditor.putBoolean(PREF_KEY_MIGRATION_COMPLETE_FOR_FILE, true)
        migrationEditor.apply()
    }

    private fun setMigrationCompleted() {
        val migrationPrefs = context.getSharedPreferences(PREF_FILE_MIGRATION, Context.MODE_PRIVATE)
        migrationPrefs.edit {
            putBoolean(PREF_KEY_MIGRATION_COMPLETE, true)
        }
    }

    /**
     * Migration runs only when the global flag is unset and the skip flag, read from the
     * preferences SharedPrefManager.getPref returns for "pref_file_skip_encryption", is false or
     * absent.
     */
    private fun shouldRunMigration(): Boolean {
        val migrationComplete: Boolean = context.getSharedPreferences(PREF_FILE_MIGRATION, Context.MODE_PRIVATE)
            .getBoolean(PREF_KEY_MIGRATION_COMPLETE, false)

        val shouldSkipEncryptionPrefs: SharedPreferences = SharedPrefManager
            .getPref(context, "pref_file_skip_encryption")
        val shouldSkipEncryption: Boolean = shouldSkipEncryptionPrefs.getBoolean("pref_key_should_skip", false)

        return !migrationComplete && !shouldSkipEncryption
    }

    fun migrateToEncrypted() {
        // If the migration has already been completed, or we should otherwise skip encrypting SharedPreferences, don't migrate
        if (shouldRunMigration().not()) return

        prefFilesToEncrypt.forEach(::migrateFile)
        // Rechecks every per-file flag rather than relying on the loop, since files skipped as
        // already done also count.
        if (isMigrationSuccessful()) {
            setMigrationCompleted()
        }
    }

    private data class MigrationTarget(
        val fileName: String,
        val keys: Set<String>
    )
}
