/*
 * Base for validators whose error text is a fixed string, so no resource lookup happens.
 */
package com.belnovio.common.validation.validator

import com.belnovio.common.validation.textprovider.StringBasedTextProvider
import com.belnovio.common.validation.textprovider.TextProvider

abstract class StringBasedValidator<T>(text: String) :
    BaseValidator<T>(textProvider = StringBasedTextProvider(text)) {
    abstract override operator fun invoke(value: T): TextProvider?
}
