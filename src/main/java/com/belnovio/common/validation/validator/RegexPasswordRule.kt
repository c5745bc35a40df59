package com.belnovio.common.validation.validator

/**
 * The regex is compiled later by the validator, so an invalid pattern fails at validator
 * construction.
 */
data class RegexPasswordRule(
    override val message: String,
    val regex: String,
    // if the regex is supposed to match or to not match
    val isPassingRegexResult: Boolean,
) : PasswordRule
