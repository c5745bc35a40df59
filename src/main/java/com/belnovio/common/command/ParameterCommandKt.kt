@file:JvmName("ParameterCommandKt")

package com.belnovio.common.command

/**
 * Set the value of the command param (by installing a parameter provider) and then call
 * [Command.execute].
 */
fun <T> ParameterCommand<T>.execute(param: T) = withParam(param).execute()

/**
 * Set the value of the command param by installing a simple provider that always returns [param].
 */
fun <T> ParameterCommand<T>.withParam(param: T) = withProvider { param }

/**
 * Set the provider for [ParameterCommand.parameterProvider]
 */
fun <T> ParameterCommand<T>.withProvider(provider: () -> T) = this.apply {
    // The provider stays installed, so later execute calls reuse the same parameter until it is
    // replaced.
    this.parameterProvider = provider
}
