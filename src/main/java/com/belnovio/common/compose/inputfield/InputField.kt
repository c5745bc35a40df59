package com.belnovio.common.compose.inputfield

import android.content.res.Resources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class InputField<T>(value: T? = null) {
    var isLiveValidationEnabled: Boolean = false
    private val mutableInput = MutableStateFlow(value)
    private val mutableError = MutableStateFlow<List<(resources: Resources) -> String?>>(emptyList())
    private val _validators = mutableListOf<(value: T?) -> ((resources: Resources) -> String?)?>()


    val input = mutableInput.asStateFlow()
    val errors = mutableError.asStateFlow()
    val validators: List<(value: T?) -> ((resources: Resources) -> String?)?> = _validators


    fun addValidator(validator: (value: T?) -> ((resources: Resources) -> String?)?) {
        _validators.add(validator)
    }

    /**
     * Checks and returns whether there are any current errors set for this InputField.
     *
     * @return Returns true if there are errors, false otherwise
     */
    fun hasError(): Boolean {
        return errors.value.isNotEmpty()
    }

    /**
     * Returns a [Flow] that emits whether there are any errors or not.
     */
    fun hasErrorFlow(): Flow<Boolean> {
        return errors
            .map { it.isNotEmpty() }
    }

    /**
     * Checks whether the data is valid by running validators against it.
     *
     * @return Returns true if the data is valid, false otherwise
     */
    fun isValid(): Boolean {
        // Runs the validators without touching errors, so the shown errors stay as they were.
        return validate(mutableInput.value).isEmpty()
    }

    fun removeAllValidators() {
        _validators.clear()
    }

    fun removeValidator(validator: (value: T?) -> ((resources: Resources) -> String?)?) {
        _validators.remove(validator)
    }

    /**
     * Require that the input value is not null.
     * This will crash when the value is null, so should only be used when a certainty the value has been set.
     * Using [validate] before calling this is the best thing to do if not 100% sure the value is correct.
     */
    fun require(): T {
        return input.value ?: throw IllegalArgumentException("Input value is not set")
    }

    fun set(value: T) {
        // Setting an equal value is ignored, so neither errors nor input emit again.
        if (value != mutableInput.value) {
            if (isLiveValidationEnabled) {
                // Errors are updated before the input so that collectors of input already see
                // matching errors.
                mutableError.value = validate(value)
            }

            mutableInput.value = value
        }
    }

    /**
     * Checks and returns whether the data is valid or not.
     *
     * This also turns on live validation for this input field.
     * See the [set] method for more information.
     */
    fun validate(): Boolean {
        // From here on every changed value passed to set is validated at once.
        isLiveValidationEnabled = true

        val errors = validate(mutableInput.value)

        // Only a changed error list is assigned, sparing collectors a needless emission.
        if (mutableError.value != errors) {
            mutableError.value = errors
        }

        return !hasError()
    }


    private fun validate(value: T?): List<(resources: Resources) -> String?> {
        val errors = mutableListOf<(resources: Resources) -> String?>()

        // Locks the list while reading it, but add and remove do not lock, so adding validators
        // during validation is not guarded.
        synchronized(_validators) {
            errors.addAll(
                _validators.mapNotNull { validator ->
                    validator(value)
                }
            )
        }

        return errors
    }
}
