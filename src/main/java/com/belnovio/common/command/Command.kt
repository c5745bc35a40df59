/*
 * Defines an executable action with observable enablement and a stream of events reporting each
 * run's outcome.
 */
package com.belnovio.common.command

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface Command {
    fun execute()
    val canExecute: StateFlow<Boolean>
    val executedEvents: Flow<Event<*>>

    data class Event<T>(val executed: Boolean, val param: T? = null)
}
