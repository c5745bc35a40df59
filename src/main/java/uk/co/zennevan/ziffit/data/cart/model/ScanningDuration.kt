/*
 * Pairs a scanning delay with a message duration, both in milliseconds, and supplies a default
 * instance.
 */
package uk.co.zennevan.ziffit.data.cart.model

import uk.co.zennevan.ziffit.data.cart.model.ScanningDuration

data class ScanningDuration(val scanningDelay: Long, val messageDuration: Long) {
    companion object
}

val ScanningDuration.Companion.default: ScanningDuration
  get() {
    return ScanningDuration(
      scanningDelay = 3.toMilliSec(),
      messageDuration = 5.toMilliSec()
    )
  }

/**
 * Multiplies as a Long, so 3 becomes 3000L.
 */
private fun Int.toMilliSec(): Long = this * 1000L
