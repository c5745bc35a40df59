/*
 * Groups input fields so their validity is read together, either as a flow combining every field's
 * error list or by running each field's validators now.
 */
package com.belnovio.common.compose.inputfield

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class InputForm(vararg fields: InputField<out Any?>) {
    private val fieldList = fields.toMutableList()


    fun <T : Any> addField(field: InputField<T>) {
        if (!fieldList.contains(field)) {
            fieldList.add(field)
        }
    }

    /**
     * Combines only the fields present at call time; fields added afterwards do not join a flow
     * already returned.
     */
    fun isValid(): Flow<Boolean> {
        return fieldList
            .map { inputField ->
                inputField.errors
                    .map { it.isEmpty() }
            }
            .toTypedArray()
            .let { flowArray ->
                combine(*flowArray) { booleans -> booleans.all { it } }
            }
            .distinctUntilChanged()
    }

    fun isValidCurrently(): Boolean {
        return fieldList.all(InputField<*>::isValid)
    }

    fun <T : Any> removeField(field: InputField<T>) {
        fieldList.remove(field)
    }

    fun validate(): Boolean {
        var areAllValid = true
        // Every field is validated without stopping at the first failure, so each one publishes
        // its errors.
        fieldList.forEach { inputField ->
            if (!inputField.validate()) {
                areAllValid = false
            }
        }
        return areAllValid
    }
}
