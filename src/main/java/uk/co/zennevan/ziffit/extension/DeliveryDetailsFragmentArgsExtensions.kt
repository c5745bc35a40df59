/*
 * Returns the payment fields from the delivery details arguments as a string-keyed map, and throws
 * IllegalArgumentException when they are null or hold a non-String key.
 */
@file:JvmName("_DeliveryDetailsFragmentArgsKt")

package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.basket.delivery.DeliveryDetailsFragmentArgs

fun DeliveryDetailsFragmentArgs.getPaymentFieldsOrThrow(): HashMap<String, Any?> {
    return paymentFields?.let { map ->
        if (map.all { it.key is String }) {
            // Only the keys are checked, so an empty map passes and any value is accepted.
            @Suppress("UNCHECKED_CAST")
            map as HashMap<String, Any?>
        } else {
            throw IllegalArgumentException("paymentFields not of expected type HashMap<String, Any?>")
        }
    } ?: throw IllegalArgumentException("paymentFields not of expected type HashMap<String, Any?>")
}
