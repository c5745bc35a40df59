/*
 * Checks an email address against Android's EMAIL_ADDRESS pattern and returns the stored text
 * provider as the error, or null when the address passes.
 */
package com.belnovio.common.validation.validator

import android.util.Patterns
import androidx.annotation.StringRes
import com.belnovio.common.R
import com.belnovio.common.validation.textprovider.TextProvider

/**
 * Null, empty and malformed addresses all fail with the same message.
 */
class EmailValidator(@StringRes textResource: Int) : ResourceBasedValidator<String?>(textResource) {

    /**
     * Falls back to the email error message.
     */
    constructor() : this(R.string.validator_error_email)

    override fun invoke(value: String?): TextProvider? {
        return when {
            value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches() -> null
            else -> textProvider
        }
    }
}
