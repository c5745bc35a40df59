/*
 * Declares the message that each password rule exposes.
 */
package com.belnovio.common.validation.validator

interface PasswordRule {
    val message: String
}
