/*
 * Exception carrying an optional reasonDisplay text for whoever catches it.
 */
package uk.co.zennevan.ziffit.util.exception

class CanCheckoutException(
    val reasonDisplay: String?
) : Exception()
