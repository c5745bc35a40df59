package uk.co.zennevan.ziffit.data.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Groups three executors so callers pick a thread by purpose; instant() lets tests run everything
 * synchronously.
 */
open class AppExecutors private constructor(
    private val diskIO: Executor,
    private val background: Executor,
    private val main: Executor
) {

    fun background(command: () -> Unit) {
        background.execute(command)
    }

    fun diskIO(command: () -> Unit) {
        diskIO.execute(command)
    }

    fun main(command: () -> Unit) {
        main.execute(command)
    }

    /**
     * Runs commands immediately on the calling thread
     */
    private class InstantExecutor : Executor {
        override fun execute(command: Runnable) {
            command.run()
        }
    }

    /**
     * Executor used to run task on the main thread
     */
    private class MainThreadExecutor : Executor {
        /**
         * Bound to the main looper, so posted commands run on the UI thread whatever thread calls
         * execute.
         */
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posting never runs the command inline, even when already on the main thread.
            mainThreadHandler.post(command)
        }
    }

    companion object {

        /**
         * Size of the fixed background pool in normal().
         */
        private const val NO_BACKGROUND_THREADS = 3

        /**
         * Instantly execute commands on the calling thread
         */
        fun instant(): AppExecutors {
            return AppExecutors(InstantExecutor(), InstantExecutor(), InstantExecutor())
        }

        /**
         * Single thread for disk IO, a fixed pool for background work and the main thread
         */
        fun normal(): AppExecutors {
            // A single disk thread runs disk work one task at a time in submission order.
            return AppExecutors(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(NO_BACKGROUND_THREADS),
                MainThreadExecutor()
            )
        }
    }
}
