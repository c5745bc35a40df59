package com.belnovio.common.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Interface providing coroutine dispatchers for different types of work.
 */
interface DispatcherProvider {
    /**
     * Main dispatcher for UI operations
     */
    val main: CoroutineContext

    /**
     * Main dispatcher but immediately executes if already on main thread
     */
    val immediate: CoroutineContext

    /**
     * IO dispatcher for disk/network operations
     */
    val io: CoroutineContext

    /**
     * Default dispatcher for CPU-intensive work
     */
    val default: CoroutineContext

    /**
     * Empty companion exists so factory extensions such as standard() can be called as
     * DispatcherProvider.standard().
     */
    companion object
}
