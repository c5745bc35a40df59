/*
 * Signals that a preferences file failed verification after encryption, naming that file.
 */
package uk.co.zennevan.ziffit.data.util

internal class MigrationFailedException(fileName: String) : Exception(
    "EncryptedSharedPreferences migration failed for file $fileName"
)
