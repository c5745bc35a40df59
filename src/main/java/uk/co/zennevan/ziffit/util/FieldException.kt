package uk.co.zennevan.ziffit.util

/**
 * For use with form validation.
 * Maps each field that failed validation to its error message.
 */
data class FieldException(val fieldErrors: Map<String, String>, val debugMessage: String) :
    IllegalArgumentException()
