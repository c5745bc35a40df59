/*
 * Applies one regex rule anywhere in the value, requiring or forbidding a match, and reports the
 * rule's message on failure.
 */
package com.belnovio.common.validation.validator

import com.belnovio.common.validation.textprovider.TextProvider

class StringBasedPartialRegexValidator(
    rule: RegexPasswordRule,
) : StringBasedValidator<String>(rule.message) {
    private val regex = rule.regex.toRegex()
    private val isPassingRegexResult = rule.isPassingRegexResult

    override fun invoke(value: String): TextProvider? {
        // Substring search: rule [0-9] passes abc1 when a match is required and fails it when a
        // match is forbidden.
        return if (isPassingRegexResult) {
            if (regex.containsMatchIn(value)) null
            else textProvider
        } else {
            if (!regex.containsMatchIn(value)) null
            else textProvider
        }
    }
}
