/*
 * Accepts a string only when the regex, compiled once, matches it entirely; otherwise returns the
 * fixed error text.
 */
package com.belnovio.common.validation.validator

import com.belnovio.common.validation.textprovider.TextProvider

class StringBasedRegexValidator(
    errorText: String,
    validationRegex: String
) : StringBasedValidator<String>(errorText) {

    private val regex = validationRegex.toRegex()

    override fun invoke(value: String): TextProvider? {
        return when (regex.matches(value)) {
            true -> null
            false -> textProvider
        }
    }
}
