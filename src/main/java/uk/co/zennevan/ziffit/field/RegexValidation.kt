/*
 * Pairs a pattern with an optional message shown on failure.
 */
package uk.co.zennevan.ziffit.field

import kotlin.text.Regex

data class RegexValidation(val regex: Regex, val errorMessage: String?)
