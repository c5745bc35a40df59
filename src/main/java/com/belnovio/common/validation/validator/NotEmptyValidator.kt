/*
 * Rejects null, empty or whitespace-only strings with a resource-backed error message.
 */
package com.belnovio.common.validation.validator

import androidx.annotation.StringRes
import com.belnovio.common.R
import com.belnovio.common.validation.textprovider.TextProvider

class NotEmptyValidator(@StringRes textResource: Int) : ResourceBasedValidator<String?>(textResource) {

    /**
     * Falls back to the generic field error resource when no message is given.
     */
    constructor() : this(R.string.error_field_generic)

    override fun invoke(value: String?): TextProvider? {
        return when {
            value.isNullOrBlank() -> textProvider
            else -> null
        }
    }
}
