/*
 * Enforces a minimum length while letting null or empty text through.
 */
package com.belnovio.common.validation.validator

import android.text.TextUtils
import androidx.annotation.StringRes
import com.belnovio.common.validation.textprovider.TextProvider

open class TextLengthValidator(
    @StringRes textResource: Int,
    private val length: Int
) : ResourceBasedValidator<String?>(textResource) {

    override fun invoke(value: String?): TextProvider? {
        return when {
            // Empty passes: with length 8, "" is accepted but "abc" is rejected.
            TextUtils.isEmpty(value) -> null
            value != null && value.length >= length -> null
            else -> textProvider
        }
    }
}
