/*
 * Shares the canExecute state and a non-replaying event stream that subclasses feed from execute.
 */
package com.belnovio.common.command

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseActionCommand(private val canExecuteFlow: StateFlow<Boolean> = MutableStateFlow(true)) : Command {
    override val canExecute: StateFlow<Boolean> get() = canExecuteFlow
    /**
     * No replay, so only active collectors see events; one spare slot lets tryEmit buffer a value.
     */
    protected val events: MutableSharedFlow<Command.Event<*>> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1)
    override val executedEvents: Flow<Command.Event<*>> get() = events
}
