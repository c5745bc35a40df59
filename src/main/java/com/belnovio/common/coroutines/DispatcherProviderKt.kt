/*
 * Builds a DispatcherProvider whose four contexts each pair a standard kotlinx dispatcher with one
 * shared handler that logs uncaught coroutine exceptions through Timber. Each call to standard()
 * creates a new handler and provider; the contexts are combined once per provider, and the getters
 * return them unchanged.
 */
@file:JvmName("DispatcherProviderKt")

package com.belnovio.common.coroutines

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers

import timber.log.Timber

/**
 * Standard implementation of [DispatcherProvider] which uses the standard dispatchers.
 * Every context carries a root [CoroutineExceptionHandler] that logs uncaught exceptions via Timber.
 */
fun DispatcherProvider.Companion.standard(): DispatcherProvider {
    // Only exceptions that reach a root coroutine started with one of these contexts arrive here;
    // async failures surface on await instead.
    val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        val coroutineName = context[CoroutineName]
        // Logs "Unnamed" when the context has no CoroutineName element.
        Timber.e(
            exception,
            "Root CoroutineExceptionHandler caught an unhandled exception in coroutine: %s",
            coroutineName ?: "Unnamed"
        )
    }
    return object : DispatcherProvider {

        private val mainContext: CoroutineContext = Dispatchers.Main + exceptionHandler
        private val immediateContext: CoroutineContext = Dispatchers.Main.immediate + exceptionHandler
        private val defaultContext: CoroutineContext = Dispatchers.Default + exceptionHandler
        private val ioContext: CoroutineContext = Dispatchers.IO + exceptionHandler

        override val main: CoroutineContext
            get() = mainContext

        override val immediate: CoroutineContext
            get() = immediateContext

        override val default: CoroutineContext
            get() = defaultContext

        override val io: CoroutineContext
            get() = ioContext
    }
}
