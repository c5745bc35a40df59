package uk.co.zennevan.ziffit.field

import java.lang.ref.WeakReference

interface ConfirmableFieldComponent<T> : FieldComponent<T> {

    fun hasConfirmationError(): Boolean {
        // If the component is not confirmable, it can't have an error
        if (confirmComponent == null) return false
        // A confirm component that is no longer available counts as an error
        val component = confirmComponent?.get() ?: return true
        // Equal inputs mean no error; an unset input on both sides also counts as matching.
        return input != component.input
    }

    /**
     * Held weakly so this field never keeps the other field's view alive; a cleared reference
     * makes hasConfirmationError return true.
     */
    val confirmComponent: WeakReference<FieldComponent<*>>?
}
