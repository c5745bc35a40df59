/*
 * Holds string helpers: hex digests and lenient integer parsing.
 */
package uk.co.zennevan.ziffit.extension

import java.security.MessageDigest

/**
 * Lower-case hex digest of [input] (UTF-8) with [algorithm], e.g. "SHA-256".
 */
fun hash(input: String, algorithm: String): String =
    MessageDigest.getInstance(algorithm)
        .digest(input.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

/**
 * "12" gives 12. "", "1.5" and out-of-range input such as "99999999999" all give 0.
 */
fun String.toIntOrZero(): Int = toIntOrNull() ?: 0
