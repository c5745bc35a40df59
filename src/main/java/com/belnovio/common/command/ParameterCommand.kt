package com.belnovio.common.command

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Command whose action takes a parameter of type [T]. The parameter is obtained from
 * [parameterProvider] each time [execute] is called.
 */
open class ParameterCommand<T>(
    private val action: (T) -> Unit,
    canExecute: StateFlow<Boolean>
) : BaseActionCommand(canExecute) {

    var parameterProvider: (() -> T)? = null

    override fun execute() {
        // Without a provider the command counts as not executed even when enabled.
        val canExecute = canExecute.value && parameterProvider != null
        val param = parameterProvider?.invoke()
        // A null parameter skips the action, yet the event still reports executed true, so
        // collectors cannot tell it was skipped.
        if (canExecute && param != null) {
            action(param)
        }
        events.tryEmit(Command.Event(executed = canExecute, param = param))
    }

    /**
     * The cast is unchecked at runtime because T is erased, so the filter passes every event.
     */
    override val executedEvents: Flow<Command.Event<T>> get() = events.filterIsInstance<Command.Event<T>>()
}
