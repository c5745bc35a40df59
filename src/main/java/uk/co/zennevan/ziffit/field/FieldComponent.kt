/*
 * The contract every form field view implements: a name, typed input, validation and error
 * display.
 */
package uk.co.zennevan.ziffit.field

import android.content.Intent

interface FieldComponent<T> {

    val name: String
    fun handleActivityResult(requestCode: Int, intent: Intent?) {}
    fun hasValidInput(): Boolean
    fun showInvalidInputError(error: String? = null)
    var input: T
}
