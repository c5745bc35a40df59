/*
 * Checks the two shared validators against real string resources under Robolectric. A validator
 * returns null for accepted input; otherwise it returns a function that turns Resources into the
 * error message, which each test resolves and compares.
 */
package com.belnovio.common.validation

import com.belnovio.common.R
import com.belnovio.common.validation.validator.NotEmptyValidator
import com.belnovio.common.validation.validator.TextLengthValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the shared packages need none of the app's start
class ValidatorTest {

    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun notEmptyValidatorRefusesBlankInputWithTheGenericFieldError() {
        val validator = NotEmptyValidator()
        // Text of spaces only counts as empty, and null input is refused in the same way.
        assertEquals(resources.getString(R.string.error_field_generic), validator("  ")!!(resources))
        assertEquals(resources.getString(R.string.error_field_generic), validator(null)!!(resources))
        assertNull(validator("Jane"))
    }

    @Test
    fun textLengthValidatorRefusesShortTextButLeavesEmptyToOthers() {
        val validator = TextLengthValidator(R.string.error_field_generic, 8)
        // With a limit of 8, "short" (5 characters) is refused and "long enough" (11 characters)
        // passes.
        assertEquals(resources.getString(R.string.error_field_generic), validator("short")!!(resources))
        assertNull(validator("long enough"))
        // Empty text passes this validator, leaving refusal of empty input to NotEmptyValidator.
        assertNull(validator(""))
    }
}
