/*
 * Accepts a string only when the precompiled regex matches all of it.
 */
package com.belnovio.common.validation.validator

import androidx.annotation.StringRes
import com.belnovio.common.validation.textprovider.TextProvider

class ResourceBasedRegexValidator(
    @StringRes textResource: Int,
    validationRegex: String
) : ResourceBasedValidator<String?>(textResource) {

    private val regex = validationRegex.toRegex()

    override fun invoke(value: String?): TextProvider? {
        // matches needs a full match: pattern [0-9]+ accepts 123 but rejects 12a, and null fails.
        return when (value != null && regex.matches(value)) {
            true -> null
            false -> textProvider
        }
    }
}
