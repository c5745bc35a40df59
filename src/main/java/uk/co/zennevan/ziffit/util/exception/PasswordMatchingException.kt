package uk.co.zennevan.ziffit.util.exception

/**
 * Signals that a pair of passwords do not match.
 */
class PasswordMatchingException : IllegalArgumentException()
