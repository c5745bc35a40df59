/*
 * Names the check type; a null result means the value is valid.
 */
package com.belnovio.common.validation.validator

import com.belnovio.common.validation.textprovider.TextProvider

typealias Validator<T> = (T) -> TextProvider?
