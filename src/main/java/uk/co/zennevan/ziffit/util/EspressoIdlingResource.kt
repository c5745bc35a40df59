/*
 * Wraps one shared counting idling resource that tests can wait on while work is pending.
 */
package uk.co.zennevan.ziffit.util

import androidx.test.espresso.idling.CountingIdlingResource

@Suppress("EXPERIMENTAL_API_USAGE")
object EspressoIdlingResource {
    private const val RESOURCE = "EspressoIdlingResource"

    internal val instance: CountingIdlingResource =
        CountingIdlingResource(
            RESOURCE,
        )

    fun increment() {
        instance.increment()
    }

    fun decrement() {
        // Skips the call at a count of zero, so an extra decrement is ignored rather than making
        // the counter throw.
        if (!instance.isIdleNow) {
            instance.decrement()
        }
    }
}
