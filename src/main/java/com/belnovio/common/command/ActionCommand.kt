package com.belnovio.common.command

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * An event is emitted on every call, with executed false when the command was disabled and the
 * action skipped.
 */
open class ActionCommand(private val action: () -> Unit, canExecuteFlow: StateFlow<Boolean> = MutableStateFlow(true)) : BaseActionCommand(canExecuteFlow) {
    override fun execute() {
        val canExecute = canExecute.value
        if (canExecute) {
            action()
        }
        events.tryEmit(Command.Event(executed = canExecute))
    }
}
