/*
 * Builds Command and ParameterCommand objects from plain lambdas and lets them be called like
 * functions. The command builders wrap a suspend action so that each execution launches it in a
 * coroutine on the given scope, with availability passed as a StateFlow of Boolean. The empty
 * builders make no-op commands whose availability is fixed when they are built.
 */
package com.belnovio.common.util

import com.belnovio.common.command.ActionCommand
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.command.execute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun emptyCommand(canExecute: Boolean = true): Command =
    ActionCommand(
        action = {},
        canExecute = MutableStateFlow(canExecute),
    )

/**
 * Lets a command be run as cmd(), forwarding to execute.
 */
operator fun Command.invoke() = this.execute()

fun <T> emptyCommand(canExecute: Boolean = true): ParameterCommand<T> =
    ParameterCommand<T>(
        action = {},
        canExecute = MutableStateFlow(canExecute),
    )

operator fun <T> ParameterCommand<T>.invoke(parameter: T) = this.execute(parameter)

fun command(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    canExecute: StateFlow<Boolean> = MutableStateFlow(true),
    action: suspend () -> Unit,
): Command = ActionCommand(
    action = {
        scope.launch {
            // The wrapper returns as soon as the coroutine is launched, so execute does not wait
            // for the suspend action to finish.
            action()
        }
    },
    canExecute = canExecute
)

fun <T> command(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    canExecute: StateFlow<Boolean> = MutableStateFlow(true),
    action: suspend (parameter: T) -> Unit,
): ParameterCommand<T> = ParameterCommand<T>(
    action = { parameter ->
        scope.launch {
            action(parameter)
        }
    },
    canExecute = canExecute
)
