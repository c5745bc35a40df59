package uk.co.zennevan.ziffit.data.cart.model

/**
 * Companion is left empty so extensions can be added on the type.
 */
data class ScanningDuration(val scanningDelay: Long, val messageDuration: Long) {
    companion object
}
