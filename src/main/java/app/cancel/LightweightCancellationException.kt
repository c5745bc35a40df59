package app.cancel

import java.util.concurrent.CancellationException

// Skips capturing a stack trace to keep cancellation cheap.
internal abstract class LightweightCancellationException(
    message: String? = null
) : CancellationException(message) {
    /**
     * Leaving the trace empty avoids the cost of walking the stack on every throw.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = StackTraces.emptyArray
        return this
    }
}
