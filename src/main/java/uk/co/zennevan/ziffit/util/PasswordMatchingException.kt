/*
 * Signals a password mismatch as an IllegalArgumentException with no message.
 */
package uk.co.zennevan.ziffit.util

class PasswordMatchingException : IllegalArgumentException()
