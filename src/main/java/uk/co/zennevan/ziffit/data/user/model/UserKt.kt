@file:JvmName("UserKt")

package uk.co.zennevan.ziffit.data.user.model

/**
 * An empty first or last name still leaves the space, for example " Smith".
 */
fun User.getFullName() = firstName + " " + lastName

// Apple "Hide My Email" relay addresses are not treated as real addresses
fun User.getNonPrivateEmail(): String? {
    // Lowercased so the relay domain matches regardless of letter case.
    return if (email.lowercase().endsWith("@privaterelay.appleid.com"))
        null
    else email
}
