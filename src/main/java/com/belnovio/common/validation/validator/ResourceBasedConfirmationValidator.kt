/*
 * Checks that a value equals one fetched from a supplier, returning the resource-backed error
 * otherwise.
 */
package com.belnovio.common.validation.validator

import androidx.annotation.StringRes
import com.belnovio.common.validation.textprovider.TextProvider

class ResourceBasedConfirmationValidator(
    @StringRes textResource: Int,
    private val confirmationValue: () -> String
) : ResourceBasedValidator<String?>(textResource) {
    override fun invoke(value: String?): TextProvider? {
        return try {
            // Null fails without calling the supplier.
            when (value != null && value == confirmationValue()) {
                true -> null
                false -> textProvider
            }
        } catch (e: IllegalArgumentException) {
            textProvider
        }
    }
}
