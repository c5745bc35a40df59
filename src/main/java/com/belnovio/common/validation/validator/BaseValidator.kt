/*
 * Root of the validators: holds one error provider and returns it, or null, for each checked
 * value.
 */
package com.belnovio.common.validation.validator

import com.belnovio.common.validation.textprovider.TextProvider

abstract class BaseValidator<T>(
    protected val textProvider: TextProvider
) : (T) -> TextProvider? {

    abstract override operator fun invoke(value: T): TextProvider?

}
