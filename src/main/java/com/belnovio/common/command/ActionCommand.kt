/*
 * Runs the wrapped action only while canExecute holds true, then reports each call.
 */
package com.belnovio.common.command

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class ActionCommand(private val action: () -> Unit, canExecute: StateFlow<Boolean> = MutableStateFlow(true)) : BaseActionCommand(canExecute) {
    override fun execute() {
        val canExecute = canExecute.value
        if (canExecute) {
            action()
        }
        // Emits even when the action was skipped, with executed false, and never suspends.
        events.tryEmit(Command.Event<Nothing>(executed = canExecute))
    }
}
