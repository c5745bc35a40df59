/*
 * Gives throwables a short call for error logging.
 */
package uk.co.zennevan.ziffit.extension

import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Logs this throwable through LogCenter (which reports it outside debug builds).
 */
fun Throwable.record() {
    LogCenter.logError(this)
}
