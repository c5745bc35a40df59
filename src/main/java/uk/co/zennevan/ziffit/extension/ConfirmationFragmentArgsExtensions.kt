/*
 * Returns the collection fields from the confirmation arguments as a string-keyed map, and throws
 * IllegalArgumentException when they are null or hold a non-String key.
 */
@file:JvmName("_ConfirmationFragmentArgsKt")

package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.basket.confirmation.ConfirmationFragmentArgs

fun ConfirmationFragmentArgs.getCollectionFieldsOrThrow(): HashMap<String, Any?> {
    return collectionFields?.let { map ->
        if (map.all { it.key is String }) {
            // Only the keys are checked, so an empty map passes and any value is accepted.
            @Suppress("UNCHECKED_CAST")
            map as HashMap<String, Any?>
        } else {
            throw IllegalArgumentException("collectionFields not of expected type HashMap<String, Any?>")
        }
    } ?: throw IllegalArgumentException("collectionFields not of expected type HashMap<String, Any?>")
}
