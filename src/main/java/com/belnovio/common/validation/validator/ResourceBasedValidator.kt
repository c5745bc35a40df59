/*
 * Base for validators whose error text comes from a string resource, formatted with no arguments
 * once Resources are given.
 */
package com.belnovio.common.validation.validator

import androidx.annotation.StringRes
import com.belnovio.common.validation.textprovider.ResourceBasedTextProvider
import com.belnovio.common.validation.textprovider.TextProvider

abstract class ResourceBasedValidator<T>(@StringRes textResource: Int) :
    BaseValidator<T>(textProvider = ResourceBasedTextProvider(textResource)) {
    abstract override operator fun invoke(value: T): TextProvider?
}
